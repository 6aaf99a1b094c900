package com.elsania.clefs.features.custom

import androidx.lifecycle.viewModelScope
import com.elsania.clefs.features.custom.CustomEditorViewModel.SavingState
import kotlinx.coroutines.launch

suspend fun CustomEditorViewModel.onSaveClickedCommit() {
  // SAVING is set before the suspending commit. SUCCESS follows only if the commit returns without
  // throwing.
  savingState.value = SavingState.SAVING
  repository.commitCustomExercise(editedModel = editedModel, newRecord = false)
  savingState.value = SavingState.SUCCESS
}

/** The final page's save: commits the lesson in the view model's scope. */
fun CustomEditorViewModel.onSaveClicked() = viewModelScope.launch { onSaveClickedCommit() }
