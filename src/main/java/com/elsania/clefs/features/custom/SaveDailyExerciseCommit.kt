package com.elsania.clefs.features.custom

import androidx.lifecycle.viewModelScope
import com.elsania.clefs.features.custom.CustomEditorViewModel.SavingState
import kotlinx.coroutines.launch

suspend fun CustomEditorViewModel.saveDailyExerciseCommit() {
  // Same as the regular save except that the record is the daily configuration (DAILY_CONFIG).
  // A throwing commit leaves SAVING set.
  savingState.value = SavingState.SAVING
  repository.commitCustomExercise(editedModel = editedModel, newRecord = true)
  savingState.value = SavingState.SUCCESS
}

/** The daily editor's last step: saves the custom daily exercise in the view model's scope. */
fun CustomEditorViewModel.saveDailyExercise() = viewModelScope.launch { saveDailyExerciseCommit() }
