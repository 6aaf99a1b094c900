package com.elsania.clefs.features.custom.repository

import com.elsania.clefs.database.dao.CustomExerciseDao
import com.elsania.clefs.features.custom.model.EditedExerciseModel
import unnamed.StaveExercise

class CustomExerciseRepository(private val dao: CustomExerciseDao) {

    /**
     * With an id, the stored exercise is read and updated. With no id, or a null read, a new
     * StaveExercise is used.
     */
    suspend fun commitCustomExercise(editedExercise: EditedExerciseModel, overwrite: Boolean) {
        saveExerciseIn(
            staveExercise = editedExercise.id?.let {
                dao.readStaveExercise(it)
            } ?: StaveExercise(),
            model = editedExercise,
            rewriteAll = overwrite
        )
    }

    /**
     * This always writes into a new exercise and never rewrites everything.
     */
    suspend fun createNewDailyExercise(editedExercise: EditedExerciseModel) {
        saveExerciseIn(
            staveExercise = StaveExercise(),
            model = editedExercise,
            rewriteAll = false
        )
    }

    suspend fun createNewQuickExercise(editedExercise: EditedExerciseModel) {
        saveExerciseIn(
            staveExercise = StaveExercise(),
            model = editedExercise,
            rewriteAll = false
        )
    }
}
