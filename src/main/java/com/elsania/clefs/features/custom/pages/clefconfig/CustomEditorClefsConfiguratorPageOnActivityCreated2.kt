/*
 * Takes the received Int list and stores it as the ClefConfig of the page's selected clef in the
 * view model's exercise. It does this by replacing that one entry in a copied clef list.
 */
package com.elsania.clefs.features.custom.pages.clefconfig

import com.elsania.clefs.database.ClefConfig
import com.elsania.clefs.features.custom.clefs
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.exercise
import com.elsania.clefs.features.custom.selected
import com.elsania.clefs.features.custom.updateExercise
import kotlin.Unit

internal class CustomEditorClefsConfiguratorPageOnActivityCreated2(
    @JvmField val page: CustomEditorClefsConfiguratorPage
) : Function1<List<Int>, Unit> {

    override fun invoke(lines: List<Int>) {
        val viewModel = page.viewModel()
        val selectedClef = page.selectedItem!!.clef
        val clefIndex = viewModel.exercise.clefs.indexOfFirst { it.clef == selectedClef }
        val clefs = viewModel.exercise.clefs.toMutableList()
        val clef = clefs[clefIndex].copy(config = ClefConfig(lines))
        clefs[clefIndex] = clef
        // If no clef in the list is selected, updateExercise gets the existing exercise unchanged,
        // so the new config is dropped.
        val hasSelectedClefs = clefs.count { it.selected } > 0
        viewModel.updateExercise(
            when {
                hasSelectedClefs -> viewModel.exercise.copy(clefs = clefs.toList())
                else -> viewModel.exercise
            }
        )
    }
}
