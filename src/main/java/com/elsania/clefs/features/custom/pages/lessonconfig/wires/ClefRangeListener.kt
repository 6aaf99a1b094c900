/*
 * Turns a range slider's two ends into the start and end note of the edited exercise's note
 * generator options and hands the updated copy to the editor view model.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig.wires

import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.editedExercise
import com.elsania.clefs.features.custom.updateExercise
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

class ClefRangeListener(private val wire: ClefRangeWire) : (RangeSlider) -> Unit {
    override fun invoke(slider: RangeSlider) {
        // The chosen range is rounded to whole notes, e.g. 11.6 becomes 12.
        val valueFrom: Float? = slider.values.minOrNull()
        val valueTo: Float? = slider.values.maxOrNull()

        // Taking the min and max lets the thumbs be in either order; with no values nothing is
        // written.
        if (valueFrom != null && valueTo != null) {
            // The wire's fragment has to be the editor root fragment, otherwise this cast throws.
            val viewModel = (wire.fragment as CustomLessonEditorRootFragment).viewModel()
            val from = valueFrom.roundToInt()
            val to = valueTo.roundToInt()

            val current = viewModel.editedExercise
            viewModel.updateExercise(
                current.copy(
                    noteGeneratorOptions = current.noteGeneratorOptions.copy(
                        startNote = from,
                        endNote = to
                    )
                )
            )
        }
    }
}
