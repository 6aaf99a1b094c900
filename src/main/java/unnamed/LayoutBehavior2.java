/*
 * Base class of default hooks for a child of a CoordinatorLayout. Apart from onNestedScroll, every
 * hook returns false, does nothing, or, in onSaveInstanceState, returns the empty saved state, so
 * subclasses override only the hooks they need. onNestedScroll is the one default that does work:
 * it marks all unconsumed scroll as consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class LayoutBehavior2 {
    public LayoutBehavior2() {

    }

    /**
     * By default no dodge rect is reported, and the rect is left untouched.
     */
    public boolean getInsetDodgeRect(View child, Rect rect) {
        return false;
    }

    public boolean layoutDependsOn(View child, View dependency) {
        return false;
    }

    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout parent, View child) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec) {
        return false;
    }

    public boolean isDirty(View child) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout parent, View child,
                                  View target, int dx, int dy, int[] consumed, int type) {
    }

    public void onNestedScroll(CoordinatorLayout parent, View child,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // The unconsumed deltas are added into consumed, so the caller sees the whole scroll as
        // used. For example, with dxUnconsumed 5 and consumed[0] 2, consumed[0] becomes 7. The
        // array needs at least two elements.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    public Parcelable onSaveInstanceState(View child) {
        // The shared empty state is returned instead of null, so this default never yields a null
        // Parcelable.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent, View child,
                                       View target, int axes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child,
                                   View target, int type) {
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }
}
