/*
 * Empty ElementSequence whose iterator() always returns the one shared EmptyIterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements ElementSequence {
    public final static EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
