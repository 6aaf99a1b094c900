/*
 * Sets up a lesson once per view model. It loads the configuration, takes the timer start and
 * picks the input layout and panel. It then builds the tasks and shows the first task's clef, key
 * signature and hint.
 */
package com.elsania.clefs.features.reading

import com.elsania.clefs.database.ExerciseType
import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.reading.model.InputPanelMode
import unnamed.Hint
import unnamed.KeyboardLayout
import unnamed.KeyboardScrollableLayout
import unnamed.NoteCircleLayout
import unnamed.SignatureEntry
import unnamed.SignatureViewMapper

internal suspend fun StaveReadingViewModel.start(time: Long) {
    if (hasStarted) return
    val settings = settings
    settings.loadConfiguration(time)
    // Timed and Running configs supply a time. Any other config gives null, which makes handleNext
    // skip the countdown.
    startTime = when (val config = settings.configuration.timerConfig) {
        is TimerConfig.Timed -> config.time
        is TimerConfig.Running -> config.time
        is TimerConfig.Untimed -> null
        else -> null
    }
    val usedOctaves = settings.enumerateUsedOctaves()
    inputMode.value = when (preferences.inputLayout) {
        "note_circle" -> NoteCircleLayout
        "keyboard"    -> KeyboardLayout
        else          -> KeyboardScrollableLayout(usedOctaves)
    }
    inputPanelMode.value =
        if (!preferences.disableWritingMode && settings.configuration.type == ExerciseType.WRITING)
            InputPanelMode.InputLayout
        else InputPanelMode.InputSelector
    errorState.value = settings.configuration.takeUnless { config -> config.isCustom }?.description
    settings.buildTasks()
    // first() throws if buildTasks produced no tasks.
    val task = settings.tasks.first()
    noteFlow.value = createClefItem(task)
    task.signature?.let {
        timerFlow.value = SignatureEntry(
            task.id + 80001,
            SignatureViewMapper.buildSignature(
                staveLayout,
                task.clef,
                it))
    }
    hintState.value = Hint(task.type, task.inputLayoutSign)
    // This is set only after setup finishes, so a call that throws midway leaves hasStarted false.
    hasStarted = true
}
