/*
 * Handles a click on a multi-choice dialog list. It reads the row's checked state back from the
 * list view and mirrors it into params.checkedItems. It then passes the row index and that state,
 * with the controller's dialog, to the params' multi-choice listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class AlertListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams owner;
    public final AlertController$RecycleListView listView;
    public final DialogController holder;

    public AlertListItemClickListener(DialogParams params, AlertController$RecycleListView recycleListView, DialogController controller) {
        this.owner = params;
        this.listView = recycleListView;
        this.holder = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams params = this.owner;
        boolean[] checkedItems = params.checkedItems;
        AlertController$RecycleListView recycleListView = this.listView;
        // checkedItems is optional; when it is null only the listener is told. Row index i indexes
        // the array directly, so the array needs one slot per row.
        if (checkedItems != null) {
            checkedItems[i] = recycleListView.isItemChecked(i);
        }
        params.multiChoiceListener.onClick(this.holder.dialog, i, recycleListView.isItemChecked(i));
    }
}
