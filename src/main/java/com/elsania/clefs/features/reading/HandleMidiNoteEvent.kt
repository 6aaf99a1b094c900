/*
 * Turns a note played on a MIDI keyboard into an exercise answer. In the idle state it starts the
 * first task. Once an answer is shown it advances only on a matching note. Otherwise it grades the
 * note and publishes the attempt as AnswerReceived.
 */
package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseAnswerInputType
import com.obraria.musiciankit.music.Note
import unnamed.AnswerReceived
import unnamed.ExerciseAttempt
import unnamed.IdleState
import unnamed.StaveReadingTask

internal suspend fun StaveReadingViewModel.handleMidiNoteEvent(note: Note) {
    val prefs    = preferences
    val settings = settings
    if (!settings.configurationLoaded
        || settings.isLessonComplete()) return

    // A note played while the exercise is still loading moves on to the first task.
    if (currentState is IdleState) {
        handleNext()
        return
    }

    // Without ignoring octaves the MIDI numbers must be equal, so 60 against 72 is not correct.
    // With no current task, correct is false.
    val ignoreOctave = prefs.midiIgnoreOctave
    val task: StaveReadingTask? = settings.currentTask
    val correct = task?.let {
        if (!ignoreOctave) note.midiNumber == it.note.midiNumber
        else note.isSamePitchClass(it.note)
    } ?: false

    val result: ExerciseAttempt? = when (currentState) {
        is AnswerReceived -> {
            // While an answer is shown a wrong note is ignored, not graded again.
            if (correct) handleNext()
            return
        }
        else -> {
            updateNextButton()
            settings.onAnswerGiven(
                !prefs.midiIgnoreOctave, note,
                ExerciseAnswerInputType.KEYBOARD,
            )
        }
    }
    if (result != null) {
        currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = currentState
        when {
            !settings.isLessonComplete() -> {
                if (!prefs.pauseOnWrongAnswer || result.answer.isCorrect) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
