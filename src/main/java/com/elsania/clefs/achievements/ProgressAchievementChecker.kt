/*
 * Computes and stores progress for the two achievements that span all seven chapters. check reads
 * stored state, stops early once unlocked, then asks ExerciseTables for per-chapter summaries.
 * checkerType 0 counts chapters flagged complete and averages their lesson percentages; any other
 * value counts chapters whose progress reached 1 and averages that progress. Both write an
 * unlocked row when all seven pass, otherwise they store the new average only if it differs from
 * the stored one.
 */
package com.elsania.clefs.achievements

import unnamed.AchievementEntity
import unnamed.RoomQueryHelper
import unnamed.ExerciseTables

/**
 * The checkerType stays fixed for the instance, so one instance serves only one of the two rules.
 */
class ProgressAchievementChecker(
    private val exerciseTables: ExerciseTables,
    private val achievementQueryHelper: RoomQueryHelper,
    private val checkerType: Byte
) : AchievementChecker {

    override suspend fun check(achievement: Achievements): CheckOutcome? {
        return when (checkerType.toInt()) {
            // Alumni: every chapter completed
            0 -> {
                val achievementState = achievementQueryHelper.getAchievementState(achievement.key)

                if (achievementState?.isUnlocked == true)
                    return CheckStatus.Unchanged

                // Only the size of this list, 7, is used: it is the target count for unlocking and
                // the divisor for the average.
                val chaptersNumber = (1..7).map { "chapter$it" }.toList()

                val chaptersCompleted = exerciseTables.chaptersCompleted()

                val completedChaptersNumber = chaptersCompleted.count { it.isComplete }

                // Unlocks only when the number of complete summaries equals 7; if fewer summaries
                // come back, this can never hold.
                if (completedChaptersNumber == chaptersNumber.size) {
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
                    // Sums the per-chapter percentages as Double and divides by 7, not by the
                    // number of summaries, so absent chapters count as 0; e.g. 1, 1 and 0.5 give
                    // 2.5 / 7 ≈ 0.357.
                    val progress = chaptersCompleted.sumOf { it.completeLessonsPercentage.toDouble() }
                        .div(chaptersNumber.size)
                        .toFloat()

                    // A null stored state always differs, so the first check writes; an equal
                    // value leaves storage untouched.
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

            // Summa cum laude: full progress in every chapter
            else -> {
                val achievementState = achievementQueryHelper.getAchievementState(achievement.key)

                if (achievementState?.isUnlocked == true)
                    return CheckStatus.Unchanged

                val chaptersNumber = (1..7).map { "chapter$it" }.toList()

                val chaptersCompleted = exerciseTables.chaptersCompleted()

                // A chapter counts only when its chapterProgress reaches 1f; isComplete is not
                // consulted in this branch.
                val completedChaptersNumber = chaptersCompleted.count { chapterCompleted ->
                    chapterCompleted.chapterProgress >= 1f
                }

                if (completedChaptersNumber == chaptersNumber.size) {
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
                    // Same averaging over 7: e.g. progress 1, 0.5 and 0.25 in three chapters gives
                    // 1.75 / 7 = 0.25.
                    val progress =
                        chaptersCompleted.sumOf { it.chapterProgress.toDouble() }
                            .div(chaptersNumber.size)
                            .toFloat()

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
