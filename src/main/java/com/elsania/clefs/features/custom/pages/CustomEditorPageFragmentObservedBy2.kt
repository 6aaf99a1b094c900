/*
 * Observer that hands each non-null list of clef items to the adapter; a null emission is ignored.
 */
package com.elsania.clefs.features.custom.pages

import adapters.ClefListAdapter
import kotlin.Unit
import clefitems.ClefListItem

internal class CustomEditorPageFragmentObservedBy2(
    @JvmField val adapter: ClefListAdapter
) : Function1<List<ClefListItem>?, Unit> {

    override fun invoke(list: List<ClefListItem>?) {
        list?.let { adapter.submitList(it) }
    }
}
