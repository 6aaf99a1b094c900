/*
 * Comparator for Comparable values, with two shared instances: ASCENDING for direction 0 and
 * DESCENDING for direction 1.
 */
package unnamed;

import java.util.Comparator;

// Direction 0 compares in natural order, any other direction in reverse order.
public final class SortDirectionComparator implements Comparator {
    public static final SortDirectionComparator ASCENDING = new SortDirectionComparator((byte) 0);

    public static final SortDirectionComparator DESCENDING = new SortDirectionComparator((byte) 1);

    public final byte direction;

    public SortDirectionComparator(byte b) {
        this.direction = b;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.direction) {
            case 0:
                Comparable left = (Comparable) obj;
                Comparable right = (Comparable) obj2;
                // Either argument being null throws NullPointerException before any comparison.
                left.getClass();
                right.getClass();
                return left.compareTo(right);
            default:
                Comparable left2 = (Comparable) obj;
                Comparable right2 = (Comparable) obj2;
                left2.getClass();
                right2.getClass();
                // Swapping the operands gives the reverse order. For example, compare(1, 2)
                // returns a positive number here, where it returns a negative one in natural
                // order.
                return right2.compareTo(left2);
        }
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        switch (this.direction) {
            case 0:
                return DESCENDING;
            default:
                return ASCENDING;
        }
    }
}
