/*
 * Callback contract for session events: attach with an Android Context, item add, click, dismiss
 * and remove, refresh and selection changes; four handlers return a boolean.
 */
package unnamed;

import android.content.Context;

public interface SessionEventListener {
    void onAttach(Context context, EventSession session);

    boolean onDismiss();

    boolean onItemAdded(SessionItem item);

    boolean onItemClicked(SessionTarget target);

    boolean onItemDismissed(SessionItem item);

    void onItemRemoved(SessionEntry entry);

    void onRefresh();

    void onSelectionChanged(EventSession session, boolean selected);
}
