/*
 * Records a finished exercise and updates everything derived from it inside one transaction: the
 * new score row, today's points tally, the exercise's best percentage and, for chapter exercises,
 * the chapter's aggregate progress. Later steps read data written by earlier ones, so the order of
 * the steps matters.
 */
package com.elsania.clefs.features.reading.model

import androidx.room.util.performSuspending
import androidx.room.withTransaction

import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.features.common.dto.ScoreDto

import unnamed.BestResultUpdate
import unnamed.ChapterProgress
import unnamed.ExerciseTables
import unnamed.ExerciseWithDependencies
import unnamed.QueryAction
import unnamed.SignatureStore
import unnamed.DateRepository
import unnamed.StaveExerciseQuery2
import unnamed.StaveExerciseScoreEntity
import kotlin.math.roundToInt
import unnamed.MathUtils

/**
 * A use case that is responsible for handling score DTO and updating exercise score as well as
 * chapter progress.
 */
class ExerciseScoreUpdater(
    private val database: ExerciseTables,
    private val scoreDao: StaveExerciseDao,
    private val exerciseDao: SignatureStore,
    private val appDatabase: StaveReadingTrainerDatabase,
    private val dailyPointsUpdater: DateRepository
) {

    /**
     * Handles exercise completion, calculates and saves progress, updates chapter status if needed.
     */
    suspend fun exerciseComplete(scoreDto: ScoreDto) = appDatabase.withTransaction {
        val exerciseId = scoreDto.scoreId

        val newScore = StaveExerciseScoreEntity(
            null,
            scoreDto.scoreId,
            scoreDto.correctAnswers,
            scoreDto.skipCount,
            scoreDto.questionCount,
            scoreDto.points,
            System.currentTimeMillis(),
        )
        performSuspending(database.database, false, true, QueryAction(database, newScore, 17))

        dailyPointsUpdater.database.withTransaction { updatePoints(dailyPointsUpdater, scoreDto.points) }

        performSuspending(exerciseDao.database, false, true, StaveExerciseQuery2(exerciseId, 2))

        val staveExerciseScore = scoreDao.queryExerciseScore(exerciseId)
        // Percentage of correct answers, rounded: 7 correct of 9 questions gives 77.8, stored as
        // 78.
        val completionPercentage = MathUtils.roundToInt(
            100f * scoreDto.correctAnswers / scoreDto.questionCount
        )

        // Only a strictly higher percentage replaces the best result; an equal one leaves it
        // unchanged, and a missing one is always filled.
        if (
            staveExerciseScore.bestResult == null ||
            staveExerciseScore.bestResult!! < completionPercentage
        ) {
            performSuspending(scoreDao.database, false, true, BestResultUpdate(completionPercentage, exerciseId))
        }

        // Exercises without a chapter stop here, so the block yields null and no chapter progress
        // is written.
        val chapterId = staveExerciseScore.chapterId ?: return@withTransaction null

        val exercisesSearchResult =
            performSuspending(scoreDao.database, true, true, QueryAction(chapterId, scoreDao, 15)) as
                List<ExerciseWithDependencies>
        // The chapter counts as completed only when every exercise in it has at least one score
        // row.
        val areExercisesCompleted =
            exercisesSearchResult.count { it.scores.isEmpty() } == 0
        // Takes each exercise's best correct-answer count, or 0 when it has no score, and sums
        // them: scores of 6 and 8 on one exercise plus an unscored exercise give 8.
        val highestScoreSumScorePercentage = exercisesSearchResult
            .sumOf { result ->
                result.scores.maxByOrNull { it.correctAnswers }?.correctAnswers ?: 0
            }

        val totalQuestions = exercisesSearchResult.sumOf { it.exercise.questionsCount }

        // Counts unscored exercises, not skipped questions: with 1 of 4 exercises unscored,
        // completion progress is 1 - 1/4 = 0.75.
        val totalSkips = exercisesSearchResult
            .count { it.scores.isEmpty() }

        val completionProgress = 1f - totalSkips.toFloat() / exercisesSearchResult.size
        val chapterScore = ChapterProgress(
            chapterId,
            highestScoreSumScorePercentage.toFloat() / totalQuestions,
            completionProgress,
            areExercisesCompleted
        )

        performSuspending(database.database, false, true, QueryAction(database, chapterScore, 16))
    }
}
