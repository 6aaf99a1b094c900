package com.elsania.clefs.features.custom

import unnamed.DispatchingSuspendLambda
import unnamed.FlowBody
import unnamed.FlowDelegate
import unnamed.IntConverter
import unnamed.MultiQueryFunction
import unnamed.StaveExerciseQuery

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
    // Read-only database call outside a transaction.
    androidx.room.util.a.d(IntConverter(14), repository.dao.db, true, false) as Long?
  } else {
    null
  }

  // With no id, nothing is observed.
  id ?: return
  val dao = repository.dao
  // Observe the exercise tables for this id and pass each result to the view model.
  val flow = MultiQueryFunction.createFlow(
    dao.db,
    true,
    arrayOf("exercise_clef_config", "stave_exercise"),
    StaveExerciseQuery(id, dao, 1),
  )
  // Suspends until cancelled, re-emitting when either observed table changes.
  FlowBody(FlowDelegate(flow, 3), repository, 0).collect(DispatchingSuspendLambda(viewModel, 0))
}
