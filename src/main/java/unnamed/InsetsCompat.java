/*
 * An immutable four-side inset value that converts to and from the platform Insets type and can
 * combine two insets side by side. Every factory path ends in of, which hands back the shared
 * EMPTY instance when all four sides are zero. Because equals compares fields, callers never need
 * to care whether they got EMPTY or a fresh object.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the maximum of each side, e.g. (1,5,0,2) and (3,2,0,2) give (3,5,0,2).
     */
    public static InsetsCompat max(InsetsCompat a, InsetsCompat b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * Takes the minimum of each side. Two insets with no positive side in common collapse to
     * EMPTY.
     */
    public static InsetsCompat min(InsetsCompat a, InsetsCompat b) {
        return of(Math.min(a.left, b.left), Math.min(a.top, b.top),
                Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
    }

    /**
     * Only an all-zero input is shared. Any nonzero side allocates a new instance.
     */
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    /**
     * Left and top are read through InsetsAccess, while right and bottom come straight from the
     * platform fields.
     */
    public static InsetsCompat fromInsets(Insets insets) {
        return of(InsetsAccess.left(insets), InsetsAccess.top(insets), insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        int r = this.right;
        int b = this.bottom;
        return PlatformInsets.create(this.left, this.top, r, b);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof.
        if (obj == null || InsetsCompat.class != obj.getClass()) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        if (this.bottom != insetsCompat.bottom) return false;
        if (this.left != insetsCompat.left) return false;
        if (this.right != insetsCompat.right) return false;
        return this.top == insetsCompat.top;
    }


    public final int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order, using the same
        // four fields equals compares.
        return ((((this.left * 31) + this.top) * 31) + this.right) * 31 + this.bottom;
    }


    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
