/*
 * Gathers the achievements unlocked when a lesson finishes and publishes them through LiveData.
 * onLessonComplete runs on a background IO scope and looks up the exercise's chapter through the
 * DAO. It asks checkChapterStatus for that chapter's achievements, then checks the two global
 * ones. Each achievement is judged by its entry in the checkers map, and only Unlocked results are
 * kept. A non-empty combined list is posted to lessonEvents on the main thread.
 */
package com.elsania.clefs.achievements

import androidx.lifecycle.MutableLiveData
import com.elsania.clefs.database.dao.StaveExerciseDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchievementManager(
    private val progressDao: StaveExerciseDao,
    private val checkers: Map<Achievements, AchievementChecker>
) {
    /**
     * SupervisorJob keeps one failed lesson check from cancelling the scope and later launches,
     * and IO keeps DAO and checker work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds null until a first non-empty list is posted, and an empty result never overwrites it.
     */
    val lessonEvents = MutableLiveData<List<Achievements>?>(null)

    suspend fun checkChapterStatus(chapterId: String): List<Achievements> {
        // Only the ids "chapter1" to "chapter7" map to achievements, so "chapter3" yields its two
        // achievements and "chapter8" yields an empty list with no checks run.
        val chapterAchievements: List<Achievements> = when (chapterId) {
            "chapter1" -> listOf(
                Achievements.CHAPTER_1_COMPLETE,
                Achievements.CHAPTER_1_COMPLETE_PERFECT
            )

            "chapter2" -> listOf(
                Achievements.CHAPTER_2_COMPLETE,
                Achievements.CHAPTER_2_COMPLETE_PERFECT
            )

            "chapter3" -> listOf(
                Achievements.CHAPTER_3_COMPLETE,
                Achievements.CHAPTER_3_COMPLETE_PERFECT
            )

            "chapter4" -> listOf(
                Achievements.CHAPTER_4_COMPLETE,
                Achievements.CHAPTER_4_COMPLETE_PERFECT
            )

            "chapter5" -> listOf(
                Achievements.CHAPTER_5_COMPLETE,
                Achievements.CHAPTER_5_COMPLETE_PERFECT
            )

            "chapter6" -> listOf(
                Achievements.CHAPTER_6_COMPLETE,
                Achievements.CHAPTER_6_COMPLETE_PERFECT
            )

            "chapter7" -> listOf(
                Achievements.CHAPTER_7_COMPLETE,
                Achievements.CHAPTER_7_COMPLETE_PERFECT
            )

            else -> listOf()
        }

        // An achievement with no checker gives null, which falls to else, and the result keeps the
        // list's order.
        return chapterAchievements
            .mapNotNull { achievementId ->
                checkers[achievementId]?.check(achievementId).let { checkResult ->
                    when (checkResult) {
                        is Unlocked -> checkResult.achievement
                        is Locked -> null
                        else -> null
                    }
                }
            }
    }

    fun onLessonComplete(exerciseId: Long) {
        scope.launch {
            val chapterId = progressDao.queryExerciseScore(exerciseId).chapterId
            val chapterAchievements: List<Achievements> =
                if (chapterId == null) listOf() else checkChapterStatus(chapterId)

            // These are checked after every completed lesson, whatever its chapter.
            val globalAchievements: List<Achievements> =
                listOf(Achievements.ALUMNI, Achievements.SUMMA_CUM_LAUDE)
                    .mapNotNull { achievementId ->
                        checkers[achievementId]?.check(achievementId).let { checkResult ->
                            when (checkResult) {
                                is Unlocked -> checkResult.achievement
                                is Locked -> null
                                else -> null
                            }
                        }
                    }

            // Newly unlocked achievements are published on the main thread
            (chapterAchievements + globalAchievements)
                .also { if (it.isNotEmpty()) withContext(Dispatchers.Main) { lessonEvents.value = it } }
        }
    }
}
