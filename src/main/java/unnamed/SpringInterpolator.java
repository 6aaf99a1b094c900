/*
 * Damped spring used as an interpolator. getInterpolation advances position and velocity from
 * lastTime to the given time, pulling toward target with the stiffness, damping and mass, and
 * returns the position. Bit 1 of wrapFlags bounces the position off 0 and bit 2 bounces it off 1.
 * When the energy measure in isStopped falls to threshold, the position snaps to target.
 * getVelocity always returns 0, whatever the simulated velocity.
 */
package unnamed;

public final class SpringInterpolator implements Interpolator2 {
    public double damping;
    public float lastTime;
    public float mass;
    public float position;
    public double stiffness;
    public double target;
    public float threshold;
    public float velocity;
    public int wrapFlags;

    @Override // unnamed.Interpolator2
    public final boolean isStopped() {
        double d = this.position - this.target;
        double d2 = this.stiffness;
        double d3 = this.velocity;
        // sqrt((k*x^2 + m*v^2)/k) is the displacement that holds the same spring energy. Example:
        // k = 100, x = 0.03, v = 0.4 and m = 1 give sqrt((0.09 + 0.16)/100) = 0.05.
        return Math.sqrt(((d2 * d * d) + (d3 * d3 * this.mass)) / d2) <= this.threshold;
    }

    @Override // unnamed.Interpolator2
    public final float getVelocity() {
        return 0.0f;
    }

    @Override // unnamed.Interpolator2
    public final float getInterpolation(float f) {
        double d = f - this.lastTime;
        // When time did not move forward, the state is left as it is and only lastTime is updated.
        if (!(d <= 0.0d)) {
            double d2 = this.stiffness;
            double d3 = this.damping;
            // Split the elapsed time into enough sub-steps for a stable integration.
            int i2 = (int) ((9.0d / (Math.sqrt(d2 / this.mass) * d * 4.0d)) + 1.0d);
            // Example: k = 100, m = 1 and an elapsed 0.1 give 9/(10*0.1*4) = 2.25; adding 1 and
            // truncating yields 3 sub-steps.
            double d4 = d / i2;
            for (int i3 = 0; i3 < i2; i3++) {
                float pos = this.position;
                double d5 = pos;
                double d7 = this.target;
                float vel = this.velocity;
                double d8 = vel;
                double d6 = this.mass;
                // Midpoint step. d10 is the velocity half a sub-step ahead under the force -k*(x -
                // target) - c*v. d12 is the full sub-step velocity change, using the force at that
                // midpoint.
                double d10 = ((((-d2) * (d5 - d7)) - (d3 * d8)) / d6 * d4 / 2.0d) + d8;
                double d12 = (((-((d4 * d10 / 2.0d) + d5 - d7)) * d2) - (d10 * d3)) / d6 * d4;
                float newVelocity = vel + (float) d12;
                this.velocity = newVelocity;
                float newPosition = pos + (float) (((d12 / 2.0d) + d8) * d4);
                this.position = newPosition;
                int i = this.wrapFlags;
                if (i > 0) {
                    // Mirroring both position and velocity keeps the value inside [0, 1] on the
                    // wrapped sides; for example, 1.1 with bit 2 becomes 0.9.
                    if (newPosition < 0.0f && (i & 1) == 1) {
                        newPosition = -newPosition;
                        this.position = newPosition;
                        newVelocity = -newVelocity;
                        this.velocity = newVelocity;
                    }
                    if (newPosition > 1.0f && (i & 2) == 2) {
                        this.position = 2.0f - newPosition;
                        this.velocity = -newVelocity;
                    }
                }
            }
        }
        this.lastTime = f;
        if (isStopped()) {
            this.position = (float) this.target;
        }
        return this.position;
    }
}
