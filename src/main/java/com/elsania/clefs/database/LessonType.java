package com.elsania.clefs.database;

import androidx.annotation.Keep;

/**
 * Enum that represents available lesson types
 */
@Keep
public enum LessonType {
    LESSON,
    BONUS_LESSON,
    EXAM,
    FINAL_EXAM,
    DAILY,
    QUICK_PRACTICE,
    DAILY_CONFIG
}
