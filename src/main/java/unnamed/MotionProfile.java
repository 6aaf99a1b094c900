/*
 * Plans and plays a one-dimensional motion over a given distance as a piecewise-linear velocity
 * profile of up to three segments: a ramp from start velocity to a peak over t1, a change to
 * coastVelocity over coastDuration, and a brake to zero over t3. configure must run first, filling
 * those times and the positions d1 and d2 reached at the ends of the first two segments, and phase
 * (1, 2 or 3) is the number of segments used. getInterpolation maps elapsed time to a position and
 * records both, and getVelocity and isFinished read those records.
 */
package unnamed;

public final class MotionProfile implements MotionInterpolator {
	public float distance;
	public float startVelocity;
	public float peakVelocity;
	public float coastVelocity;
	public float offset;
	public float d1;
	public float d2;
	public float coastDuration;
	public float t1;
	public float t3;
	public boolean reversed;
	public byte phase;
	public float lastValue;
	public float lastInput;

	@Override
	public final boolean isFinished() {
		// Finished once speed is under 1e-5 and the last position is within 1e-5 of distance.
		return getVelocity() < 1.0E-5f && Math.abs(this.distance - this.lastValue) < 1.0E-5f;
	}

	@Override
	public final float getVelocity() {
		float velocity = velocityAt(this.lastInput);
		// The sign is flipped when reversed so velocity follows the direction getInterpolation
		// moves in.
		return this.reversed ? -velocity : velocity;
	}

	/**
	 * Interpolates linearly within whichever segment time falls in, and phases 1 and 2 report 0
	 * after their last segment.
	 */
	public final float velocityAt(float time) {
		if (time <= this.t1) {
			float start = this.startVelocity;
			return start + (((this.peakVelocity - start) * time) / this.t1);
		} else if (this.phase == 1) {
			return 0.0f;
		} else {
			float elapsed = time - this.t1;
			float coastDuration = this.coastDuration;
			if (elapsed < coastDuration) {
				float peak = this.peakVelocity;
				return peak + (((this.coastVelocity - peak) * elapsed) / coastDuration);
			} else if (this.phase == 2) {
				return 0.0f;
			} else {
				float brakeElapsed = elapsed - coastDuration;
				float t3 = this.t3;
				return brakeElapsed < t3 ? this.coastVelocity - (((brakeElapsed * this.coastVelocity) / t3)) : 0.0f;
			}
		}
	}

	// Plans an accelerate / coast / brake profile that covers the given distance.
	public final void configure(float velocity, float distance, float acceleration, float maxVelocity, float maxTime) {
		this.distance = distance;
		// A zero start velocity becomes 1e-4 so the later divisions by velocity stay finite.
		if (velocity == 0.0f) {
			velocity = 1.0E-4f;
		}
		// The time v/a and distance v²/(2a) needed to brake from the start velocity to rest.
		float stopTime = velocity / acceleration;
		float stopDistance = stopTime * velocity / 2.0f;
		if (velocity < 0.0f) {
			// This reduces to sqrt(a·distance + v²/2), the same peak as the positive case; for v =
			// -2, a = 2 and distance 3 it is sqrt(8) ≈ 2.83.
			float peak = (float) Math.sqrt((distance - -velocity / acceleration * velocity / 2.0f) * acceleration);
			if (peak < maxVelocity) {
				this.phase = (byte) 2;
				this.startVelocity = velocity;
				this.peakVelocity = peak;
				this.coastVelocity = 0.0f;
				// A ramp from velocity to peak over t1 followed by a brake over coastDuration,
				// ending exactly at distance.
				float rampTime = this.t1 = (peak - velocity) / acceleration;
				this.coastDuration = peak / acceleration;
				this.d1 = (velocity + peak) * rampTime / 2.0f;
				this.d2 = distance;
				this.distance = distance;
				return;
			}
			// When the peak would reach maxVelocity, the motion ramps to the cap, holds it, then
			// brakes over t3; coastDuration is the time at the cap left after the ramp and brake
			// distances are taken out.
			this.phase = (byte) 3;
			this.startVelocity = velocity;
			this.peakVelocity = maxVelocity;
			this.coastVelocity = maxVelocity;
			float rampTime = this.t1 = (maxVelocity - velocity) / acceleration;
			float brakeTime = this.t3 = maxVelocity / acceleration;
			float rampDistance = (velocity + maxVelocity) * rampTime / 2.0f;
			float brakeDistance = brakeTime * maxVelocity / 2.0f;
			this.coastDuration = (distance - rampDistance - brakeDistance) / maxVelocity;
			this.d1 = rampDistance;
			this.d2 = distance - brakeDistance;
			this.distance = distance;
			return;
		}
		// If braking alone reaches the distance, one falling segment is used: t1 = 2·distance/v
		// gives average speed v/2 over the distance, so v = 4 and distance 2 give t1 = 1.
		if (stopDistance >= distance) {
			this.phase = (byte) 1;
			this.startVelocity = velocity;
			this.peakVelocity = 0.0f;
			this.d1 = distance;
			this.t1 = 2.0f * distance / velocity;
			return;
		}
		// Otherwise it tries cruising at v and then braking: with v = 2, a = 1 and distance 5, the
		// stop takes 2 s over 2 units and the cruise covers 3 units in 1.5 s, and phase 2 is
		// chosen if 3.5 s is under maxTime.
		float remaining = distance - stopDistance;
		float cruiseTime = remaining / velocity;
		if (cruiseTime + stopTime < maxTime) {
			this.phase = (byte) 2;
			this.startVelocity = velocity;
			this.peakVelocity = velocity;
			this.coastVelocity = 0.0f;
			this.d1 = remaining;
			this.d2 = distance;
			this.t1 = cruiseTime;
			this.coastDuration = stopTime;
			return;
		}
		// Too slow, so it accelerates to the speed at which ramp and brake together cover the
		// distance, peak² = v²/2 + a·distance; v = 2, a = 1 and distance 6 give peak ≈ 2.83.
		float peak = (float) Math.sqrt(velocity * velocity / 2.0f + acceleration * distance);
		float rampTime = (peak - velocity) / acceleration;
		this.t1 = rampTime;
		float brakeTime = this.coastDuration = peak / acceleration;
		if (peak < maxVelocity) {
			this.phase = (byte) 2;
			this.startVelocity = velocity;
			this.peakVelocity = peak;
			this.coastVelocity = 0.0f;
			this.t1 = rampTime;
			this.coastDuration = brakeTime;
			this.d1 = (velocity + peak) * rampTime / 2.0f;
			this.d2 = distance;
			return;
		}
		this.phase = (byte) 3;
		this.startVelocity = velocity;
		this.peakVelocity = maxVelocity;
		this.coastVelocity = maxVelocity;
		float accelTime = this.t1 = (maxVelocity - velocity) / acceleration;
		float decelTime = this.t3 = maxVelocity / acceleration;
		float accelDistance = (velocity + maxVelocity) * accelTime / 2.0f;
		float decelDistance = decelTime * maxVelocity / 2.0f;
		this.coastDuration = (distance - accelDistance - decelDistance) / maxVelocity;
		this.d1 = accelDistance;
		this.d2 = distance - decelDistance;
		this.distance = distance;
	}

	@Override
	public final float getInterpolation(float timeFraction) {
		float x;
		float t1 = this.t1;
		if (timeFraction <= t1) {
			float start = this.startVelocity;
			// Position is the integral of velocityAt: start·t + (peak − start)·t²/(2·t1) in the
			// ramp, with later segments adding their integrals to d1 or d2; past its last segment
			// a phase holds at d1, d2 or distance.
			x = (this.peakVelocity - start) * timeFraction * timeFraction / (t1 * 2.0f) + start * timeFraction;
		} else if (this.phase == 1) {
			x = this.d1;
		} else {
			float elapsed = timeFraction - t1;
			float coastDuration = this.coastDuration;
			if (elapsed < coastDuration) {
				float peak = this.peakVelocity;
				x = (this.coastVelocity - peak) * elapsed * elapsed / (coastDuration * 2.0f) + (peak * elapsed + this.d1);
			} else if (this.phase == 2) {
				x = this.d2;
			} else {
				float brakeElapsed = elapsed - coastDuration;
				float t3 = this.t3;
				if (brakeElapsed <= t3) {
					float d2 = this.d2;
					float covered = this.coastVelocity * brakeElapsed;
					x = (d2 + covered) - (((covered * brakeElapsed) / (t3 * 2.0f)));
				} else {
					x = this.distance;
				}
			}
		}
		// These two fields feed getVelocity and isFinished; offset shifts the result, and reversed
		// measures it backward from offset.
		this.lastValue = x;
		this.lastInput = timeFraction;
		return this.reversed ? this.offset - x : this.offset + x;
	}
}
