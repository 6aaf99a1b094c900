/*
 * The iterator depends on kind. Kind 0 wraps the items array of a TouchSlopFactory source, and any
 * other kind walks a NodeChain source with NodeChainIterator. A source of the wrong type fails
 * with a ClassCastException when iterator is called.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Iterable, IterableMarker {
    public final byte kind;
    public final Object source;

    public IterableWrapper(Object obj, byte kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new WrappedIterator(ViewDragCallback.newArrayWrapper((Object[]) ((TouchSlopFactory) this.source).items));
            default:
                return new NodeChainIterator((NodeChain) this.source);
        }
    }
}
