/*
 * Creates a new grayscale ColorMatrixColorFilter on every call.
 */
package com.elsania.clefs.features.exerciselist.wires

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal object GrayscaleFilterLambda : () -> ColorMatrixColorFilter {

  override fun invoke(): ColorMatrixColorFilter =
    ColorMatrix().run {
      // Saturation 0 maps each color to its gray luminance, whereas 1 would leave colors
      // unchanged.
      setSaturation(0F)
      ColorMatrixColorFilter(this)
    }
}
