/*
 * Turns window-inset changes on a view into inset animations. The constructor copies the view's
 * root insets as the baseline in lastInsets. Each laid-out onApplyWindowInsets call compares the
 * new insets with that baseline, one inset type at a time. When some types strictly grew or
 * shrank, it prepares an AnimationState, dispatches the prepare step and attaches listeners to a
 * 0-to-1 ValueAnimator, then hands that animator to a ViewTaskRunnable scheduled through
 * PreDrawAction. On most paths the new insets then replace the baseline. The platform insets go to
 * the view's own handling unless the view carries the tag_on_apply_window_listener tag.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.elsania.clefs.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationDelegate listener;
    /**
     * Baseline insets that the next change is measured against; null until root insets can be
     * read.
     */
    public WindowInsetsCompatHolder lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationDelegate callback) {
        this.listener = callback;
        WeakHashMap weakHashMap = ViewCompatState.animatorMap;
        WindowInsetsCompatHolder rootInsets = RootInsetsReader.getRootWindowInsets(view);
        // With no root insets available, the baseline starts null and the first laid-out apply
        // call retries the read.
        if (rootInsets != null) {
            int i = Build.VERSION.SDK_INT;
            // copies the root insets with the builder that fits the platform level
            rootInsets = (i >= 34 ? new ValueWriter(rootInsets)
                    : i >= 31 ? new ValueBase(rootInsets)
                    : i >= 30 ? new InsetsBuilder30(rootInsets)
                    : i >= 29 ? new InsetsBuilder29(rootInsets) : new InsetsBuilder20(rootInsets)).build();
        } else {
            rootInsets = null;
        }
        this.lastInsets = rootInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before layout no animation is started; the new insets only become the baseline.
        if (view.isLaidOut()) {
            WindowInsetsCompatHolder windowInsetsCompatHolder = WindowInsetsCompatHolder.fromPlatform(windowInsets, view);
            InsetsImpl currentImpl = windowInsetsCompatHolder.impl;
            WindowInsetsCompatHolder windowInsetsCompatHolder2 = this.lastInsets;
            if (windowInsetsCompatHolder2 == null) {
                WeakHashMap weakHashMap = ViewCompatState.animatorMap;
                windowInsetsCompatHolder2 = RootInsetsReader.getRootWindowInsets(view);
                this.lastInsets = windowInsetsCompatHolder2;
            }
            // If there is still no baseline after the retry, these insets become it and nothing
            // animates.
            if (windowInsetsCompatHolder2 == null) {
                this.lastInsets = windowInsetsCompatHolder;
                if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                    return view.onApplyWindowInsets(windowInsets);
                }
            } else {
                InsetsAnimationDelegate delegate = InsetsAnimationDispatcher.getCallback(view);
                if (delegate != null) {
                    // If the view's callback has already been dispatched these same insets, the
                    // change is not animated again and lastInsets is left unchanged.
                    if (Objects.equals((WindowInsetsCompatHolder) delegate.dispatchedInsets, windowInsetsCompatHolder)) {
                        if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                            return view.onApplyWindowInsets(windowInsets);
                        }
                        return windowInsets;
                    }
                }
                int[] iArr = new int[1];
                int[] iArr2 = new int[1];
                WindowInsetsCompatHolder windowInsetsCompatHolder3 = this.lastInsets;
                // Visits the ten single-bit type masks 1, 2, 4 and so on up to 512. Each type goes
                // into iArr when it grew or into iArr2 when it shrank.
                for (int i = 1; i <= 512; i <<= 1) {
                    InsetsCompat current = currentImpl.getInsets(i);
                    InsetsCompat previous = windowInsetsCompatHolder3.impl.getInsets(i);
                    boolean z = current.left > previous.left || current.top > previous.top || current.right > previous.right || current.bottom > previous.bottom;
                    boolean z2 = current.left >= previous.left && current.top >= previous.top && current.right >= previous.right && current.bottom >= previous.bottom;
                    // z means some side grew and z2 means no side shrank; the test passes only
                    // when the two agree. Grew with nothing shrunk goes to iArr; nothing grew
                    // while some side shrank goes to iArr2. Unchanged insets (false, true) and
                    // mixed changes (true, false) are skipped. Example: bottom going from 0 to 800
                    // with the other sides equal marks that type as grown.
                    if (z != (!z2)) {
                        if (z) {
                            iArr[0] = i | iArr[0];
                        } else {
                            iArr2[0] = i | iArr2[0];
                        }
                    }
                }
                int i2 = iArr[0];
                int i3 = iArr2[0];
                int i4 = i2 | i3;
                // No type grew or shrank cleanly, so the new insets just become the baseline.
                if (i4 == 0) {
                    this.lastInsets = windowInsetsCompatHolder;
                    if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                        return view.onApplyWindowInsets(windowInsets);
                    }
                } else {
                    WindowInsetsCompatHolder windowInsetsCompatHolder4 = this.lastInsets;
                    Interpolator interpolator = null;
                    // The first matching rule wins: bit 8 grown, then bit 8 shrunk, then any of
                    // bits 1, 2, 4 or 512 (mask 0x207) grown, then shrunk. Any other change leaves
                    // the interpolator null.
                    if ((i2 & 8) != 0) {
                        interpolator = InsetsAnimationDispatcher.imeShowInterpolator;
                    } else if ((i3 & 8) != 0) {
                        interpolator = InsetsAnimationDispatcher.imeHideInterpolator;
                    } else if ((i2 & 0x207) != 0) {
                        interpolator = InsetsAnimationDispatcher.barsShowInterpolator;
                    } else if ((i3 & 0x207) != 0) {
                        interpolator = InsetsAnimationDispatcher.barsHideInterpolator;
                    }
                    // 250 ms by default, or 160 ms whenever bit 8 is in the combined mask, whether
                    // it grew or shrank.
                    long j = 250;
                    if ((i4 & 8) != 0) {
                        j = 160;
                    }

                    AnimationState animationState = new AnimationState(i4, interpolator, j);
                    // Starts the animation state at fraction 0 before any update arrives.
                    animationState.impl.setFraction(0.0f);
                    ValueAnimator duration = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration(animationState.impl.getDurationMillis());

                    // The lower and upper bounds are the per-side min and max of the old and new
                    // insets over every changed type. Bottom going from 0 to 800 gives a lower
                    // bottom of 0 and an upper bottom of 800.
                    InsetsCompat currentBounds = currentImpl.getInsets(i4);
                    InsetsCompat previousBounds = windowInsetsCompatHolder4.impl.getInsets(i4);
                    int min = Math.min(currentBounds.left, previousBounds.left);
                    int min2 = Math.min(currentBounds.top, previousBounds.top);
                    int min3 = Math.min(currentBounds.right, previousBounds.right);
                    int min4 = Math.min(currentBounds.bottom, previousBounds.bottom);
                    InsetsCompat insetsCompat = InsetsCompat.of(min, min2, min3, min4);
                    InsetsCompat insetsCompat2 = InsetsCompat.of(Math.max(currentBounds.left, previousBounds.left), Math.max(currentBounds.top, previousBounds.top), Math.max(currentBounds.right, previousBounds.right), Math.max(currentBounds.bottom, previousBounds.bottom));
                    AnimationBoundsHolder animationBoundsHolder = new AnimationBoundsHolder(insetsCompat, insetsCompat2, (byte) 7);

                    // The prepare step is dispatched with the new insets before the animator gets
                    // its listeners or is scheduled.
                    InsetsAnimationDispatcher.dispatchPrepare(view, animationState, windowInsetsCompatHolder, false);
                    // The update listener captures both the old and the new insets, which is why
                    // the old baseline was saved in windowInsetsCompatHolder4 before lastInsets is
                    // overwritten below.
                    duration.addUpdateListener(new InsetsUpdateListener(animationState, windowInsetsCompatHolder, windowInsetsCompatHolder4, i4, view));
                    duration.addListener(new InsetsAnimationEndListener(animationState, view));

                    // The animator is handed to a ViewTaskRunnable run through PreDrawAction
                    // rather than started in this method.
                    PreDrawAction.schedule(view, new ViewTaskRunnable(view, animationState, animationBoundsHolder, duration, (byte) 1, false));

                    this.lastInsets = windowInsetsCompatHolder;
                    if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                        return view.onApplyWindowInsets(windowInsets);
                    }
                }
            }
        } else {
            this.lastInsets = WindowInsetsCompatHolder.fromPlatform(windowInsets, view);
            // The tag decides who consumes the insets. Without it, the view's own
            // onApplyWindowInsets runs and its result is returned; with it, the insets are
            // returned as received.
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(windowInsets);
            }
        }
        return windowInsets;
    }
}
