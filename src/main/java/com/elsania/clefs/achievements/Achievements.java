/*
 * Defines the sixteen achievements: a completion entry and a perfect entry for each of chapters 1
 * to 7, plus alumni and summa cum laude. Each pairs an icon drawable with a string key. Every
 * completion entry shares one icon, and every perfect entry shares another.
 */
package com.elsania.clefs.achievements;

import com.elsania.clefs.R;

/**
 * Enum that represents User achievements
 */
public enum Achievements {
    CHAPTER_1_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_1_complete"),
    CHAPTER_1_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_1_perfect"),
    CHAPTER_2_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_2_complete"),
    CHAPTER_2_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_2_perfect"),
    CHAPTER_3_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_3_complete"),
    CHAPTER_3_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_3_perfect"),
    CHAPTER_4_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_4_complete"),
    CHAPTER_4_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_4_perfect"),
    CHAPTER_5_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_5_complete"),
    CHAPTER_5_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_5_perfect"),
    CHAPTER_6_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_6_complete"),
    CHAPTER_6_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_6_perfect"),
    CHAPTER_7_COMPLETE(R.drawable.ic_achievement_lesson_complete, "chapter_7_complete"),
    CHAPTER_7_COMPLETE_PERFECT(R.drawable.ic_achievement_lesson_nailed, "chapter_7_perfect"),
    ALUMNI(R.drawable.ic_achievement_alumni, "alumni"),
    SUMMA_CUM_LAUDE(R.drawable.ic_achievement_summa_cum_laude, "summa_cum_laude");

    /**
     * Perfect keys drop the word complete, so CHAPTER_2_COMPLETE_PERFECT maps to
     * "chapter_2_perfect".
     */
    public final String key;
    public final int iconResId;

    /**
     * The icon comes first and the key second, the reverse of the field order, so each constant
     * lists its arguments this way.
     */
    Achievements(int iconResId, String key) {
        this.key = key;
        this.iconResId = iconResId;
    }
}
