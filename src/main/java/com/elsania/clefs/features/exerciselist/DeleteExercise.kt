/*
 * Adds an extension on ExerciseListFragmentViewModel that deletes an exercise and its related data
 * by id, inside viewModelScope.
 */
package com.elsania.clefs.features.exerciselist

import androidx.lifecycle.viewModelScope
import com.elsania.clefs.database.dto.StaveExerciseDto
import kotlinx.coroutines.launch
import unnamed.ExerciseListFragmentViewModel

fun ExerciseListFragmentViewModel.delete(exercise: StaveExerciseDto) {
    viewModelScope.launch {
        repository.dao.deleteExerciseWithEverything(exercise.id)
    }
}
