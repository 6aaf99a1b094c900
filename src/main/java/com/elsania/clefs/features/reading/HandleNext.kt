/*
 * Moves the lesson forward. When every task is done it clears the timer and publishes the score;
 * otherwise it shows the next task, restarts the countdown and updates the progress text.
 */
package com.elsania.clefs.features.reading

import unnamed.NewTask
import unnamed.TimerEntry

internal suspend fun StaveReadingViewModel.handleNext() {
    val settings = settings
    if (settings.isLessonComplete()) {
        nextButtonState.value = TimerEntry.NoTimer
        clefFlow.value        = settings.calculateScore()
        return
    }
    val task = settings.advanceToNextTask() ?: return
    settings.getCompletedCount()
    currentState = NewTask(task)
    inputState.value  = currentState
    answerState.value = buildNoteAnswerList()
    startTime?.let {
        val scale = timer.durationScale()
        if (scale != 0) {
            // The countdown length is startTime times the timer's scale, and a scale of zero shows
            // no timer.
            nextButtonState.value = TimerEntry.TimerRunning(System.currentTimeMillis(), it * scale)
        } else {
            nextButtonState.value = TimerEntry.NoTimer
        }
    }
    // Progress is one-based, so with 2 of 10 done it reads "3 / 10".
    feedbackState.value = "${settings.getCompletedCount() + 1} / ${settings.configuration.questionsCount}"
}
