/*
 * Builds a new filter on each call that draws the octave's correctColor at alpha 160 of 255, about
 * 63% opaque, using SRC_OVER.
 */
package com.elsania.clefs.view.input

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.graphics.ColorUtils

internal class InputLayoutKeyboardOctaveCorrectColorFilter(private val octave: InputLayoutKeyboardOctave) : () -> PorterDuffColorFilter {
    override fun invoke() = PorterDuffColorFilter(ColorUtils.setAlphaComponent(octave.correctColor, 160), PorterDuff.Mode.SRC_OVER)
}
