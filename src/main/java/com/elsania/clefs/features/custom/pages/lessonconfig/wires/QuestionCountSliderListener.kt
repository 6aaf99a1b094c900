/*
 * Sets the edited exercise's question count from a slider, rounding its value to the nearest whole
 * number, and submits the updated copy to the editor view model.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig.wires

import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.editedExercise
import com.elsania.clefs.features.custom.updateExercise
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

class QuestionCountSliderListener(private val wire: QuestionCountWire) : (Slider) -> Unit {
    override fun invoke(slider: Slider) {
        val viewModel = (wire.fragment as CustomLessonEditorRootFragment).viewModel()
        // For example, 9.4 becomes 9 and 9.5 becomes 10.
        val questionCount = slider.value.roundToInt()

        viewModel.updateExercise(viewModel.editedExercise.copy(questionCount = questionCount))
    }
}
