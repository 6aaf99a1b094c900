/*
 * Animator callback that applies the current animated float to the owner's view. Type 0 drives
 * alpha, and any other type drives both X and Y scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final byte type;
  public final ClearTextEndIconDelegate owner;

  public FadeScaleUpdateListener(ClearTextEndIconDelegate owner, byte type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (type) {
      case 0:
        // The animator must produce Float values; any other value type fails at this cast.
        float alpha = (float) animation.getAnimatedValue();
        owner.view.setAlpha(alpha);
        break;
      default:
        float scale = (float) animation.getAnimatedValue();
        View view = owner.view;
        view.setScaleX(scale);
        view.setScaleY(scale);
        break;
    }
  }
}
