package com.elsania.clefs.database;

import androidx.annotation.Keep;

/**
 * Enum that represents available lesson exercise types
 */
@Keep
public enum ExerciseType {
    /**
     * READING_WRITING is its own constant rather than a mix of the other two.
     */
    READING,
    WRITING,
    READING_WRITING
}
