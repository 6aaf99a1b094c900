/*
 * Holds an enabled flag and pushes it to a list of ToggleEntry items, notifying each entry whose
 * checked state changes; handle() is left to subclasses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ToggleController {
    public boolean enabled;
    public final Object listeners;
    public final Object entries;

    public ToggleController(ControllerHost host) {
        enabled = false;
        listeners = new ListenerSet();
        this.entries = host;
    }

    public ToggleController(boolean enabled) {
        entries = new ArrayList<>();
        this.enabled = enabled;
        listeners = new CopyOnWriteArrayList();
    }

    public abstract void handle();

    /**
     * Needs entries to be the ArrayList made by the boolean constructor. Each entry's checked
     * becomes enabled && enabledOnly; for example, enabled true with enabledOnly false gives
     * false. Only entries whose value changes notify their visitor's target, and an entry with a
     * null visitor is skipped.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        ArrayList<Object> entryList = (ArrayList<Object>) this.entries;
        int size = entryList.size();
        for (int i = 0; i < size; i++) {
            ToggleEntry entry = (ToggleEntry) entryList.get(i);
            boolean isEnabled = enabled;
            boolean value = isEnabled && entry.enabledOnly;

            if (entry.checked != value) {
                entry.checked = value;
                NavigationVisitor changeListener = entry.visitor;

                if (changeListener != null) {
                    ((ChangeNotifier) changeListener.target).notifyChanged();
                }
            }
        }
    }
}
