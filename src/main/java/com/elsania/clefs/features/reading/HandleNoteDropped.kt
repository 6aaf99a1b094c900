/*
 * Grades a note dragged onto the stave. The slot's sort index is mapped to a note through the
 * task's key signature and clef. The slot's accidental then sets the alteration, and the result is
 * recorded as a DRAG answer.
 */
package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseAnswerInputType
import com.obraria.musiciankit.music.Note
import unnamed.AccidentalNoteSlot
import unnamed.AnswerReceived
import com.elsania.clefs.view.model.`ASVSlot$Note$Accidental`

internal suspend fun StaveReadingViewModel.handleNoteDropped(slot: AccidentalNoteSlot) {
    val settings = settings
    if (settings.isLessonComplete()) return
    // A drop made after the lesson ends, or while an answer is already shown, is ignored.
    if (currentState is AnswerReceived) return
    updateNextButton()
    // The !! throws if no task is current at this point.
    val task   = settings.currentTask!!
    val clef = task.clef

    val base = exerciseRepository.noteForLine(slot.sortIndex, task.signature, clef)
    val resolved = when (slot.accidental) {
        `ASVSlot$Note$Accidental`.NONE    -> base
        // SHARP, FLAT and NATURAL replace the base note's alteration with +1, -1 and 0 at the same
        // letter and octave. NONE keeps whatever alteration noteForLine returned.
        `ASVSlot$Note$Accidental`.SHARP   -> Note(base.letter, 1,  base.octave)
        `ASVSlot$Note$Accidental`.FLAT    -> Note(base.letter, -1, base.octave)
        `ASVSlot$Note$Accidental`.NATURAL -> Note(base.letter, 0,  base.octave)
    }
    val result = settings.onAnswerGiven(true, resolved, ExerciseAnswerInputType.DRAG)
    if (result != null) {
        currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = currentState
        when {
            !settings.isLessonComplete() -> {
                if (!preferences.pauseOnWrongAnswer || result.answer.isCorrect) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
