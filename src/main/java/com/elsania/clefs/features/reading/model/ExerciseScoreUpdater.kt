package com.elsania.clefs.features.reading.model

import androidx.room.util.a
import androidx.room.withTransaction

import com.elsania.clefs.database.StaveReadingTrainerDatabase
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.features.common.dto.ScoreDto

import unnamed.BestResultUpdate
import unnamed.ChapterProgress
import unnamed.ExerciseRecord2
import unnamed.ExerciseTables
import unnamed.ExerciseWithDependencies
import unnamed.MathUtils
import unnamed.QueryAction
import unnamed.SignatureStore
import unnamed.StatsRepository
import unnamed.StaveExerciseQuery2

/**
 * A use case that is responsible for handling score DTO and updating exercise score as well as
 * chapter progress.
 */
class ExerciseScoreUpdater(
    private val database: ExerciseTables,
    private val scoreDao: StaveExerciseDao,
    private val exerciseDao: SignatureStore,
    private val appDatabase: StaveReadingTrainerDatabase,
    private val dailyPointsUpdater: StatsRepository
) {

    /**
     * Handles exercise completion, calculates and saves progress, updates chapter status if needed.
     */
    suspend fun exerciseComplete(scoreDto: ScoreDto) = appDatabase.withTransaction {
        val exerciseId = scoreDto.scoreId

        val newScore = ExerciseRecord2(
            heldKey = null,
            scoreId = scoreDto.scoreId,
            correctAnswers = scoreDto.correctAnswers,
            skipCount = scoreDto.skipCount,
            questionCount = scoreDto.questionCount,
            points = scoreDto.points,
            timestamp = System.currentTimeMillis(),
        )
        a.d(QueryAction(database, newScore, 17), database.db, false, true)

        // Daily points are written in a nested transaction on the stats database, inside the outer
        // transaction on appDatabase.
        dailyPointsUpdater.database.withTransaction { updatePoints(dailyPointsUpdater, scoreDto.points) }

        a.d(StaveExerciseQuery2(exerciseId, 2), exerciseDao.db, false, true)

        val staveExerciseScore = scoreDao.queryExerciseScore(exerciseId)
        // Example: 7 correct out of 9 questions gives 77.8, which rounds to 78.
        val completionPercentage = MathUtils.roundToInt(
            100f * scoreDto.correctAnswers / scoreDto.questionCount
        )

        // A null best result means none is recorded yet. Otherwise it is replaced only by a
        // strictly higher percentage.
        if (
            staveExerciseScore.bestResult == null ||
            staveExerciseScore.bestResult!! < completionPercentage
        ) {
            a.d(BestResultUpdate(completionPercentage, exerciseId), scoreDao.db, false, true)
        }

        // Exercises without a chapter stop here with null, after the score and best result are
        // already saved.
        val chapterId = staveExerciseScore.chapterId ?: return@withTransaction null

        val exercisesSearchResult =
            a.d(QueryAction(chapterId, scoreDao, 15), scoreDao.db, true, true) as
                List<ExerciseWithDependencies>
        // The chapter counts as complete only when every exercise in it has at least one score.
        val areExercisesCompleted =
            exercisesSearchResult.count { it.scores.isEmpty() } == 0
        // Uses each exercise's best correct-answer count. Example: bests of 8/10 and 5/10 give
        // mastery 13/20 = 0.65.
        val highestScoreSumScorePercentage = exercisesSearchResult
            .sumOf { result ->
                result.scores.maxByOrNull { it.correctAnswers }?.correctAnswers ?: 0
            }

        val totalQuestions = exercisesSearchResult.sumOf { it.exercise.questionCount }

        // This counts exercises with no scores at all, not the skipCount values.
        val totalSkips = exercisesSearchResult
            .count { it.scores.isEmpty() }

        // Example: 1 unscored exercise out of 4 gives progress 0.75.
        val completionProgress = 1f - totalSkips.toFloat() / exercisesSearchResult.size
        val chapterScore = ChapterProgress(
            chapterId = chapterId,
            mastery = highestScoreSumScorePercentage.toFloat() / totalQuestions,
            progress = completionProgress,
            isComplete = areExercisesCompleted
        )

        a.d(QueryAction(database, chapterScore, 16), database.db, false, true)
    }
}
