package com.elsania.clefs.features.custom

import com.elsania.clefs.features.custom.CustomEditorViewModel.SavingState

suspend fun CustomEditorViewModel.saveDailyExerciseCommit() {
  // Same as the regular save except isDaily = true. A throwing commit leaves SAVING set.
  savingState.value = SavingState.SAVING
  repository.commitCustomExercise(editedModel = editedModel, isDaily = true)
  savingState.value = SavingState.SUCCESS
}
