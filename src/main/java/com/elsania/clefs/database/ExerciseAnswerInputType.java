package com.elsania.clefs.database;

import androidx.annotation.Keep;

/**
 * Enum that represents available exercise answer input types
 */
@Keep
public enum ExerciseAnswerInputType {
    KEYPAD,
    KEYBOARD,
    DRAG,
    VIRTUAL_KEYBOARD
}
