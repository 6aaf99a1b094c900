/*
 * Switches input between the plain keyboard and a scrollable keyboard limited to the lesson's
 * octaves.
 */
package com.elsania.clefs.features.reading

import unnamed.KeyboardLayout
import unnamed.KeyboardScrollableLayout

internal suspend fun StaveReadingViewModel.onUserSelectedKeyboard(isKeyboard: Boolean) {
    when {
        !isKeyboard -> inputMode.value = KeyboardLayout
        else -> inputMode.value = KeyboardScrollableLayout(settings.enumerateUsedOctaves())
    }
}
