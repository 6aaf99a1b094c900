/*
 * Updates the duration in the edited exercise's timer config from a slider and keeps the config's
 * kind: Timed stays Timed and Running stays Running, each with the new value.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig.wires

import com.elsania.clefs.database.dto.TimerConfig
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.editedExercise
import com.elsania.clefs.features.custom.updateExercise
import com.google.android.material.slider.Slider

class TimerConfigSliderListener(
    private val wire: CustomEditorTimerConfigWire
) : (Slider) -> Unit {
    override fun invoke(slider: Slider) {
        val viewModel = (wire.fragment as CustomLessonEditorRootFragment).viewModel()
        // toLong drops the fraction, so 29.9 becomes 29.
        val newValue = slider.value.toLong()

        val current = viewModel.editedExercise
        val timerConfig = current.timerConfig
        // A timer config of any other kind is left as it is, and the slider move is ignored.
        if (timerConfig is TimerConfig.Timed) {
            viewModel.updateExercise(current.copy(timerConfig = TimerConfig.Timed(newValue)))
        }
        if (timerConfig is TimerConfig.Running) {
            viewModel.updateExercise(viewModel.editedExercise.copy(timerConfig = TimerConfig.Running(newValue)))
        }
    }
}
