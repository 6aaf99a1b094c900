/*
 * Converts elapsed time into a position on a deceleration curve and writes the current velocity
 * into the motion layout's D field, which getProgress then reports back. Velocity and startOffset
 * start at zero and are set by the caller before use.
 */
package unnamed;

/**
 * Velocity based interpolator, decelerates using input velocity and constant acceleration
 */
public final class FlingInterpolator extends VelocityAwareInterpolator {
    public final androidx.constraintlayout.motion.widget.b motionLayout;

    public float initialVelocity;
    public float acceleration;
    public float startOffset;

    @Override
    public final float getProgress() {
        return this.motionLayout.D;
    }

    @Override
    public final float getInterpolation(float progress) {
        if (this.initialVelocity > 0.0f) {
            // Time is capped at the moment the velocity reaches zero. For example, with v=2, a=4
            // and time 1, the cap is 0.5, D becomes 0, and the result is 2*0.5 - 2*0.5/2 = 0.5
            // plus startOffset.
            final float stopTime = this.initialVelocity / this.acceleration;
            final float timeInSeconds = stopTime < progress ? stopTime : progress;
            final float distance = this.acceleration * timeInSeconds;
            this.motionLayout.D = this.initialVelocity - distance;
            return this.initialVelocity * timeInSeconds - distance * timeInSeconds / 2.0f + this.startOffset;
        } else {
            // Negative velocity mirrors the positive case: velocity rises by a*t toward zero, and
            // the position is v*t + a*t²/2 with the same cap on time.
            final float stopTime = -this.initialVelocity / this.acceleration;
            final float timeInSeconds = stopTime < progress ? stopTime : progress;
            final float distance = this.acceleration * timeInSeconds;
            this.motionLayout.D = distance + this.initialVelocity;
            return distance * timeInSeconds / 2.0f + this.initialVelocity * timeInSeconds + this.startOffset;
        }
    }

    public FlingInterpolator(androidx.constraintlayout.motion.widget.b motionLayout) {
        this.motionLayout = motionLayout;
        this.initialVelocity = 0.0f;
        this.startOffset = 0.0f;
    }
}
