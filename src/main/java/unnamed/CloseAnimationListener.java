/*
 * Uses the same three fields in two roles. As an animation callback, elements holds an
 * ActionBarContextView. As a growable array builder, elements holds an Object[] and size counts
 * the filled slots. In the callback role, isCancelled suppresses the end handling after a cancel
 * and is reset on start. In the builder role, it forces the next add to copy the array first. Each
 * role casts elements to its own type, so one instance can only serve one role at a time.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

import java.util.Arrays;
import java.util.Objects;

public final class CloseAnimationListener implements AnimationCallback {
    public int size;
    public Object elements;
    public boolean isCancelled;

    @Override
    public void onAnimationEnd() {
        // After onAnimationCancel the end callback does nothing, so a cancelled close skips the
        // view's end handling.
        if (isCancelled) {
            return;
        }
        ActionBarContextView view = (ActionBarContextView) this.elements;
        view.i = null;
        ActionBarContextView.b(view, this.size);
    }

    @Override
    public void onAnimationCancel() {
        this.isCancelled = true;
    }

    @Override
    public void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) elements);
        // Re-arms the end callback, so a cancel from an earlier run does not suppress this run's
        // end.
        this.isCancelled = false;
    }

    // Appends an element, growing the backing array when it is full or shared
    public void add(Object e) {
        Objects.requireNonNull(e);

        int length = ((Object[]) this.elements).length;
        int currentIndex = this.size;
        int nextIndex = currentIndex + 1;

        // nextIndex wraps negative only when size is already Integer.MAX_VALUE. In that case the
        // add is rejected and nothing is stored.
        if (nextIndex < 0) {
            ConsentFailureHandler.fail("cannot store more than Integer.MAX_VALUE elements");
            return;
        }

        int newLength;
        if (nextIndex <= length) {
            newLength = length;
        } else {
            // Grows by about 1.5x plus one. For example, a full array of length 4 grows to 4 + 2 +
            // 1 = 7.
            newLength = length + (length >> 1) + 1;

            // This is reached when length + length/2 + 1 overflows to a negative value. Doubling
            // the highest set bit of size can overflow as well: a size of 1.5e9 gives 2^30
            // doubled, which wraps, and the next check clamps it.
            if (newLength < nextIndex) {
                int power = Integer.highestOneBit(currentIndex);
                newLength = power + power;
            }

            if (newLength < 0) {
                newLength = Integer.MAX_VALUE;
            }
        }

        // Copies when growing, or when isCancelled is set even at the same length. It then clears
        // the flag so later adds write in place.
        if (newLength > length || this.isCancelled) {
            this.elements = Arrays.copyOf((Object[]) this.elements, newLength);
            this.isCancelled = false;
        }

        ((Object[]) this.elements)[this.size++] = e;
    }
}
