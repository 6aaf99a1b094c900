/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase, with every getter and
 * setFraction going to the wrapped animation, so the values passed to the base constructor don't
 * reach callers of these methods.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class PlatformInsetsAnimation extends InsetsAnimationBase {

    public final WindowInsetsAnimation animation;

    public PlatformInsetsAnimation(WindowInsetsAnimation animation) {
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final int getTypeMask() {
        // Type mask and fraction are read through InsetsAnimationAccess; the other members call
        // the animation directly.
        return InsetsAnimationAccess.typeMaskOf(this.animation);
    }

    @Override
    public final float getFraction() {
        return InsetsAnimationAccess.fractionOf(this.animation);
    }

    @Override
    public final void setFraction(float fraction) {
        this.animation.setFraction(fraction);
    }

    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getAlpha() {
        return this.animation.getAlpha();
    }
}
