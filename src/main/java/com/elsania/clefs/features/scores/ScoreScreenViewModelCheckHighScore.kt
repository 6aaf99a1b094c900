/*
 * Decides whether a just-earned score is a high score for its exercise and publishes the answer to
 * the view model. Stored scores are reduced to point totals and sorted in descending order, so the
 * first one is the best.
 */
package com.elsania.clefs.features.scores

import androidx.room.util.performSuspending

import com.elsania.clefs.database.ScorePoints

import unnamed.ScoreScreenViewModel
import unnamed.StaveExerciseScoreEntity
import unnamed.StaveExerciseQuery2

@Suppress("KotlinConstantConditions")
internal suspend fun ScoreScreenViewModelCheckHighScore(
    points: ScorePoints,
    scoreScreenViewModel: ScoreScreenViewModel,
    exerciseId: Long,
) {
    val totalPoints = points.totalPoints()
    val highScore = (
        performSuspending(
            scoreScreenViewModel.exerciseTables.database,
            true,
            false,
            StaveExerciseQuery2(exerciseId, 12)
        ) as Iterable<StaveExerciseScoreEntity>
        )
        .map(StaveExerciseScoreEntity::scorePoints)
        .map(ScorePoints::totalPoints)
        .sortedDescending()
        .let { sorted -> totalPoints != 0 && (sorted.isEmpty() || sorted.first() <= totalPoints) }
    scoreScreenViewModel.highScore.setValue(highScore)
}
