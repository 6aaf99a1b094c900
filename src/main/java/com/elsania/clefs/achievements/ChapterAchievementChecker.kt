package com.elsania.clefs.achievements

import com.elsania.clefs.database.dao.StaveExerciseDao
import unnamed.AchievementChecker
import unnamed.AchievementEntity
import unnamed.AchievementQueryHelper
import unnamed.CheckOutcome
import unnamed.CheckStatus
import unnamed.Score
import unnamed.Unlocked
import unnamed.fatalError

/**
 * Checks per-chapter achievements. A checkerType of 0 expects LEARN_TREBLE keys and any other
 * value expects LEARN_BASS keys, each mapped to one chapter name.
 */
class ChapterAchievementChecker(
    private val chapterExercisesDao: StaveExerciseDao,
    private val achievementQueryHelper: AchievementQueryHelper,
    private val checkerType: Byte
) : AchievementChecker {

    override suspend fun check(achievement: Achievements): CheckOutcome? {
        return when (checkerType.toInt()) {
            // Chapter complete: every exercise scored at least 30
            0 -> {
                val achievementState = achievementQueryHelper.getAchievementState(achievement.key)

                if (achievementState?.completed == true)
                    return CheckStatus.Unchanged

                // Any other achievement calls fatalError(). If that call returns, check yields
                // null without touching stored state.
                val chapter = when (achievement) {
                    Achievements.LEARN_TREBLE1 -> "chapter1"
                    Achievements.LEARN_TREBLE2 -> "chapter2"
                    Achievements.LEARN_TREBLE3 -> "chapter3"
                    Achievements.LEARN_TREBLE4 -> "chapter4"
                    Achievements.LEARN_TREBLE5 -> "chapter5"
                    Achievements.LEARN_TREBLE6 -> "chapter6"
                    Achievements.LEARN_TREBLE7 -> "chapter7"
                    else -> {
                        fatalError()
                        return null
                    }
                }

                val treblesInChapter = chapterExercisesDao.exercisesWithDependencies(
                    chapter
                )

                // Each exercise counts by its best score, and an exercise with no scores counts as
                // 0.
                val treblesInChapterWithScores = treblesInChapter.map { stavesExerciseWithDependencies ->
                    stavesExerciseWithDependencies.scores.maxByOrNull(Score::score)?.score ?: 0
                }

                val unacquaintedTrebles = treblesInChapterWithScores.count { it < 30 }

                // An empty exercise list also gives a count of 0 here, so it unlocks.
                if (unacquaintedTrebles == 0) {
                    achievementQueryHelper.modify(
                        AchievementEntity(
                            key = achievement.key,
                            progress = 1f,
                            completed = true,
                            dateCompleted = System.currentTimeMillis(),
                            shouldNotify = true
                        )
                    )

                    Unlocked(achievement)
                } else {
                    // The list is never empty here, since at least one exercise scored below 30.
                    // For example, 10 exercises with 4 below 30 give 1 - 0.4 = 0.6.
                    val treblesFraction =
                        unacquaintedTrebles.toFloat() / treblesInChapterWithScores.size
                    val progress = 1f - treblesFraction

                    // A write happens only when progress differs exactly from the stored value. A
                    // missing state always differs, so the first check writes a row.
                    if (progress != achievementState?.progress) {
                        achievementQueryHelper.modify(
                            AchievementEntity(
                                key = achievement.key,
                                progress = progress,
                                completed = false,
                                dateCompleted = System.currentTimeMillis(),
                                shouldNotify = true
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

                if (achievementState?.completed == true)
                    return CheckStatus.Unchanged

                val chapter = when (achievement) {
                    Achievements.LEARN_BASS1 -> "chapter1"
                    Achievements.LEARN_BASS2 -> "chapter2"
                    Achievements.LEARN_BASS3 -> "chapter3"
                    Achievements.LEARN_BASS4 -> "chapter4"
                    Achievements.LEARN_BASS5 -> "chapter5"
                    Achievements.LEARN_BASS6 -> "chapter6"
                    Achievements.LEARN_BASS7 -> "chapter7"
                    else -> {
                        fatalError()
                        return null
                    }
                }

                val trebles = chapterExercisesDao.exercisesWithDependencies(
                    chapter
                )

                val treblesScores = trebles.map { stavesExerciseWithDependencies ->
                    stavesExerciseWithDependencies.scores.maxByOrNull(Score::score)?.score ?: 0
                }

                // Only a best score of exactly 100 counts as learned. Any other value, including
                // one above 100, counts as unlearned.
                val unlearnedTrebles = treblesScores.count { it != 100 }

                if (unlearnedTrebles == 0) {
                    achievementQueryHelper.modify(
                        AchievementEntity(
                            key = achievement.key,
                            progress = 1f,
                            completed = true,
                            dateCompleted = System.currentTimeMillis(),
                            shouldNotify = true
                        )
                    )

                    Unlocked(achievement)
                } else {
                    // For example, 8 exercises with 2 not at 100 give 1 - 0.25 = 0.75.
                    val treblesFraction =
                        unlearnedTrebles.toFloat() / treblesScores.size
                    val progress = 1f - treblesFraction

                    if (progress != achievementState?.progress) {
                        achievementQueryHelper.modify(
                            AchievementEntity(
                                key = achievement.key,
                                progress = progress,
                                completed = false,
                                dateCompleted = System.currentTimeMillis(),
                                shouldNotify = true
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
