/*
 * Produces a grayscale color filter. setSaturation(0) removes all saturation in a fresh
 * ColorMatrix, which is then wrapped in the filter.
 */
package com.elsania.clefs.features.chapters.wires

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal object GrayscaleFilterProvider : () -> ColorMatrixColorFilter {

    override fun invoke(): ColorMatrixColorFilter {
        return ColorMatrix().run {
            setSaturation(0F)
            ColorMatrixColorFilter(this)
        }
    }
}
