package unnamed

/** A stave_exercise row with its exercise_clef_config rows, as the custom exercise repository reads it. */
data class ExerciseWithClefs(val exercise: StaveExercise, val clefs: List<ClefWithConfig>)
