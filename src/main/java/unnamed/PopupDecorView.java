/*
 * The root frame of a popup panel. Key events go to its PopupController first. A press that starts
 * outside its bounds, with a few pixels of slack, closes panel 0.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class PopupDecorView extends ContentFrameLayout {
    public final PopupController controller;

    public PopupDecorView(PopupController controller, ThemedContext context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // super.dispatchKeyEvent runs only when the controller did not consume the event.
        return controller.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A touch outside the view's bounds closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                PopupController popupController = this.controller;
                popupController.closePanel(popupController.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // The drawable is looked up through ViewBindingUtils with this view's own context.
        setBackgroundDrawable(ViewBindingUtils.getDrawable(getContext(), resId));
    }
}
