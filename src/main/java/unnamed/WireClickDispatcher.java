/*
 * Passes the item to the wrapped Function1 only when the event is CLICK; other events do nothing.
 */
package unnamed;

import android.view.View;

import com.obraria.wire.WireEvent;

import kotlin.jvm.functions.Function1;

public final class WireClickDispatcher implements ItemListener {
    public final Function1 listener;

    public WireClickDispatcher(Function1 noteListener) {
        listener = noteListener;
    }

    @Override
    public void onEvent(WireEvent event, Object item, View view) {
        // The getClass calls throw NullPointerException for a null item or view, even on non-click
        // events.
        item.getClass();
        view.getClass();
        if (event == WireEvent.CLICK) {
            this.listener.invoke(item);
        }

    }
}
