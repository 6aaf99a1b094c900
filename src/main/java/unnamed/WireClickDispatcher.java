package unnamed;

import android.view.View;

import com.obraria.wire.WireEvent;

public final class WireClickDispatcher implements ItemListener {
    public final ButtonNoteNameResolver listener;

    public WireClickDispatcher(ButtonNoteNameResolver noteListener) {
        listener = noteListener;
    }

    @Override
    public void onEvent(WireEvent event, Object item, View view) {
        // The getClass calls throw NullPointerException for a null item or view, even on non-click
        // events.
        item.getClass();
        view.getClass();
        if (event == WireEvent.CLICK) {
            this.listener.onItemClick(item);
        }

    }
}
