package com.elsania.clefs.view.input

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import e0.a_2

/**
 * Builds a new filter per call, following the current correctColor.
 */
internal class InputLayoutKeyboardCorrectColorFilter(private val keyboard: InputLayoutKeyboard) : () -> PorterDuffColorFilter {
    override fun invoke() = PorterDuffColorFilter(a_2.d(keyboard.correctColor, 160), PorterDuff.Mode.SRC_OVER)
}
