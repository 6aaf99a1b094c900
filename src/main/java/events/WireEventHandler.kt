package events

import android.view.View
import clefitems.ClefListItem
import com.obraria.wire.WireEvent

/** Hands a row's click to the page, with the row's model and view. */
class WireEventHandler(
    @JvmField val handler: (WireEvent, ClefListItem, View) -> Unit,
    @JvmField val kind: Int,
) {
    fun onEvent(event: WireEvent, item: ClefListItem, view: View) = handler(event, item, view)
}
