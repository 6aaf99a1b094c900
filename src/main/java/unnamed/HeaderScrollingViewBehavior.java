/*
 * Measures and places a scrolling view that sits below an AppBarLayout inside a CoordinatorLayout.
 * onMeasureChild gives a match_parent or wrap_content child the parent's height plus the header's
 * scroll range, so it can fill the space freed as the header scrolls away. onLayoutChild places
 * the child under the header's bottom, moves it up by getScrollOffset and records verticalOffset.
 * childRect and outRect are scratch rectangles that every layout pass reuses.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.List;
import java.util.WeakHashMap;

public abstract class HeaderScrollingViewBehavior extends OffsetBehavior {
    /**
     * Gap between the child's placed top and the header's bottom from the last layout, reset to 0
     * when there is no header.
     */
    public int verticalOffset;
    /**
     * When 0, getScrollOffset returns 0 and the child is not moved up over the header.
     */
    public int maxOffset;
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();

    public HeaderScrollingViewBehavior() {
        verticalOffset = 0;
    }

    // The argument is not passed on; the base always receives 0.
    public HeaderScrollingViewBehavior(int i) {
        super(0);
        verticalOffset = 0;
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        // Only match_parent and wrap_content heights are remeasured; a fixed height returns false
        // and leaves measuring to the parent.
        int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the child's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height

            List<View> dependencies = parent.h(child);
            AppBarLayout header = AppBarLayout.ScrollingViewBehavior.v(dependencies);

            // With no header, false lets the parent measure the child itself.
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0 falls back to the parent's current height.
                if (availableHeight > 0) {
                    // Reading the static field makes sure its class is initialised
                    WeakHashMap map = InputCommitter.weakMap;
                    // Insets are added back for a header that fits system windows, e.g. size 1000
                    // with top 24 and bottom 48 gives 1072.
                    if (header.getFitsSystemWindows()) {
                        WindowInsetsHolder insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            int insetTop = insets.getSystemWindowInsetTop();
                            availableHeight += insets.getSystemWindowInsetBottom() + insetTop;
                        }
                    }
                } else {
                    availableHeight = parent.getHeight();
                }

                // Example: available 1000, scroll range 200 and header 300 give 1200; the ordinary
                // branch then takes off the header, leaving 900.
                int height = availableHeight + header.getTotalScrollRange();

                int headerHeight = header.getMeasuredHeight();
                // The SearchBar behaviour keeps the full height and instead shifts the child up by
                // the header height, so the child overlaps the header.
                if (this instanceof SearchBar.ScrollingViewBehavior) {
                    child.setTranslationY(-headerHeight);
                } else {
                    child.setTranslationY(0.0F);
                    height -= headerHeight;
                }

                // match_parent becomes EXACTLY, while wrap_content becomes AT_MOST so the child
                // may stay smaller.
                int heightMode = childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ?
                        View.MeasureSpec.EXACTLY :
                        View.MeasureSpec.AT_MOST;
                parent.r(
                        parentWidthMeasureSpec,
                        widthUsed,
                        View.MeasureSpec.makeMeasureSpec(height, heightMode),
                        child);

                // Returning true tells the parent the child has already been measured.
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        List<View> dependencies = parent.h(child);
        View header = AppBarLayout.ScrollingViewBehavior.v(dependencies);

        if (header != null) {
            BehaviorLayoutParams lp = (BehaviorLayoutParams) child.getLayoutParams();

            // The bottom reaches past the parent by the header's bottom, e.g. header bottom 150
            // and parent height 1000 give a top of 150 and a bottom of 1150.
            Rect available = this.childRect;
            available.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

            WindowInsetsHolder insets = parent.getLastWindowInsets();
            if (insets != null) {
                // Reading the static field makes sure its class is initialised
                WeakHashMap map = InputCommitter.weakMap;
                // Side insets are trimmed only when the parent fits system windows and the child
                // does not handle them itself.
                if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                    available.left += insets.getSystemWindowInsetLeft();
                    available.right -= insets.getSystemWindowInsetRight();
                }
            }

            int gravity = lp.gravity;
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = 8388659;
            }

            Rect out = this.outRect;
            Gravity.apply(
                    gravity,
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    available,
                    out,
                    layoutDirection);

            // The child is moved up by the scroll offset, e.g. an offset of 40 puts a top of 150
            // at 110.
            int scrollOffset = getScrollOffset(header);
            int overlap = -scrollOffset;
            child.layout(
                    out.left,
                    out.top + overlap,
                    out.right,
                    out.bottom + overlap);

            // This uses the unshifted out.top, so the overlap is not counted; a top-aligned child
            // with no margin gets 0.
            this.verticalOffset = out.top - header.getBottom();
        } else {
            // With no header, the parent lays the child out and the offset resets.
            parent.q(child, layoutDirection);
            this.verticalOffset = 0;
        }
    }

    /**
     * Turns the header's scroll position into an overlap between 0 and maxOffset.
     */
    public final int getScrollOffset(View child) {
        if (this.maxOffset == 0) {
            return 0;
        }

        float offsetFactor = 0.0F;
        if (child instanceof AppBarLayout) {
            AppBarLayout abl = (AppBarLayout) child;
            int totalScrollRange = abl.getTotalScrollRange();
            int preScrollDown = abl.getDownNestedPreScrollRange();
            LayoutBehavior2 behavior = ((BehaviorLayoutParams) abl.getLayoutParams()).behavior;
            int offset = behavior instanceof AppBarLayout.BaseBehavior
                    ? ((AppBarLayout.BaseBehavior) behavior).u()
                    : 0;
            // Example: total range 200, pre-scroll range 0 and behaviour offset -50 give a factor
            // of 1 - 50/200 = 0.75, so a maxOffset of 40 yields 30.
            if (preScrollDown == 0 || totalScrollRange + offset > preScrollDown) {
                int availScrollRange = totalScrollRange - preScrollDown;
                // A zero range leaves the factor at 0, which avoids dividing by zero, so the
                // result is 0.
                if (availScrollRange != 0) {
                    offsetFactor = (float) offset / (float) availScrollRange + 1.0F;
                }
            }
        }
        int maxOffset = this.maxOffset;
        return ClefConverters.clamp(
                (int) (offsetFactor * maxOffset),
                0,
                maxOffset);
    }
}
