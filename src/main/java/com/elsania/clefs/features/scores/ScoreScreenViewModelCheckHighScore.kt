package com.elsania.clefs.features.scores

import androidx.room.util.a

import com.elsania.clefs.database.ScorePoints

import unnamed.ExerciseRecord2
import unnamed.SortDirectionComparator
import unnamed.StaveExerciseQuery2

@Suppress("KotlinConstantConditions")
private suspend fun ScoreScreenViewModelCheckHighScore(
    points: ScorePoints,
    scoreScreenViewModel: ScoreScreenViewModel,
    exerciseId: Long,
) {
    val totalPoints = points.totalPoints()
    val highScore = (
        a.d(
            StaveExerciseQuery2(exerciseId, 12),
            scoreScreenViewModel.exerciseTables.db,
            true,
            false
        ) as Iterable<ExerciseRecord2>
        )
        .map(ExerciseRecord2::points)
        .map(ScorePoints::totalPoints)
        .sortedWith(SortDirectionComparator.DESCENDING)
        .let { sorted -> totalPoints != 0 && (sorted.isEmpty() || sorted.first() <= totalPoints) }
    scoreScreenViewModel.highScore.setValue(highScore)
}
