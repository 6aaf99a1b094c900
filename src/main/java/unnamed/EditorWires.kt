package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem
import com.elsania.clefs.view.rows.EditorSwitchRow

/** A key signature of the editor's signature page: KeyItemDelegate's card (the key names, the signature drawn). */
typealias SwitcherBinding = KeyItemDelegate

/** A change payload that marks whether an item is selected (KeyItemDelegate.bindPayloads). */
class SelectionPayload(@JvmField val selected: Boolean)

/** A page of the two-pane editor's side navigation, marked while it shows. */
class PageSelectionWire : ItemViewBinder {
    private lateinit var label: TextView

    override fun createView(context: Context, parent: ViewGroup): View {
        label = TextView(context)
        return label
    }

    override fun bind(item: Any) {
        val selection = item as PageSelection
        label.setText(selection.page.titleResId)
        label.isSelected = selection.selected
    }

    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) = Unit
}

/** Something the editor tells its pages. */
interface EditorEvent

/** An editor page of the signature page's kind: it may react to the editor's events. */
abstract class CustomEditorPage : com.elsania.clefs.features.custom.pages.CustomEditorBasePage() {
    abstract fun onEditorEvent(event: EditorEvent)

    fun requireEditorViewModel() = editorViewModel()
}

/** The view binding of fragment_custom_editor_page_signatures: the list is the root. */
class FragmentCustomEditorPageSignaturesBinding(
    @JvmField val root: androidx.recyclerview.widget.RecyclerView,
    @JvmField val editorSignaturesRecyclerView: androidx.recyclerview.widget.RecyclerView,
)

fun <T> androidx.fragment.app.Fragment.collectInto(data: androidx.lifecycle.LiveData<T>, block: (T) -> Unit) =
    data.observe(viewLifecycleOwner) { block(it) }
