/*
 * Builds a new filter on each call that draws the keyboard's wrongColor at alpha 160 of 255, about
 * 63% opaque, using SRC_OVER.
 */
package com.elsania.clefs.view.input

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.graphics.ColorUtils

internal class InputLayoutKeyboardWrongColorFilter(private val keyboard: InputLayoutKeyboard) : () -> PorterDuffColorFilter {
    override fun invoke() = PorterDuffColorFilter(ColorUtils.setAlphaComponent(keyboard.wrongColor, 160), PorterDuff.Mode.SRC_OVER)
}
