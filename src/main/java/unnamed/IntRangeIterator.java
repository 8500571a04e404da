/*
 * Yields Integer values from first toward last in steps of step, both ends included. The iterator
 * is read-only.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator, ReadOnlyMarker {
    public final int end;
    public boolean hasMore;
    public int nextValue;
    public final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // With step 2, first 5 and last 1 the range is empty. hasMore starts false and nextValue
        // is last, so next() throws at once.
        boolean nonEmpty = step > 0 ? first <= last : first >= last;
        this.hasMore = nonEmpty;
        this.nextValue = !nonEmpty ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        int value = this.nextValue;
        // Iteration ends only when value equals end. For 1, 5, 2 it returns 1, 3, 5 and then
        // clears hasMore.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.nextValue = this.step + value;
        }
        return Integer.valueOf(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
