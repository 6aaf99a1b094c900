package com.elsania.clefs.features.custom.pages.lessonconfig

import adapters.ClefListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.c0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.q0_2
import com.elsania.clefs.R
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage
import di.ComponentProvider
import diffing.WireItemCallback
import viewholders.WireHolderFactory
import wiring.ClefWireFactory

class CustomLessonConfigFragment : CustomEditorBasePage() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: q0_2? = null

    private lateinit var wireFactory: ClefWireFactory

    /**
     * Lazy so it is built on first use, after setupWireFactory has run. Earlier access throws on
     * the unset lateinit wireFactory.
     */
    private val wireAdapter: ClefListAdapter by lazy {
        c0_2().apply {
            h(this@CustomLessonConfigFragment.wireFactory)
            b = WireItemCallback(3)
        }.d(WireHolderFactory(2))
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_editor, parent, false)
        // A layout without recycler_view fails here with its resource name, not later.
        val recyclerView = m_2.h(view, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = q0_2(layout, recyclerView, 0)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive.
        this.binding = null
    }

    override fun setupWireFactory(provider: ComponentProvider) {
        wireFactory = provider.wireFactory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val binding = checkNotNull(this.binding)

        // Change animations are off so updated rows swap in place without a cross-fade. The cast
        // relies on the default item animator.
        binding.a.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CustomLessonConfigFragment.wireAdapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Runs after the adapter is attached to the list.
        observe(editorViewModel().wireModels, wireAdapter)
    }
}
