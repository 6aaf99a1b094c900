/*
 * Static helpers for collections: copying any Iterable into a collection, filtering an ArrayList
 * in place by a predicate, and removing its first or last element with a failure report on an
 * empty list.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionHelpers extends BaseCollections {


    /**
     * A Collection is copied with one addAll call; any other Iterable is walked element by
     * element, so both paths add in iteration order.
     */
    public static void addAllTo(Iterable c, AbstractCollection destination) {

        if (c instanceof Collection) {

            destination.addAll((Collection) c);

        } else {

            final Iterator elements = c.iterator();

            while (elements.hasNext()) {

                Object element = elements.next();

                destination.add(element);
            }
        }
    }

    /**
     * Removes each element the predicate maps to true, keeps the rest in order, and returns
     * whether anything was removed. Example: [1, 2, 3, 4] with an "is even" test compacts to [1,
     * 3, 3, 4] with i = 2, then indices 3 and 2 are dropped, giving [1, 3].
     */
    public static boolean removeWhereTrue(ArrayList arrayList, ButtonNoteNameResolver predicate) {

        int i, j;

        int last = arrayList.size() - 1;

        // Compacts the kept elements to the front, then trims the tail.
        for (i = 0, j = 0; j <= last; ++j) {

            Object object = arrayList.get(j);

            if (!(Boolean) predicate.invoke(object)) {

                if (i != j) {

                    arrayList.set(i, object);
                }

                ++i;
            }
        }

        if (i >= arrayList.size()) {

            return false;

        } else {

            // The tail is trimmed from the end backwards, so no element shifts during removal.
            j = arrayList.size() - 1;

            if (i <= j) {

                while (true) {

                    arrayList.remove(j);

                    if (j == i) {

                        break;
                    }

                    --j;
                }
            }

            return true;
        }
    }

    public static Object removeFirstOrNull(ArrayList arrayList) {

        if (!arrayList.isEmpty()) {

            return arrayList.remove(0);
        }

        // On an empty list the failure is reported, and null is returned if ErrorLog.fail returns.
        ErrorLog.fail("List is empty.");

        return null;
    }

    public static Object removeLastOrNull(List list) {

        if (!list.isEmpty()) {

            return list.remove(list.size() - 1);
        }

        ErrorLog.fail("List is empty.");

        return null;
    }

    public static void removeLastIfPresent(ArrayList arrayList) {

        if (!arrayList.isEmpty()) {

            arrayList.remove(arrayList.size() - 1);
        }
    }
}
