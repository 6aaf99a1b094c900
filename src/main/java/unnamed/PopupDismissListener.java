/*
 * When its popup window is dismissed, this listener takes its global layout listener off the
 * anchor view's tree observer, so the layout listener is not called after the popup has closed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ListPopup popup;
    public final GlobalLayoutListener layoutListener;

    public PopupDismissListener(ListPopup popup, GlobalLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = popup.anchorView.getViewTreeObserver();
        // getViewTreeObserver is checked for null before the listener is removed.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
