/*
 * Writes a slider's value, rounded to a whole number, into the note duration of the edited
 * exercise and submits the copy to the editor view model, leaving the other options unchanged.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig.wires

import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.editedExercise
import com.elsania.clefs.features.custom.updateExercise
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

class NoteGeneratorSliderListener(private val wire: NoteGeneratorOptionsWire) : (Slider) -> Unit {
    override fun invoke(slider: Slider) {
        val viewModel = (wire.fragment as CustomLessonEditorRootFragment).viewModel()
        // roundToInt rounds to the nearest integer, so 2.5 becomes 3.
        val duration = slider.value.roundToInt()

        val current = viewModel.editedExercise
        viewModel.updateExercise(
            current.copy(
                noteGeneratorOptions = current.noteGeneratorOptions.copy(noteDuration = duration)
            )
        )
    }
}
