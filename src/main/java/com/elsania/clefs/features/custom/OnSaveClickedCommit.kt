package com.elsania.clefs.features.custom

import com.elsania.clefs.features.custom.CustomEditorViewModel.SavingState

suspend fun CustomEditorViewModel.onSaveClickedCommit() {
  // SAVING is set before the suspending commit. SUCCESS follows only if the commit returns without
  // throwing.
  savingState.value = SavingState.SAVING
  repository.commitCustomExercise(editedModel = editedModel, isDaily = false)
  savingState.value = SavingState.SUCCESS
}
