/*
 * Adapts platform window-insets animation callbacks to an InsetsAnimationDelegate that works with
 * compat wrapper types. Each platform WindowInsetsAnimation maps to one AnimationState in
 * animationStates. The state is created the first time any callback sees that animation and
 * removed in onEnd, so onPrepare, onStart and each onProgress for the same animation all reach the
 * same state object. onProgress refreshes every running animation's fraction into its state, gives
 * the delegate a read-only list of those states plus wrapped insets, and turns the delegate's
 * result back into platform WindowInsets.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimation.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends Callback {
    /**
     * Read-only view over animationsBuffer, created once together with the buffer and passed to
     * the delegate on every progress call.
     */
    public List animations;
    public ArrayList animationsBuffer;
    /**
     * Keyed by the platform animation object. Entries are added by getAnimationState and removed
     * only in onEnd.
     */
    public final HashMap animationStates = new HashMap<>();
    public final InsetsAnimationDelegate delegate;

    public InsetsAnimationCallback(InsetsAnimationDelegate insetsAnimationDelegate) {
        // Dispatch mode 0 is WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP, so the animation
        // is not passed on to child views' callbacks.
        super(0);
        delegate = insetsAnimationDelegate;
    }

    /**
     * Returns the cached state for this animation, or creates one, caches it and returns it. So
     * whichever callback comes first creates the entry.
     */
    public final AnimationState getAnimationState(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = animationStates;
        AnimationState animationState = (AnimationState) hashMap.get(windowInsetsAnimation);
        if (animationState == null) {
            AnimationState animationState2 = new AnimationState(0, null, 0L);
            // The compat impl wrapping the platform animation is attached only on SDK 30 and
            // above, where WindowInsetsAnimation exists.
            if (Build.VERSION.SDK_INT >= 30) {
                animationState2.impl = new InsetsAnimationCompat(windowInsetsAnimation);
            }
            hashMap.put(windowInsetsAnimation, animationState2);
            return animationState2;
        }
        return animationState;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        // The delegate is called before the entry is removed, so it still gets the same state it
        // saw in earlier callbacks.
        delegate.onEnd(getAnimationState(windowInsetsAnimation));
        animationStates.remove(windowInsetsAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        delegate.onPrepare(getAnimationState(windowInsetsAnimation));
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets windowInsets, List<WindowInsetsAnimation> list) {
        ArrayList arrayList = animationsBuffer;
        // The buffer is allocated once, sized for the first call's list, then cleared and refilled
        // each frame. A delegate that keeps the list will see its contents replaced on the next
        // call.
        if (arrayList == null) {
            animations = Collections.unmodifiableList(this.animationsBuffer = new ArrayList(list.size()));
        } else {
            arrayList.clear();
        }
        // Walks from last to first, so the buffer holds states in reverse of the platform's order.
        // For example, running animations [a, b] give [state(b), state(a)].
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation animation = InsetsAnimationHelper.asWindowInsetsAnimation(list.get(size));
            AnimationState animationState = getAnimationState(animation);
            float fraction = AnimationFractionHelper.getFraction(animation);
            // Copies the platform fraction into the state's impl before the delegate reads it.
            // This relies on impl having been set, which getAnimationState does only on SDK 30 and
            // above.
            animationState.impl.setFraction(fraction);
            animationsBuffer.add(animationState);
        }
        // Wraps the platform insets with no view attached before handing them to the delegate.
        WindowInsetsCompatHolder insetsCompat = WindowInsetsCompatHolder.toWindowInsetsCompat(windowInsets, null);
        List list2 = animations;
        InsetsAnimationDelegate insetsAnimationDelegate = delegate;
        WindowInsetsCompatHolder result = insetsAnimationDelegate.onProgress(insetsCompat, list2);
        return result.toWindowInsets();
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final android.view.WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, android.view.WindowInsetsAnimation.Bounds bounds) {
        // The delegate may return different bounds from the ones passed in. Its lower and upper
        // insets become the platform Bounds returned to the system, and a null result throws
        // NullPointerException at getClass.
        AnimationBoundsHolder result = delegate.onStart(getAnimationState(windowInsetsAnimation), new AnimationBoundsHolder(bounds));
        result.getClass();
        InsetsAnimationHelper.prepareBounds();
        return InsetsAnimationHelper.createBounds(((InsetsCompat) result.lowerBound).toInsets(), ((InsetsCompat) result.upperBound).toInsets());
    }
}
