package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseAnswerInputType
import com.obraria.musiciankit.music.Note
import unnamed.AccidentalNoteSlot
import unnamed.AnswerReceived

internal suspend fun StaveReadingViewModel.handleNoteDropped(slot: AccidentalNoteSlot) {
    val settings = settings
    if (settings.isLessonComplete()) return
    // A drop after an answer is shown is ignored, so one task cannot be answered twice.
    if (currentState is AnswerReceived) return
    updateNextButton()
    // Throws if there is no current task.
    val task   = settings.currentTask!!
    val clef = task.clef

    // The slot's position gives a note under the task's signature and clef; the slot's accidental
    // then rebuilds it on the same letter and octave.
    val base = exerciseRepository.noteFor(slot.sortIndex, task.signature, clef)
    val resolved = when (slot.accidental) {
        ExerciseNote.Accidental.NATURAL -> base
        ExerciseNote.Accidental.SHARP   -> Note(base.letter, 1,  base.octave)
        ExerciseNote.Accidental.FLAT    -> Note(base.letter, -1, base.octave)
        ExerciseNote.Accidental.DOUBLE  -> Note(base.letter, 0,  base.octave)
    }
    val result = settings.onAnswerGiven(true, resolved, ExerciseAnswerInputType.DRAG)
    if (result != null) {
        _currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = _currentState
        when {
            !settings.isLessonComplete() -> {
                if (!preferences.pauseOnWrongAnswer || result.result.isCorrect) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
