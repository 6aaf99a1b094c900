package com.elsania.clefs.database;

import androidx.annotation.Keep;

/**
 * Enum that represents exercise completion types
 */
@Keep
public enum ExerciseCompletionType {
    USER,
    TIMEOUT,
    SKIPPED
}
