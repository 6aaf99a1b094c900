/*
 * Reports a click on a view to an ItemListener as WireEvent.CLICK, together with the item bound at
 * construction. Both mode branches run identical code, so mode does not change the behavior.
 */
package unnamed;

import android.view.View;

import com.obraria.wire.WireEvent;

public final class WireClickListener implements View.OnClickListener {
    public final byte mode;
    public final ItemListener eventTracker;
    public final Object item;

    public WireClickListener(ItemListener eventTracker, Object item, byte mode) {
        this.mode = mode;
        this.eventTracker = eventTracker;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        Object item = this.item;
        ItemListener eventTracker = this.eventTracker;
        switch (mode) {
            case 0: {
                WireEvent event = WireEvent.CLICK;
                // getClass() throws NullPointerException for a null view before the listener is
                // called.
                view.getClass();
                eventTracker.onEvent(event, item, view);
                break;
            }
            default:{
                WireEvent event = WireEvent.CLICK;
                view.getClass();
                eventTracker.onEvent(event, item, view);
                break;
            }
        }
    }
}
