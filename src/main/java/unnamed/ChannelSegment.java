/*
 * Holds one segment of channel slots, keeping each slot's element and state side by side in one
 * atomic array twice the segment size. States change by compare-and-set, which is retried while
 * the value read still matches. onCancellation maps a cancelled index to its slot and side, then
 * marks a still-waiting slot as interrupted and clears its element. For the receiver side it then
 * passes the slot's channel-wide index to L on the channel before telling the segment a slot was
 * cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends SegmentBase {
    public final kotlinx.coroutines.channels.a channel;
    // Slot i keeps its element at 2 * i and its state at 2 * i + 1.
    public final AtomicReferenceArray states;

    public ChannelSegment(long j, ChannelSegment channelSegment, kotlinx.coroutines.channels.a aVar, int i) {
        super(j, channelSegment, i);
        this.channel = aVar;
        this.states = new AtomicReferenceArray<>(ChannelSymbols.SEGMENT_SIZE * 2);
    }

    /**
     * Returns false as soon as the state differs from the expected value; a failed swap while the
     * read value still equals it is retried.
     */
    public final boolean compareAndSetState(int i, Object obj, Object obj2) {
        int i2 = (i * 2) + 1;
        while (!this.states.compareAndSet(i2, obj, obj2)) {
            if (this.states.get(i2) != obj) {
                return false;
            }
        }
        return true;
    }

    public final Object getState(int i) {
        return this.states.get((i * 2) + 1);
    }

    public final void setElement(int i, Object obj) {
        this.states.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.states.set((i * 2) + 1, obj);
    }

    @Override // unnamed.SegmentBase
    public final int getSlotCount() {
        return ChannelSymbols.SEGMENT_SIZE;
    }

    @Override // unnamed.SegmentBase
    public final void onCancellation(int i, ExecutionContext context) {
        // Indices at or above the segment size denote the sender side of a slot.
        boolean z = i >= ChannelSymbols.SEGMENT_SIZE;
        // Example: if the segment size is 32, index 35 becomes slot 3 on the sender side.
        if (z) {
            i -= ChannelSymbols.SEGMENT_SIZE;
        }
        int i2 = i;
        this.states.get(i2 * 2);
        while (true) {
            Object state = getState(i2);
            kotlinx.coroutines.channels.a aVar = this.channel;
            // A waiter is still parked in the slot. Claim it as interrupted, or loop back and
            // re-read the state if another thread changed it first.
            if (!(state instanceof Waiter) && !(state instanceof BufferWaiter)) {
                if (state != ChannelSymbols.INTERRUPTED_SEND && state != ChannelSymbols.INTERRUPTED_RCV) {
                    // Another thread is resuming this slot; spin until the state settles.
                    if (state == ChannelSymbols.RESUMING_BY_BUFFER || state == ChannelSymbols.RESUMING_BY_RECEIVER) {
                        continue;
                    }
                    // Poisoned, received or closed slots need no cleanup; any other state is
                    // reported as unexpected.
                    if (state != ChannelSymbols.POISONED && state != ChannelSymbols.DONE_RCV && state != ChannelSymbols.CHANNEL_CLOSED) {
                        Failures.unexpected("unexpected state: ", state);
                        return;
                    }
                } else {
                    // The slot was already interrupted, so only the element reference is dropped
                    // before returning.
                    setElement(i2, null);
                    if (z) {
                        aVar.getClass();
                        return;
                    }
                }
            } else {
                if (!compareAndSetState(i2, state, z ? ChannelSymbols.INTERRUPTED_SEND : ChannelSymbols.INTERRUPTED_RCV)) {
                    continue;
                }
                setElement(i2, null);
                // Only the receiver side (z false) makes completeSlot call into the channel; both
                // sides end with onSlotCleaned.
                completeSlot(i2, !z);
                if (z) {
                    aVar.getClass();
                }
            }
            return;
        }
    }

    public final void completeSlot(int i, boolean z) {
        if (z) {
            kotlinx.coroutines.channels.a aVar = this.channel;
            aVar.getClass();
            // Converts the local slot to a channel-wide cell index: id times the segment size plus
            // i.
            aVar.L((id * ChannelSymbols.SEGMENT_SIZE) + i);
        }
        onSlotCleaned();
    }
}
