package com.elsania.clefs.database;

import androidx.annotation.Keep;

/**
 * Enum that represents available exercise timer modes
 */
@Keep
public enum ExerciseTimerMode {
    TIMER,
    RUNNING
}
