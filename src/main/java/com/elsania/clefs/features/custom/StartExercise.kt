package com.elsania.clefs.features.custom

suspend fun startExercise(
  arg: IdArg?,
  isDailyExercise: Boolean,
  viewModel: CustomEditorViewModel,
) {
  val repository = viewModel.repository

  // An explicit arg takes precedence over the daily lookup.
  val id = if (arg != null) {
    arg.id
  } else if (isDailyExercise) {
    // The newest daily configuration the user saved.
    repository.queryLatestCreatedAt()
  } else {
    null
  }

  // With no id, nothing is loaded.
  id ?: return
  // The stored exercise with its clefs, as the editor's model.
  val model = repository.loadExercise(id) ?: return
  viewModel.updateModel(model)
}

/** Loads the edited lesson (or the daily configuration) into the editor. */
suspend fun CustomEditorViewModel.loadModel(id: IdArg?, isDailyExercise: Boolean) =
  startExercise(id, isDailyExercise, this)
