package unnamed

/** A stave_exercise row with all of its stave_exercise_score rows. */
data class ExerciseWithDependencies(val exercise: StaveExercise, val scores: List<StaveExerciseScoreEntity>)
