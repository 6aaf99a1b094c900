/*
 * Supplies accessibility behavior for one of two kinds of target, chosen by the mode byte. Mode 0
 * adds a CheckableImageButton's state to accessibility events and node info. Mode 1 treats the
 * target as a RecyclerItemAccessibilityDelegate: node info and actions go to its wrapped delegate,
 * and the RecyclerView's adapter is then told the item's position. Mode and target are both fixed
 * at construction, so every callback casts the target according to that same mode.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.CheckableImageButton;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateBase {
    /**
     * Selects the target's type: 0 means a CheckableImageButton, 1 means a
     * RecyclerItemAccessibilityDelegate. A mismatched pair fails with ClassCastException at the
     * first callback that casts.
     */
    public final byte mode;
    public final Object target;

    public AccessibilityDelegateWrapper(Object target, byte mode) {
        super();

        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // The value is read from the button's field d each time an event is built, so
                // every event carries the value d has at that moment.
                accessibilityEvent.setChecked(((CheckableImageButton) target).d);
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoHolder nodeInfoHolder) {
        byte mode = this.mode;
        Object target = this.target;

        switch (mode) {
            case 0: {
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoHolder.nodeInfo;
                // The platform delegate fills in the standard node fields first, and the checkable
                // and checked values are added on top of them.
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);

                accessibilityNodeInfo.setCheckable(((CheckableImageButton)target).e);
                accessibilityNodeInfo.setChecked(((CheckableImageButton)target).d);
                break;
            }
            default: {
                RecyclerItemAccessibilityDelegate itemDelegate = (RecyclerItemAccessibilityDelegate)target;
                // The wrapped delegate fills the node first, and the adapter is notified only
                // after that.
                itemDelegate.wrappedDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfoHolder);

                RecyclerView recyclerView = itemDelegate.recyclerView;
                // getClass() serves as a null check, so a null recyclerView throws
                // NullPointerException here before any position lookup.
                recyclerView.getClass();

                int position = RecyclerView.L(view);
                RecyclerAdapter adapter = recyclerView.getAdapter();

                // Adapters that do not implement ItemAccessibilityAdapter are skipped, so each
                // adapter can choose whether to take the callback.
                if (adapter instanceof ItemAccessibilityAdapter) {
                    ((ItemAccessibilityAdapter)adapter).onItemNodeInfoInitialized(position);
                }

                break;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Only mode 1 sends actions to the wrapped item delegate, and every other mode uses the
        // base implementation.
        return mode == 1 ? ((RecyclerItemAccessibilityDelegate)target).wrappedDelegate.performAccessibilityAction(view, i, bundle) : super.performAccessibilityAction(view, i, bundle);
    }
}
