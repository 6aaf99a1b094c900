package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.hypot;
import static java.lang.Math.sin;

public final class ArcCurve {
    public static final double[] SAMPLE_TABLE = new double[91];

    // Easing lookup table, sampled evenly over [0,1]
    public double[] lookupTable;
    public double radius;

    // Control
    public double startProgress;
    public double endProgress;

    // Arc parameters
    public double startX;
    public double endX;
    public double startY;
    public double endY;
    public double progressScale;
    public double radiusX;
    public double radiusY;
    public double offsetX;
    public double offsetY;
    public double arcLength;

    // Angles
    public double sinAngle;
    public double cosAngle;

    /**
     * Whether reverse progression is enabled
     */
    public boolean reverse;
    public boolean active;

    /**
     * Tangent X component, scaled to the arc length
     */
    public final double getDx() {
        double rawX = radiusX * cosAngle;
        double rawY = -(radiusY * sinAngle);
        double magnitude = arcLength / hypot(rawX, rawY);
        return rawX * (reverse ? -magnitude : magnitude);
    }

    /**
     * Tangent Y component, scaled to the arc length
     */
    public final double getDy() {
        double rawX = radiusX * cosAngle;
        double rawY = -(radiusY * sinAngle);
        double magnitude = arcLength / hypot(rawX, rawY);
        return rawY * (reverse ? -magnitude : magnitude);
    }

    /**
     * Linearly interpolates X between startX and endX for the given progress
     */
    public final double getX(double progress) {
        double delta = (progress - startProgress) * progressScale;
        return startX + (endX - startX) * delta;
    }

    /**
     * Linearly interpolates Y between startY and endY for the given progress
     */
    public final double getY(double progress) {
        double delta = (progress - startProgress) * progressScale;
        return startY + (endY - startY) * delta;
    }

    /**
     * X position on the arc for the current angle
     */
    public final double getCenterX() {
        return offsetX + radiusX * sinAngle;
    }

    /**
     * Y position on the arc for the current angle
     */
    public final double getCenterY() {
        return offsetY + radiusY * cosAngle;
    }

    /**
     * Updates the current angle from the given progress
     */
    public final void setProgress(double progress) {
        double delta = reverse ? (endProgress - progress) * progressScale : (progress - startProgress) * progressScale;

        // Clamp to [0,1], otherwise interpolate in the lookup table
        if (delta <= 0.0) {
            delta = 0.0;
        } else if (delta >= 1.0) {
            delta = 1.0;
        } else {
            double indexFloat = delta * (lookupTable.length - 1);
            int index = (int) indexFloat;
            double f1 = lookupTable[index], f2 = lookupTable[index + 1];
            delta = f1 + (f2 - f1) * (indexFloat - index);
        }

        double trig = (delta * PI) / 2.0;
        sinAngle = sin(trig);
        cosAngle = (cos(trig));
    }
}
