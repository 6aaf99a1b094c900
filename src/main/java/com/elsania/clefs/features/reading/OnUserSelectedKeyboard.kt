package com.elsania.clefs.features.reading

import unnamed.InputMode

internal suspend fun StaveReadingViewModel.onUserSelectedKeyboard(isKeyboard: Boolean) {
    when {
        // Note options use octaves recomputed from the current settings on each selection.
        !isKeyboard -> inputMode.value = InputMode.KeyboardInput
        else -> inputMode.value = InputMode.NoteOptions(settings.enumerateUsedOctaves())
    }
}
