/*
 * Wraps an item so that its string form appears as Removed[item].
 */
package unnamed;

public final class RemovedItem {
    public final kotlinx.coroutines.internal.a item;

    public RemovedItem(kotlinx.coroutines.internal.a item) {
        super();
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
