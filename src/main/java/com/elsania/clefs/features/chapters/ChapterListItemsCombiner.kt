/*
 * Turns stored chapter progress and earned achievement keys into the flat item list for the
 * chapter grid. The list has one pair item per Chapter value in declaration order, then one empty
 * item, then two achievement items.
 */
package com.elsania.clefs.features.chapters

import android.content.res.Resources
import com.elsania.clefs.R
import com.elsania.clefs.achievements.Achievements
import com.elsania.clefs.features.chapters.data.Chapter
import unnamed.ChapterInfo
import unnamed.ChapterListItem
import unnamed.ChapterProgress
import unnamed.ClefEmptyModel
import unnamed.ClefPairModel
import unnamed.ClefSingleModel

internal fun Map<String, ChapterProgress>.toChapterListItems(
    resources: Resources,
    achievements: List<String>
): List<ChapterListItem> {
    return Chapter.values().map {
        ChapterInfo(
            id = it.key,
            number = resources.getString(R.string.chapter_roman_template, it.numeral),
            title = resources.getString(it.titleResId),
            subtitle = resources.getString(it.descriptionResId),
            progress = this[it.key]?.chapterProgress
        )
    }.map {
        ClefPairModel(it)
    } +
            listOf(
                ClefEmptyModel()
            ) +
            listOf(
                Achievements.ALUMNI,
                Achievements.SUMMA_CUM_LAUDE
            ).map { ClefSingleModel(it, achievements.contains(it.key)) }
}
