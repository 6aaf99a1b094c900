/*
 * Computes and stores progress for the seven per-chapter achievements. check reads the stored
 * state through the RoomQueryHelper and stops early once it is unlocked. It then maps the
 * achievement to a chapter name, loads that chapter's exercises with their scores from the DAO,
 * and reduces each exercise to its best score. The checkerType fixed at construction picks the
 * pass rule, and the result is an unlocked row, a new partial progress, or no write at all.
 */
package com.elsania.clefs.achievements

import com.elsania.clefs.database.dao.StaveExerciseDao
import unnamed.AchievementEntity
import unnamed.RoomQueryHelper
import unnamed.StaveExerciseScoreEntity

/**
 * Checks per-chapter achievements. A checkerType of 0 expects CHAPTER_n_COMPLETE keys and any other
 * value expects CHAPTER_n_COMPLETE_PERFECT keys, each mapped to one chapter name.
 */
class ChapterAchievementChecker(
    private val chapterExercisesDao: StaveExerciseDao,
    private val achievementQueryHelper: RoomQueryHelper,
    private val checkerType: Byte
) : AchievementChecker {

    /**
     * Returns Unchanged for an already unlocked achievement, Unlocked after writing a full row,
     * Updated after writing new partial progress, and Unchanged when progress equals what is
     * stored; the two branches differ only in key set and score test.
     */
    override suspend fun check(achievement: Achievements): CheckOutcome? {
        return when (checkerType.toInt()) {
            // Chapter complete: every exercise scored at least 30
            0 -> {
                // A null state means no stored row yet; it passes the unlocked test and never
                // equals the computed progress later, so the first check always writes.
                val achievementState = achievementQueryHelper.getAchievementState(achievement.key)

                if (achievementState?.isUnlocked == true)
                    return CheckStatus.Unchanged

                // Any other achievement throws NoWhenBranchMatchedException before stored state is
                // touched.
                val chapter = when (achievement) {
                    Achievements.CHAPTER_1_COMPLETE -> "chapter1"
                    Achievements.CHAPTER_2_COMPLETE -> "chapter2"
                    Achievements.CHAPTER_3_COMPLETE -> "chapter3"
                    Achievements.CHAPTER_4_COMPLETE -> "chapter4"
                    Achievements.CHAPTER_5_COMPLETE -> "chapter5"
                    Achievements.CHAPTER_6_COMPLETE -> "chapter6"
                    Achievements.CHAPTER_7_COMPLETE -> "chapter7"
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                // Each returned item carries that exercise's score rows; only counts are used, so
                // the list order does not matter.
                val treblesInChapter = chapterExercisesDao.exercisesWithDependencies(
                    chapter
                )

                // Reduces each exercise to its highest score, or 0 when it has none, so an
                // exercise never attempted counts as below 30.
                val treblesInChapterWithScores = treblesInChapter.map { stavesExerciseWithDependencies ->
                    stavesExerciseWithDependencies.scores.maxByOrNull(StaveExerciseScoreEntity::getScore)?.score ?: 0
                }

                val unacquaintedTrebles = treblesInChapterWithScores.count { it < 30 }

                // All exercises at 30 or above unlocks; a chapter with no exercises also gives 0
                // here and unlocks, so the division below never sees an empty list.
                if (unacquaintedTrebles == 0) {
                    achievementQueryHelper.modify(
                        AchievementEntity(
                            achievement.key,
                            1f,
                            true,
                            System.currentTimeMillis(),
                            true
                        )
                    )

                    Unlocked(achievement)
                } else {
                    // Example: 10 exercises with 4 below 30 gives 4 / 10 = 0.4, so progress is
                    // 0.6; the float conversion avoids integer division, which would give 0.
                    val treblesFraction =
                        unacquaintedTrebles.toFloat() / treblesInChapterWithScores.size
                    val progress = 1f - treblesFraction

                    // Exact float comparison with the stored value: an unchanged fraction skips
                    // the write and reports Unchanged.
                    if (progress != achievementState?.progress) {
                        achievementQueryHelper.modify(
                            AchievementEntity(
                                achievement.key,
                                progress,
                                false,
                                System.currentTimeMillis(),
                                true
                            )
                        )

                        CheckStatus.Updated
                    } else {
                        CheckStatus.Unchanged
                    }
                }
            }

            // Chapter perfect: every exercise scored 100
            else -> {
                val achievementState = achievementQueryHelper.getAchievementState(achievement.key)

                if (achievementState?.isUnlocked == true)
                    return CheckStatus.Unchanged

                // Same key-to-chapter mapping as the completion branch but for the PERFECT keys; a
                // plain completion key here throws.
                val chapter = when (achievement) {
                    Achievements.CHAPTER_1_COMPLETE_PERFECT -> "chapter1"
                    Achievements.CHAPTER_2_COMPLETE_PERFECT -> "chapter2"
                    Achievements.CHAPTER_3_COMPLETE_PERFECT -> "chapter3"
                    Achievements.CHAPTER_4_COMPLETE_PERFECT -> "chapter4"
                    Achievements.CHAPTER_5_COMPLETE_PERFECT -> "chapter5"
                    Achievements.CHAPTER_6_COMPLETE_PERFECT -> "chapter6"
                    Achievements.CHAPTER_7_COMPLETE_PERFECT -> "chapter7"
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }

                val trebles = chapterExercisesDao.exercisesWithDependencies(
                    chapter
                )

                val treblesScores = trebles.map { stavesExerciseWithDependencies ->
                    stavesExerciseWithDependencies.scores.maxByOrNull(StaveExerciseScoreEntity::getScore)?.score ?: 0
                }

                // Only a best score of exactly 100 counts as learned; anything else, including 0
                // for an unscored exercise, keeps the achievement locked.
                val unlearnedTrebles = treblesScores.count { it != 100 }

                if (unlearnedTrebles == 0) {
                    achievementQueryHelper.modify(
                        AchievementEntity(
                            achievement.key,
                            1f,
                            true,
                            System.currentTimeMillis(),
                            true
                        )
                    )

                    Unlocked(achievement)
                } else {
                    // Example: 8 exercises with 2 below 100 gives 0.25, so progress is 0.75;
                    // reaching this branch means the list is non-empty, so the size is never 0.
                    val treblesFraction =
                        unlearnedTrebles.toFloat() / treblesScores.size
                    val progress = 1f - treblesFraction

                    if (progress != achievementState?.progress) {
                        achievementQueryHelper.modify(
                            AchievementEntity(
                                achievement.key,
                                progress,
                                false,
                                System.currentTimeMillis(),
                                true
                            )
                        )

                        CheckStatus.Updated
                    } else {
                        CheckStatus.Unchanged
                    }
                }
            }
        }
    }

}
