/*
 * Observer of the clef items that rebuilds the configurator gallery. It keeps only selected items
 * and sorts them with ClefSortComparator. It shows the alternating button only when more than one
 * remains, then settles the page's selected item and hands the sorted list to the gallery adapter.
 */
package com.elsania.clefs.features.custom.pages.clefconfig

import android.view.View
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.selected
import kotlin.Unit
import sorting.ClefSortComparator

class CustomEditorClefsConfiguratorPageOnActivityCreatedInlinedObservedBy1(
    @JvmField val page: CustomEditorClefsConfiguratorPage
) : Function1<List<CustomEditorClefItem>?, Unit> {

    override fun invoke(selectedClefs: List<CustomEditorClefItem>?) {
        selectedClefs?.let { clefs ->
            val selectedAndOrderedClefs = clefs.asSequence()
                .filter { it.selected }
                .sortedWith(ClefSortComparator(5))
                .toList()

            val alternatingVisible = when {
                selectedAndOrderedClefs.size > 1 -> View.VISIBLE
                else -> View.GONE
            }
            page.binding.alternatingButton.visibility = alternatingVisible

            // Keeps the current selection if its clef is still among the selected items; otherwise
            // it falls back to the first item in sort order.
            val selectedClef = when {
                selectedAndOrderedClefs.any { it.clef == page.selectedItem?.clef } ->
                    selectedAndOrderedClefs.first { it.clef == page.selectedItem?.clef }
                else -> selectedAndOrderedClefs.first()
            }
            // The preview is redrawn only when the chosen item actually changes.
            if (selectedClef != page.selectedItem) {
                page.selectedItem = selectedClef
                page.refreshPreview()
            }

            with(page.galleryAdapter) {
                items = selectedAndOrderedClefs
                notifyDataSetChanged()
            }
        }
    }
}
