/*
 * Shows the lesson's clefs as a horizontal, snapping gallery, with the chosen clef's name.
 * onCreateView inflates and binds the views, onViewCreated sets the layout manager, adapter and
 * snap helper, and onActivityCreated follows the view model's clef items for the view's lifetime.
 * selectedItem is the state the page and its adapter share: refreshPreview writes the name from it
 * and redraws every row so the highlight follows it.
 */
package com.elsania.clefs.features.custom.pages.clefconfig

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import com.elsania.clefs.features.custom.model.CustomEditorClefItem
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage

/**
 * The editor's second page: a gallery of the lesson's clefs; the chosen clef's note lines are
 * picked on its stave.
 */
class CustomEditorClefsConfiguratorPage : CustomEditorBasePage() {

    /** The page's views: the alternating button, the clef gallery and the chosen clef's stave. */
    class Binding(val root: View, val alternatingButton: Button, val clefsGalleryRecyclerView: RecyclerView, val clefName: TextView)

    /**
     * Holds the views only between onCreateView and onDestroyView. binding throws
     * NullPointerException outside that window, so callbacks must not touch it once the view is
     * gone.
     */
    private var _binding: Binding? = null
    val binding get() = _binding!!

    var selectedItem: CustomEditorClefItem? = null
    /**
     * Makes the gallery come to rest on one clef after a fling.
     */
    val snapHelper = LinearSnapHelper()
    /**
     * Created with the page, so it outlives each view. Its click callback gets the tapped item and
     * the row view.
     */
    val galleryAdapter = ClefGalleryAdapter(CustomEditorClefsConfiguratorPageOnViewCreatedClefsGalleryRecycler1(this))

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_custom_editor_page_clef_config, group, false)
        _binding = Binding(view, view.requireViewById<Button>(R.id.alternating_button), view.requireViewById<RecyclerView>(R.id.clefs_gallery_recycler_view), view.requireViewById<TextView>(R.id.clef_name))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clefsGalleryRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.clefsGalleryRecyclerView.adapter = galleryAdapter
        snapHelper.attachToRecyclerView(binding.clefsGalleryRecyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // observedBy uses the view's lifecycle owner, so updates stop when the view is destroyed,
        // and a new view registers again.
        viewModel().clefItems.observedBy(CustomEditorClefsConfiguratorPageOnActivityCreatedInlinedObservedBy1(this))
    }

    /** Shows the chosen clef. */
    fun refreshPreview() {
        val item = selectedItem ?: return
        // Turns the enum name into a label: SOME_NAME becomes Some name.
        binding.clefName.text = item.clef.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        // Redraws every row, because the highlight of both the old and the new choice depends on
        // selectedItem.
        galleryAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** The lesson's clefs, the chosen one marked; a tap chooses one. */
    inner class ClefGalleryAdapter(private val onClick: (CustomEditorClefItem, View) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Setting items does not notify the adapter; the caller has to do that.
         */
        var items: List<CustomEditorClefItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.editor_clef_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The row layout's root must be a TextView, or this cast fails.
            val label = holder.itemView as TextView
            // Compared by clef, not by item, so a copy of the chosen item with new settings stays
            // marked.
            val chosen = item.clef == selectedItem?.clef
            label.text = item.clef.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
            // Both colours are set on every bind, in both branches, because rows are recycled and
            // would otherwise keep another row's colours.
            label.setBackgroundColor(if (chosen) Color.rgb(0x1E, 0x6F, 0xD9) else Color.rgb(0xDD, 0xDD, 0xDD))
            label.setTextColor(if (chosen) Color.WHITE else Color.BLACK)
            label.setOnClickListener { onClick(item, it) }
        }
    }
}
