/*
 * Adapts a LongSparseMap to the java.util.Map interface. The entry, key and value views are each
 * built on first request, stored in a field and handed back on later calls. Bulk key checks, key
 * removal and putAll all go through the inherited lookup, removal and put.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class CollectionBackedMap extends LongSparseMap implements Map {
    public EntrySetView entrySetView;
    public IntKeyMap keySetView;
    public ValuesView valuesView;

    @Override
    public final Set entrySet() {
        // The view is created only when the field is null, so every later call returns the same
        // instance.
        EntrySetView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, (byte) 0);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    public final boolean containsAllKeys(Collection collection) {
        // The method stops at the first key that is missing. An empty collection returns true.
        for (Object o : collection) {
            if (!super.containsKey(o)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection collection) {
        // A change is found by comparing the size before and after. Keys that are absent or
        // repeated leave the size alone, so the result is true only if at least one entry was
        // removed.
        int sizeBefore = this.size;
        for (Object o : collection) {
            super.remove(o);
        }
        return sizeBefore != this.size;
    }

    @Override
    public final Set keySet() {
        IntKeyMap keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new IntKeyMap(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }

    @Override
    public final void putAll(Map map) {
        int count = this.size;
        // The space is reserved once, for the current size plus the incoming size. For example, 3
        // existing and 5 incoming entries reserve room for 8, even when some keys overlap and the
        // final size ends up smaller.
        ensureCapacity(map.size() + count);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesView;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesView = valuesView;
        }
        return valuesView;
    }

    public CollectionBackedMap() {}

    public CollectionBackedMap(int capacity) {
        super(capacity);
    }

    public CollectionBackedMap(LongSparseMap map) {
        super(map);
    }
}
