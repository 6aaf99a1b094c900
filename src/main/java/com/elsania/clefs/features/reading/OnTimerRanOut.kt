/*
 * Records a timeout as the current task's attempt. It auto-advances only when pausing on wrong
 * answers is off, whatever the attempt's correctness.
 */
package com.elsania.clefs.features.reading

import unnamed.AnswerReceived

internal suspend fun StaveReadingViewModel.onTimerRanOut() {
    val settings = settings
    updateNextButton()
    val result = settings.onTimeOut()
    if (result != null) {
        currentState = AnswerReceived(result, settings.isLessonComplete())
        inputState.value = currentState
        when {
            !settings.isLessonComplete() -> {
                if (!preferences.pauseOnWrongAnswer) handleNext()
            }
            else -> answerState.value = buildNoteAnswerList()
        }
    }
}
