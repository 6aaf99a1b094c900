/*
 * Lists the seven chapters in numeric order. Each holds a string key, title and description string
 * resources, and a Roman numeral label. CHAPTER_4 has ordinal 3, key "chapter4" and numeral "IV".
 */
package com.elsania.clefs.features.chapters.data;

import com.elsania.clefs.R;

public enum Chapter {
    CHAPTER_1("chapter1", R.string.chapter1_title, R.string.chapter1_description, "I"),
    CHAPTER_2("chapter2", R.string.chapter2_title, R.string.chapter2_description, "II"),
    CHAPTER_3("chapter3", R.string.chapter3_title, R.string.chapter3_description, "III"),
    CHAPTER_4("chapter4", R.string.chapter4_title, R.string.chapter4_description, "IV"),
    CHAPTER_5("chapter5", R.string.chapter5_title, R.string.chapter5_description, "V"),
    CHAPTER_6("chapter6", R.string.chapter6_title, R.string.chapter6_description, "VI"),
    CHAPTER_7("chapter7", R.string.chapter7_title, R.string.chapter7_description, "VII");

    /**
     * Chapter keys have no underscore, unlike the chapter_N_ prefix in achievement keys.
     */
    public final String key;
    public final int titleResId;
    public final int descriptionResId;
    public final String numeral;

    Chapter(String key, int titleResId, int descriptionResId, String numeral) {
        this.key = key;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.numeral = numeral;
    }
}
