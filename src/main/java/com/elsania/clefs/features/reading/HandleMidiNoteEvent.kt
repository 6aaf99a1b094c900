package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseAnswerInputType
import com.obraria.musiciankit.music.Note
import unnamed.AnswerReceived
import unnamed.Loading
import unnamed.StaveAnswerResult
import unnamed.StaveTaskDto

internal suspend fun StaveReadingViewModel.handleMidiNoteEvent(note: Note) {
    val prefs    = preferences
    val settings = settings
    if (!settings.configurationLoaded
        || settings.isLessonComplete()) return

    // A note played while the exercise is still loading moves on to the first task.
    if (currentState is Loading) {
        handleNext()
        return
    }

    val ignoreOctave = prefs.midiIgnoreOctave
    val task: StaveTaskDto? = settings.currentTask
    // Compared with the current task only to decide whether an already answered task may advance;
    // with no current task it is false.
    val correct = task?.let {
        if (!ignoreOctave) note.midiNumber == it.note.midiNumber
        else note.isSamePitchClass(it.note)
    } ?: false

    // Once an answer is shown, another MIDI note is never recorded; it only advances, and only
    // when it matches the task.
    val result: StaveAnswerResult? = when (currentState) {
        is AnswerReceived -> {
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
        _currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = _currentState
        when {
            !settings.isLessonComplete() -> {
                // With pausing enabled, a wrong answer stays on screen; correct answers always
                // move on.
                if (!prefs.pauseOnWrongAnswer || result.result.isCorrect) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
