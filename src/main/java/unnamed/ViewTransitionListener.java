/*
 * An update listener that passes each frame's animated fraction to ViewTransition.update, together
 * with the two views fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewTransition owner;
    public final View startView;
    public final View endView;

    public ViewTransitionListener(ViewTransition owner, View startView, View endView) {
        this.owner = owner;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction includes the animator's interpolation, so an overshooting
        // interpolator can give values outside 0 to 1.
        this.owner.update(this.startView, this.endView, animation.getAnimatedFraction());
    }
}
