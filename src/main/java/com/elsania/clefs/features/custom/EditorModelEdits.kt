/*
 * Extension aliases over the custom lesson editor's view model and models. exercise and
 * editedExercise both read the view model's edited model, updateExercise replaces it, and the copy
 * functions build a new model with some fields changed. Every copy parameter defaults to the
 * current value, so a caller names only what changes.
 */
package com.elsania.clefs.features.custom

import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem
import com.elsania.clefs.features.custom.model.EditedExerciseModel

// The names under which the editor's pages read and change the edited model; each hands on to the
// model's own fields and copy.

val CustomEditorViewModel.exercise: EditedExerciseModel get() = editedModel
val CustomEditorViewModel.editedExercise: EditedExerciseModel get() = editedModel
/**
 * Hands the whole new model to setEditedModel. Pages build that model with the copy functions
 * below.
 */
fun CustomEditorViewModel.updateExercise(model: EditedExerciseModel) = setEditedModel(model)

val EditedExerciseModel.clefs: List<CustomEditorClefItem> get() = selectedClefs
val CustomEditorClefItem.selected: Boolean get() = isSelected
val CustomEditorClefItem.config: ClefConfig get() = clefConfig

/**
 * Subtitle and clef always come from the original item; only config and selection can change.
 */
fun CustomEditorClefItem.copy(config: ClefConfig = clefConfig, selected: Boolean = isSelected) =
    CustomEditorClefItem(subtitle, config, clef, selected)

/**
 * Keeps the signature and changes only the selection.
 */
fun CustomEditorSignatureItem.copy(isSelected: Boolean = this.isSelected) = CustomEditorSignatureItem(clefSignature, isSelected)

/**
 * Id and type are carried over unchanged. name fills the title, as in copy(name = "Scales").
 */
fun EditedExerciseModel.copy(
    name: String = title,
    description: String = this.description,
    questionCount: Int = this.questionCount,
    accidentals: Boolean = this.accidentals,
    timerConfig: TimerConfig = this.timerConfig,
    clefs: List<CustomEditorClefItem> = selectedClefs,
    keySignatures: List<CustomEditorSignatureItem> = this.keySignatures,
    noteGeneratorOptions: ExerciseNoteGeneratorOptions = this.noteGeneratorOptions,
    signaturesEnabled: Boolean = this.signaturesEnabled,
) = EditedExerciseModel(id, name, description, questionCount, accidentals, timerConfig, type, clefs, keySignatures, noteGeneratorOptions, signaturesEnabled)

/** startNote and endNote are the clef sequence bounds, noteDuration the largest note distance. */
fun ExerciseNoteGeneratorOptions.copy(
    startNote: Int = shortestClefSequence,
    endNote: Int = largestClefSequence,
    noteDuration: Int = noteMaxDistance,
) = ExerciseNoteGeneratorOptions.copy(this, startNote, endNote, noteDuration, 0)

/** The lesson settings page's rows. */
val CustomEditorViewModel.wireModels get() = lessonConfigModel
