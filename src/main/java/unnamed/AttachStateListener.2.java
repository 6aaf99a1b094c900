/*
 * On attach, the listener removes itself and asks for window insets again. Kind 0 calls
 * requestApplyInsets directly and any other kind goes through ViewInsetsHelper.requestInsets. On
 * detach it does nothing beyond a null check for kind 0.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte kind;

    public AttachStateListener(byte kind) {
        this.kind = kind;
    }

    private final void noOp(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                view.getClass();
                // Removing itself first makes this a one-shot listener, so later re-attaches do
                // not trigger another request.
                view.removeOnAttachStateChangeListener(this);
                view.requestApplyInsets();
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = InputCommitter.viewRegistry;
                ViewInsetsHelper.requestInsets(view);
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                view.getClass();
                return;
            default:
                return;
        }
    }
}
