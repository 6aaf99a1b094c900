package sorting

import com.elsania.clefs.features.custom.model.CustomEditorClefItem

/** Orders the editor's clefs as the clef page shows them (StandardClef's display order). */
class ClefSortComparator(@JvmField val kind: Int) : Comparator<CustomEditorClefItem> {
    override fun compare(a: CustomEditorClefItem, b: CustomEditorClefItem) = a.clef.displayOrder.compareTo(b.clef.displayOrder)
}
