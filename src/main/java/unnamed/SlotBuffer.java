/*
 * Pairs a values array and an entries array of the same capacity with an owner and a count that
 * starts at zero.
 */
package unnamed;

public final class SlotBuffer {
    public final SlotEntry[] entries;
    public int count;
    public final SlotOwner owner;
    public final Object[] values;

    public SlotBuffer(int capacity, SlotOwner owner) {
        this.owner = owner;
        this.values = new Object[capacity];
        this.entries = new SlotEntry[capacity];
    }
}
