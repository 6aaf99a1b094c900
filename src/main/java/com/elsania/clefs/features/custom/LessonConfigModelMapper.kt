/*
 * Turns an edited exercise model into the ordered row items of an editor list. The id row comes
 * first. A note range row follows only when more than one clef is selected, and a timer row only
 * outside daily exercises. Type, flags and note count rows close the list.
 */
package com.elsania.clefs.features.custom

import com.elsania.clefs.features.custom.model.EditedExerciseModel
import unnamed.ExerciseIdItem
import unnamed.ExerciseTypeItem
import unnamed.FlagsItem
import unnamed.NoteCountItem
import unnamed.NoteRangeItem
import unnamed.TimerConfigItem

class LessonConfigModelMapper(private val receiver: CustomEditorViewModel) : (Any?) -> Any? {
  override fun invoke(o: Any?): Any? {
    // Any other input type throws a ClassCastException.
    val model = o as EditedExerciseModel

    val data = ArrayList<Any>()
    with(receiver) {
      val questionCount = model.questionCount
      val maxNoteDistance = model.noteGeneratorOptions

      data += ExerciseIdItem(questionCount)
      val selectedClefsCount = model.selectedClefs.count { it.isSelected }
      // With one selected clef, for example, no range row is added.
      if (selectedClefsCount > 1) {
        val shortestClefSequence = maxNoteDistance.run { shortestClefSequence }
        val largestClefSequence = maxNoteDistance.run { largestClefSequence }
        data += NoteRangeItem(shortestClefSequence, largestClefSequence)
      }
      // Read from the view model through the with block.
      if (!isDailyExercise) {
        val timerConfig = model.timerConfig

        data += TimerConfigItem(timerConfig)
      }
      val exerciseType = model.type
      data += ExerciseTypeItem(exerciseType)
      data += FlagsItem(model.signaturesEnabled, model.accidentals)
      val noteMaxDistance = maxNoteDistance.noteMaxDistance
      data += NoteCountItem(noteMaxDistance)

      return data
    }
  }
}
