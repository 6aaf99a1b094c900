/*
 * A raw List that also declares RandomAccess, marking indexed access as fast.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
}
