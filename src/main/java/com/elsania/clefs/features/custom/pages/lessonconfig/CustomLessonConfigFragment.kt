/*
 * Shows the lesson configuration step of the custom editor as a list of wire items. The page
 * inflates its layout into a binding and gets its wire factory from the component provider. Once
 * the activity exists, it attaches a lazily built adapter to the recycler view and feeds it the
 * view model's wireModels. The binding exists only between onCreateView and onDestroyView.
 */
package com.elsania.clefs.features.custom.pages.lessonconfig

import adapters.ClefListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elsania.clefs.features.custom.wireModels
import unnamed.EditorPageBinding
import com.elsania.clefs.R
import com.elsania.clefs.features.custom.pages.CustomEditorBasePage
import di.ComponentProvider
import diffing.WireItemCallback
import wiring.ClefWireFactory

class CustomLessonConfigFragment : CustomEditorBasePage() {

    private var binding: EditorPageBinding? = null

    /**
     * Set by setupWireFactory, which must run before the adapter is first used, or reading this
     * lateinit field throws.
     */
    private lateinit var wireFactory: ClefWireFactory

    private val wireAdapter: ClefListAdapter by lazy {
        ClefListAdapter(this@CustomLessonConfigFragment.wireFactory, null, WireItemCallback(3))
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_editor, parent, false)
        // A missing recycler view fails at once with the resource name instead of a later null
        // dereference.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        val layout = view as ConstraintLayout
        binding = EditorPageBinding(layout, recyclerView)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun setupWireFactory(provider: ComponentProvider) {
        wireFactory = provider.wireFactory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val binding = checkNotNull(this.binding)

        // Change animations are turned off so items updated in place are not cross-faded; the cast
        // requires the current animator to be a SimpleItemAnimator.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CustomLessonConfigFragment.wireAdapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        observe(editorViewModel().wireModels, wireAdapter)
    }
}
