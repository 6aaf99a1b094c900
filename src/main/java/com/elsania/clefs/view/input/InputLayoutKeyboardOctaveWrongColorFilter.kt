package com.elsania.clefs.view.input

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import e0.a_2

/**
 * Builds a new filter per call, following the octave's wrongColor.
 */
internal class InputLayoutKeyboardOctaveWrongColorFilter(private val octave: InputLayoutKeyboardOctave) : () -> PorterDuffColorFilter {
    override fun invoke() = PorterDuffColorFilter(a_2.d(octave.wrongColor, 160), PorterDuff.Mode.SRC_OVER)
}
