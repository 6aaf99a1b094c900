/*
 * A segment whose slots are an atomic array of the fixed SemaphoreDefaults.SEGMENT_SIZE.
 * Cancelling a slot stores the CANCELLED marker in it and then calls onSlotCleared.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray(SemaphoreDefaults.SEGMENT_SIZE);
    }

    @Override
    public final int getSize() {
        return SemaphoreDefaults.SEGMENT_SIZE;
    }

    @Override
    public final void markSlotCancelled(int index, SuspendContext context) {
        // The marker is stored before onSlotCleared runs, so the slot already reads CANCELLED when
        // the segment is notified.
        this.slots.set(index, (Object) SemaphoreDefaults.CANCELLED);
        onSlotCleared();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
