package com.elsania.clefs.features.custom.pages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.elsania.clefs.features.custom.CustomEditorViewModel
import com.elsania.clefs.features.custom.CustomLessonEditorRootFragment
import wiring.ClefWireFactory

/**
 * A page of the custom lesson editor, shown in the root fragment's page container: it edits the
 * root's view model, and gets its row wires from the editor's provider.
 */
abstract class CustomEditorBasePage : Fragment(), injection.ComponentProvider, di.ComponentProvider {

    override fun wireFactory() = ClefWireFactory(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(this)
        setupWireFactory(this)
    }

    open fun inject(componentProvider: injection.ComponentProvider) {}

    open fun setupWireFactory(provider: di.ComponentProvider) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container)

    open fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View? = null

    /** The editor this page belongs to. */
    val editor: CustomLessonEditorRootFragment get() = requireParentFragment() as CustomLessonEditorRootFragment

    fun viewModel(): CustomEditorViewModel = editor.viewModel

    fun editorViewModel(): CustomEditorViewModel = editor.viewModel

    fun <T> LiveData<T>.observedBy(block: (T?) -> Unit) = observe(viewLifecycleOwner) { block(it) }

    fun observe(data: LiveData<out List<Any>>, adapter: adapters.ClefListAdapter) =
        data.observe(viewLifecycleOwner) { adapter.submitList(it) }
}
