/*
 * Immutable triple of an EntryScope, an EntryItem and an int index.
 */
package unnamed;

public final class ScopedEntry {
    public final EntryScope first;
    public final EntryItem second;
    public final int index;

    public ScopedEntry(EntryScope first, EntryItem second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
