package com.elsania.clefs.features.exerciselist

import com.elsania.clefs.database.ExerciseTimerMode
import com.elsania.clefs.database.dao.StaveExerciseDao
import com.elsania.clefs.database.dto.AccessState
import com.elsania.clefs.database.dto.StaveExerciseDto
import com.elsania.clefs.database.dto.TimerConfig

/** Exercises as the screens use them. */
class StaveExerciseRepository(private val exerciseDao: StaveExerciseDao) {

    /** The stored exercise [exerciseId] as a DTO; a missing name reads as empty, no timer as untimed. */
    suspend fun loadExercise(exerciseId: Long): StaveExerciseDto {
        val exercise = exerciseDao.queryExerciseScore(exerciseId)
        val timerConfig: TimerConfig = when {
            exercise.timerConfig == null -> TimerConfig.Untimed.untimedInstance
            exercise.timerConfig.mode == ExerciseTimerMode.TIMER -> TimerConfig.Timed(exercise.timerConfig.noteDuration)
            else -> TimerConfig.Running(exercise.timerConfig.noteDuration)
        }
        return StaveExerciseDto(
            exercise.exerciseId ?: exerciseId, exercise.exerciseType, exercise.customName ?: "",
            exercise.customDescription ?: "", exercise.noteGeneratorOptions, exercise.questionsCount,
            exercise.isAccidentals, timerConfig, exercise.keySignatures, exercise.isCustom, exercise.chapterId,
            exercise.indexInChapter, exercise.minimumScore ?: 0,
            AccessState.Unlocked.unlockedInstance, exercise.lessonType, exercise.bestResult)
    }
}
