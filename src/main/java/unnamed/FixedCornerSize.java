/*
 * Implements xu with a constant: a() ignores the bounds and returns the stored size. equals
 * compares sizes with ==, and hashCode hashes the boxed size.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements xu {

    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float a(RectF bounds) {
        return size;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize that = (FixedCornerSize) other;
        return size == that.size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {Float.valueOf(size)});
    }
}
