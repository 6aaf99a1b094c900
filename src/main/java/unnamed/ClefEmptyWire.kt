/*
 * Inflates the spacer layout and ignores its item, payloads and listener, so the spacer never
 * changes after it is created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elsania.clefs.R

/** The empty spacer item of the chapter grid (ClefEmptyModel). */
class ClefEmptyWire : ItemViewBinder {
    /**
     * Passing parent with attachToRoot false gives the view its layout params without adding it to
     * parent.
     */
    override fun createView(context: Context, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.empty_item_wire, parent, false)

    override fun bind(item: Any) {}

    override fun bindPayloads(item: Any, payloads: List<*>) {}

    override fun setItemListener(item: Any, listener: ItemListener) {}
}
