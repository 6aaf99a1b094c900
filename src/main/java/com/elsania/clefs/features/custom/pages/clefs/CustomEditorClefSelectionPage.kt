/*
 * Fragment page where the user toggles which standard clefs the custom exercise uses. Membership
 * is held in selectedClefs, and updateClefs turns it into a header-and-row list for the adapter. A
 * row tap flips membership, rebuilds and notifies the list, and writes the selected flag into the
 * view model's exercise. The clefItems observer, registered in onActivityCreated, overwrites the
 * set from the view model, so inject and onCreateView must already have run.
 */
package com.elsania.clefs.features.custom.pages.clefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.clefs.StandardClef
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage
import com.obraria.wire.WireEvent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.elsania.clefs.features.custom.clefs
import com.elsania.clefs.features.custom.copy
import com.elsania.clefs.features.custom.exercise
import com.elsania.clefs.features.custom.selected
import com.elsania.clefs.features.custom.updateExercise
import unnamed.EditorPageBinding
import adapters.ClefListAdapter
import diffing.ItemDiffCallback
import events.WireEventHandler
import injection.ComponentProvider
import wiring.ClefWireFactory
import clefitems.ClefHeader
import clefitems.ClefListItem
import clefitems.ClefRow

class CustomEditorClefSelectionPage : CustomEditorBasePage() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses assume a live view.
     */
    var binding: EditorPageBinding? = null

    lateinit var wireFactory: ClefWireFactory
    /**
     * Built on first use, so wireFactory must already be injected; taps on headers are ignored and
     * only ClefRow taps are handled.
     */
    private val adapter: ClefListAdapter by lazy {
        ClefListAdapter(wireFactory, WireEventHandler({ _: WireEvent, item: ClefListItem, view: View ->
            if (item is ClefRow) {
                if (selectedClefs.contains(item.clef)) {
                    selectedClefs.remove(item.clef)
                } else {
                    selectedClefs.add(item.clef)
                }
                updateClefs()

                val isSelected = selectedClefs.contains(item.clef)
                // Rebinds only the tapped position, with isSelected as payload; if the view has no
                // adapter position, the whole list is redrawn instead.
                binding!!.recyclerView
                    .getChildAdapterPosition(view)
                    .takeIf { position -> position != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        adapter.notifyItemRangeChanged(position, 1, isSelected)
                    } ?: adapter.notifyDataSetChanged()

                val viewModel = viewModel()
                // Copies the exercise's clef list and sets the matching entry's selected flag to
                // the new membership, e.g. tapping an unselected clef gives that entry selected =
                // true.
                val updatedClefs = viewModel.exercise
                    .clefs.indexOfFirst { clefItem ->
                        clefItem.clef == item.clef
                    }
                    .let { index ->
                        val clefs = viewModel.exercise.clefs.toMutableList()
                        val clef = clefs[index].copy(selected = isSelected)
                        clefs[index] = clef
                        clefs
                    }
                    .toList()
                // If the change would leave no clef selected, the unchanged exercise is passed on,
                // so that deselection never reaches the view model.
                val hasSelectedClefs = updatedClefs.count { it.selected } > 0
                viewModel.updateExercise(
                    when {
                        hasSelectedClefs -> viewModel.exercise.copy(clefs = updatedClefs)
                        else -> viewModel.exercise
                    }
                )
            }
        }, 1), ItemDiffCallback(1))
    }

    /**
     * Insertion-ordered set of selected clefs; it starts with TREBLE until clefItems emits.
     */
    private val selectedClefs = linkedSetOf(StandardClef.TREBLE)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        // Inflated without attaching to the parent; a missing recycler_view throws with its
        // resource name.
        val view = inflater.inflate(R.layout.fragment_custom_editor_page_clef, group, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recycler_view)}")
        val layout = view as ConstraintLayout
        binding = EditorPageBinding(layout, recyclerView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun inject(componentProvider: ComponentProvider) {
        wireFactory = componentProvider.wireFactory()
    }

    private fun updateClefs() {
        // Order is header, first four display clefs, second header, then the rest; e.g. with 7
        // display clefs the second group holds 3.
        val items = ArrayList<ClefListItem>()
        items.add(ClefHeader(getString(R.string.common_clefs)))
        items.addAll(StandardClef.valuesDisplay.take(4).map { ClefRow(it, selectedClefs.contains(it)) })
        items.add(ClefHeader(getString(R.string.other_clefs)))
        // every clef after the first four
        items.addAll(
            StandardClef.valuesDisplay.takeLast(StandardClef.valuesDisplay.size - 4)
                .map { ClefRow(it, selectedClefs.contains(it)) }
        )
        adapter.submitList(items)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setHasFixedSize(true)
        // Rows flow left to right, wrap onto new lines and are centered.
        binding!!.recyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
        }

        // Each non-null emission replaces the local set with the clefs of selected items, then
        // rebuilds the list.
        viewModel().clefItems.observedBy { selectedClefs ->
            selectedClefs?.let { clefs ->
                this.selectedClefs.clear()
                this.selectedClefs.addAll(clefs.filter { it.selected }.map { it.clef })
                updateClefs()
            }
        }
    }
}
