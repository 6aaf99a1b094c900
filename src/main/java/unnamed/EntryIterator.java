/*
 * Iterates the entries of three sorted map types, chosen by mode: 0 for SortedEntryMap, 1 for
 * LiteSortedEntryMap and any other value for MeasurementSortedEntryMap. Each map holds an indexed
 * part (a list, or an array bounded by entryCount) plus an overflowEntries map. The iterator walks
 * the indexed part by position, then moves to a lazily created iterator over the overflow entries.
 * remove() deletes the last returned entry from whichever part it came from, and each remove()
 * needs a next() before it.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public final byte mode;
    public final AbstractMap map;
    /**
     * Index of the last entry returned. It starts at -1 so the first next() reads index 0, and it
     * keeps counting past the indexed size once overflow entries are being returned.
     */
    public int position;
    /**
     * Set by next() and cleared by remove(), which allows one remove() per next().
     */
    public boolean removable;
    /**
     * Created on first use and reused after that, so one iterator walks the overflow part for the
     * whole pass.
     */
    public Iterator entryIterator;

    public EntryIterator(AbstractMap map, byte mode) {
        this.mode = mode;
        this.map = map;
        this.position = -1;
    }

    /**
     * Used by modes 0 and 1, with the map cast matching the mode.
     */
    public Iterator getMapEntryIterator() {
        byte mode = this.mode;
        AbstractMap map = this.map;

        switch (mode) {
            case 0: {
                Iterator iterator = this.entryIterator;
                SortedEntryMap sortedMap = (SortedEntryMap) map;

                if (iterator == null) {
                    // Created only when needed, so a pass that never leaves the indexed part never
                    // builds the overflow iterator.
                    iterator = sortedMap.overflowEntries.entrySet().iterator();
                    this.entryIterator = iterator;
                }

                return iterator;
            }
            default:{
                Iterator iterator = this.entryIterator;
                LiteSortedEntryMap sortedMap = (LiteSortedEntryMap) map;

                if (iterator == null) {
                    iterator = sortedMap.overflowEntries.entrySet().iterator();
                    this.entryIterator = iterator;
                }

                return iterator;
            }
        }
    }

    /**
     * Mode-2 counterpart of getMapEntryIterator. Both share entryIterator, but mode is final, so
     * an instance only ever uses one of the two methods.
     */
    public Iterator getOverflowIterator() {
        Iterator iterator = this.entryIterator;
        MeasurementSortedEntryMap sortedMap = (MeasurementSortedEntryMap) map;

        if (iterator == null) {
            iterator = sortedMap.overflowEntries.entrySet().iterator();
            this.entryIterator = iterator;
        }

        return iterator;
    }

    @Override
    public final boolean hasNext() {
        byte mode = this.mode;
        AbstractMap map = this.map;

        switch (mode) {
            case 0: {
                int nextIndex = this.position + 1;
                SortedEntryMap sortedMap = (SortedEntryMap) map;

                // The isEmpty check avoids creating the overflow iterator when there are no
                // overflow entries. Example: with 2 list entries and position 1, nextIndex 2 is
                // not below 2, so the answer comes from the overflow iterator.
                if (nextIndex < sortedMap.entryList.size() || (!sortedMap.overflowEntries.isEmpty() && getMapEntryIterator().hasNext())) {
                    return true;
                }

                return false;
            }
            case 1: {
                int nextIndex = this.position + 1;
                LiteSortedEntryMap sortedMap = (LiteSortedEntryMap) map;

                if (nextIndex < sortedMap.entryList.size() || (!sortedMap.overflowEntries.isEmpty() && getMapEntryIterator().hasNext())) {
                    return true;
                }

                return false;
            }
            default: {
                int nextIndex = this.position + 1;
                MeasurementSortedEntryMap sortedMap = (MeasurementSortedEntryMap) map;

                if (nextIndex < sortedMap.entryCount || (!sortedMap.overflowEntries.isEmpty() && getOverflowIterator().hasNext())) {
                    return true;
                }

                return false;
            }
        }
    }

    @Override
    public final Object next() {
        byte mode = this.mode;
        AbstractMap map = this.map;

        switch (mode) {
            case 0: {
                this.removable = true;
                int nextIndex = this.position + 1;
                this.position = nextIndex;
                SortedEntryMap sortedMap = (SortedEntryMap) map;

                // position advances before the comparison, so it keeps growing once past the list.
                // Every later call goes to the overflow iterator, and remove() uses the same
                // comparison to tell which part the last entry came from.
                return nextIndex < sortedMap.entryList.size() ? (Map.Entry) sortedMap.entryList.get(this.position) : (Map.Entry) getMapEntryIterator().next();
            }
            case 1: {
                this.removable = true;
                int nextIndex = this.position + 1;
                this.position = nextIndex;
                LiteSortedEntryMap sortedMap = (LiteSortedEntryMap) map;

                return nextIndex < sortedMap.entryList.size() ? (Map.Entry) sortedMap.entryList.get(this.position) : (Map.Entry) getMapEntryIterator().next();
            }
            default: {
                this.removable = true;
                int nextIndex = this.position + 1;
                this.position = nextIndex;
                MeasurementSortedEntryMap sortedMap = (MeasurementSortedEntryMap) map;

                // Reads the array slot directly, bounded by entryCount rather than by a list size.
                return nextIndex < sortedMap.entryCount ? (SortedMapEntry) sortedMap.entries[nextIndex] : (Map.Entry) getOverflowIterator().next();
            }
        }
    }

    @Override
    public final void remove() {
        byte mode = this.mode;
        AbstractMap map = this.map;

        switch (mode) {
            case 0: {
                SortedEntryMap sortedMap = (SortedEntryMap) map;

                // removable blocks a second remove() for the same entry, and any remove() before
                // the first next().
                if (this.removable) {
                    this.removable = false;
                    int i = SortedEntryMap.CAPACITY;
                    // checkMutable runs before position or the map changes.
                    sortedMap.checkMutable();
                    if (this.position < sortedMap.entryList.size()) {
                        int i2 = this.position;
                        // Moving position back one means the following next() reads index i2
                        // again.
                        this.position = i2 - 1;
                        sortedMap.removeArrayEntryAt(i2);
                    } else {
                        // Beyond the indexed part, removal goes to the overflow iterator, which
                        // removes the entry it last returned from overflowEntries.
                        getMapEntryIterator().remove();
                    }
                } else {
                    // A remove() without a preceding next() reports a state error with this
                    // message and removes nothing.
                    IllegalStateHelper.stateError("remove() was called before next()");
                    break;
                }
                break;
            }
            case 1: {
                LiteSortedEntryMap sortedMap = (LiteSortedEntryMap) map;

                if (this.removable) {
                    this.removable = false;
                    int i = LiteSortedEntryMap.CAPACITY;
                    sortedMap.checkMutable();
                    if (this.position < sortedMap.entryList.size()) {
                        int i2 = this.position;
                        this.position = i2 - 1;
                        sortedMap.removeArrayEntryAt(i2);
                    } else {
                        getMapEntryIterator().remove();
                    }
                } else {
                    IllegalStateHelper.stateError("remove() was called before next()");
                    break;
                }
            break;
            }
            default: {
                MeasurementSortedEntryMap sortedMap = (MeasurementSortedEntryMap) map;

                if (this.removable) {
                    this.removable = false;
                    sortedMap.checkMutable();
                    int i = this.position;

                    // Uses the same comparison as next(): an index below entryCount came from the
                    // array, and any other index came from the overflow map.
                    if (i < sortedMap.entryCount) {
                        this.position = i - 1;
                        sortedMap.removeArrayEntryAt(i);
                    } else {
                        getOverflowIterator().remove();
                    }
                } else {
                    IllegalStateHelper.stateError("remove() was called before next()");
                    break;
                }
            break;
            }
        }
    }
}
