/*
 * Turns a click on the toolbar wrapper's anchor view into a menu-item selection. The constructor
 * builds one ActionMenuItem from the wrapper's context and title, and onClick hands that same item
 * to the wrapper's window callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final ActionMenuItem action;
    public final ToolbarWrapper item;

    public ActionMenuClickListener(ToolbarWrapper item) {
        this.item = item;

        Context context = this.item.anchorView.getContext();
        CharSequence title = this.item.title;
        // The item is built once and reused, so every click passes the same title that the wrapper
        // had when this listener was constructed.
        ActionMenuItem menuItem = new ActionMenuItem();
        // Default shortcut modifiers (META_CTRL_ON) and flags
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.action = menuItem;
    }

    @Override
    public final void onClick(View v) {
        ToolbarWrapper m = this.item;
        Window.Callback callback = m.callback;

        // A missing callback or a disabled wrapper makes the click a no-op, and the feature id
        // passed is always 0.
        if (callback != null && m.enabled) {
            callback.onMenuItemSelected(0, action);
        }
    }
}
