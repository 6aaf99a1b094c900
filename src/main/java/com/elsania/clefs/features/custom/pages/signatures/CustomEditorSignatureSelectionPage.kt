/*
 * Shows the editor view model's key signature items as a grid of cards. The adapter is built with
 * a handler that toggles the tapped signature in the view model, and each list the view model
 * emits through signatureItems is submitted to that adapter. The binding exists only between
 * onCreateView and onDestroyView, and onActivityCreated needs it to be set.
 */
package com.elsania.clefs.features.custom.pages.signatures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsania.clefs.R
import unnamed.CustomEditorPage
import unnamed.EditorEvent
import unnamed.FragmentCustomEditorPageSignaturesBinding
import unnamed.ModelAdapter
import unnamed.collectInto

class CustomEditorSignatureSelectionPage : CustomEditorPage() {

    /**
     * Lazy, so the view model is first looked up when onActivityCreated attaches the adapter
     * rather than at construction.
     */
    private val adapter: ModelAdapter by lazy {
        ModelAdapter(SignatureToggleHandler(requireEditorViewModel()))
    }

    private var binding: FragmentCustomEditorPageSignaturesBinding? = null

    // This page has nothing to react to.
    override fun onEditorEvent(event: EditorEvent) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_custom_editor_page_signatures, container, false
    ).let { it as RecyclerView }.also {
        // The inflated root is itself the RecyclerView, so it serves as both the binding's root
        // and its list field.
        binding = FragmentCustomEditorPageSignaturesBinding(it, it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding!!.editorSignaturesRecyclerView.adapter = adapter

        // The column count comes from a resource integer, so it can differ by device
        // configuration.
        val columns = requireContext().resources.getInteger(R.integer.signature_selection_columns)
        binding!!.editorSignaturesRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), columns)

        // Each emitted list replaces the adapter's contents through submitList.
        collectInto(requireEditorViewModel().signatureItems) {
            adapter.submitList(it)
        }
    }
}
