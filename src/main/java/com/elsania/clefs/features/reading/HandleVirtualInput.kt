/*
 * Grades a note from on-screen input whose type the caller supplies. Shadow input never grades:
 * once the current task is answered, it only publishes the note to answerFlow.
 */
package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseAnswerInputType
import com.obraria.musiciankit.music.Note
import unnamed.AnswerReceived

internal suspend fun StaveReadingViewModel.handleVirtualInput(
    note: Note, onlyShadow: Boolean, type: ExerciseAnswerInputType, signUp: Boolean) {
    val settings  = settings
    // Real input is dropped after the lesson ends or while an answer is shown.
    if (onlyShadow || settings.isLessonComplete() || currentState is AnswerReceived) {
        when {
            onlyShadow && currentState is AnswerReceived ->
                answerFlow.value = note
        }
        return
    }
    updateNextButton()
    val result = settings.onAnswerGiven(!signUp, note, type)
    if (result != null) {
        currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = currentState
        when {
            !settings.isLessonComplete() -> {
                // Keeps going automatically unless pausing on wrong answers is on and this answer
                // was wrong.
                if (!preferences.pauseOnWrongAnswer || result.answer.isCorrect) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
