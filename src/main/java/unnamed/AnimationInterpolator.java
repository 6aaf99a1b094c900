package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/**
 * The Material motion curves the stave and the input panel animate with: kind 1 linear-out
 * slow-in, kind 2 fast-out slow-in, any other kind fast-out linear-in.
 */
public final class AnimationInterpolator implements TimeInterpolator {
    public final PathInterpolator curve;

    public AnimationInterpolator(byte kind) {
        switch (kind) {
            case 1:
                curve = new PathInterpolator(0f, 0f, 0.2f, 1f);
                break;
            case 2:
                curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
                break;
            default:
                curve = new PathInterpolator(0.4f, 0f, 1f, 1f);
                break;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
