/*
 * Holds one segment of a buffered channel's slots in an AtomicReferenceArray twice the segment
 * size, with each slot's element at index 2i and its state at 2i+1. Cancelling a waiting sender or
 * receiver moves the slot state by compare-and-set and clears the element. For receivers, it also
 * waits on the owning channel's buffer expansion before marking the slot cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelBufferSegment extends LinkedSegment {
    public final BufferedChannelCore owner;
    public final AtomicReferenceArray slots;

    public ChannelBufferSegment(long j, ChannelBufferSegment prev, BufferedChannelCore channel, int i) {
        super(j, prev, i);
        this.owner = channel;
        this.slots = new AtomicReferenceArray(ChannelSymbols.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelSymbols.SEGMENT_SIZE;
    }

    @Override
    public final void onSlotCancelled(int index, ExecutionContext coroutine) {
        // Indices past the segment size address the same slots from the other side
        boolean isOdd = (index >= ChannelSymbols.SEGMENT_SIZE);
        // For example, index SEGMENT_SIZE + 3 is slot 3 on the sender side, while 3 alone is slot
        // 3 on the receiver side.
        int slotIndex = isOdd ? index - ChannelSymbols.SEGMENT_SIZE : index;

        this.slots.get(slotIndex * 2); // Ensuring element is read first

        // Resuming states match no branch, so the loop re-reads until the slot settles; done,
        // buffered and closed slots need no work.
        while (true) {
            Object state = getState(slotIndex);

            if (!(state instanceof SlotWaiter) && !(state instanceof ExpansionWaiter)) {
                if (state != ChannelSymbols.INTERRUPTED_SEND && state != ChannelSymbols.INTERRUPTED_RECEIVE) {
                    if (state != ChannelSymbols.RESUMING_BY_EXPANSION && state != ChannelSymbols.RESUMING_BY_RECEIVER) {
                        if (state == ChannelSymbols.DONE_RECEIVE || state == ChannelSymbols.BUFFERED || state == ChannelSymbols.CHANNEL_CLOSED) {
                            return;
                        } else {
                            ErrorReporter.raiseError("unexpected state: ", state);
                            return;
                        }
                    }
                } else {
                    setElement(slotIndex, null);
                    if (isOdd) {
                        this.owner.getClass();
                    }
                    return;
                }
            } else {
                Object replacement = isOdd ? ChannelSymbols.INTERRUPTED_SEND : ChannelSymbols.INTERRUPTED_RECEIVE;
                // If another thread changed the state first, the CAS fails and the loop re-reads
                // the new state.
                if (compareAndSetState(slotIndex, state, replacement)) {
                    setElement(slotIndex, null);
                    // Only the receiver side (index below SEGMENT_SIZE) waits for buffer expansion
                    // here.
                    completeSlot(slotIndex, !isOdd);
                    if (isOdd) {
                        this.owner.getClass();
                    }
                    return;
                }
            }
        }
    }

    public final boolean compareAndSetState(int index, Object expected, Object updated) {
        // Slot 3's state lives at array index 7. A failed CAS is retried while the stored value
        // still equals expected, and false is returned once it differs.
        int stateIndex = (index * 2) + 1;
        boolean success;
        do {
            success = this.slots.compareAndSet(stateIndex, expected, updated);
            if (success) return true;
        } while (this.slots.get(stateIndex) == expected);

        return false;
    }

    public final Object getState(int index) {
        return this.slots.get((index * 2) + 1);
    }

    public final void completeSlot(int index, boolean takeLock) {
        if (takeLock) {
            // With segment id 2 and slot 5, this is 2 * SEGMENT_SIZE + 5.
            long globalIndex = this.id * ChannelSymbols.SEGMENT_SIZE + index;
            this.owner.awaitBufferExpansion(globalIndex);
        }
        markSlotCleaned();
    }

    public final void setElement(int index, Object element) {
        this.slots.set(index * 2, element);
    }

    public final void setState(int index, Object expected) {
        this.slots.set((index * 2) + 1, expected);
    }
}
