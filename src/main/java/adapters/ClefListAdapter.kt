package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import events.WireEventHandler
import wiring.ClefWireFactory
import wiring.EditorWire

/**
 * The list of an editor page: each row's view and binding come from the page's wire factory, by
 * the row model's view type; a tap on a row goes to the page's event handler.
 */
class ClefListAdapter(
    private val wireFactory: ClefWireFactory,
    private val events: WireEventHandler?,
    diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, ClefListAdapter.Holder>(diffCallback) {

    class Holder(val wire: EditorWire) : RecyclerView.ViewHolder(wire.view)

    /** A page's rows, such as the clef selection page's headers and clefs. */
    @JvmName("submitRows")
    fun submitList(list: List<clefitems.ClefListItem>) = super.submitList(list)

    override fun getItemViewType(position: Int) = ClefWireFactory.viewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(wireFactory.create(parent, viewType))

    override fun onBindViewHolder(holder: Holder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        holder.wire.bind(item)
        if (events != null && item is clefitems.ClefListItem) {
            holder.itemView.setOnClickListener { view: View -> events.onEvent(com.obraria.wire.WireEvent.CLICK, item, view) }
        }
    }
}
