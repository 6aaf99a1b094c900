/*
 * Click handler for a gallery item. When the tapped item is not already selected, it becomes the
 * page's selection, the gallery scrolls horizontally by the gap between the tapped view and the
 * current snap view, and the preview is refreshed.
 */
package com.elsania.clefs.features.custom.pages.clefconfig

import android.view.View
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import kotlin.Unit

internal class CustomEditorClefsConfiguratorPageOnViewCreatedClefsGalleryRecycler1(
    @JvmField val page: CustomEditorClefsConfiguratorPage
) : Function2<CustomEditorClefItem, View, Unit> {

    override fun invoke(item: CustomEditorClefItem, view: View) {
        if (item != page.selectedItem) {
            page.selectedItem = item
            val current = page.binding.clefsGalleryRecyclerView.layoutManager!!.let { page.snapHelper.findSnapView(it) }
            if (current != null) {
                val dx = view.left - current.left
                page.binding.clefsGalleryRecyclerView.smoothScrollBy(dx, 0)
            }
            page.refreshPreview()
        }
    }
}
