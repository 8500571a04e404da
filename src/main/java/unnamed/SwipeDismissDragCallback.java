/*
 * A drag-helper callback for swiping a view horizontally to dismiss it. It captures the view and
 * records its starting left edge. While the view is dragged, it fades the view with distance and
 * keeps it within one width of the start on the allowed side. On release, it settles the view
 * either back at the start or one full width away. The startLeft value recorded on capture is the
 * reference for every later position. activePointerId limits capture to one pointer until release,
 * and a posted SettleRunnable continues the settle.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends NetworkState {
    public int activePointerId;
    public int startLeft;
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeBehavior) {
        super(0);
        this.swipeBehavior = swipeBehavior;
        // A value of -1 means no pointer holds the view, so tryCaptureView accepts any pointer.
        activePointerId = -1;
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            // The behavior's flag is true only for the duration of the parent call and is cleared
            // right after it.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float fWidth = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        // Alpha is 1 up to alphaStartSwipeDistance × width from the start, 0 beyond
        // alphaEndSwipeDistance × width, and linear in between. For example, width 200 with
        // fractions 0.1 and 0.6 gives 20 and 120, so a 70 px drag yields 1 − 50/100 = 0.5.
        float f = fWidth * swipeDismissBehavior.alphaStartSwipeDistance;
        float fWidth2 = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        float fAbs = Math.abs(left - this.startLeft);
        if (fAbs <= f) {
            view.setAlpha(1.0f);
            return;
        }
        if (fAbs >= fWidth2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((fAbs - f) / (fWidth2 - f))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        int targetLeft;
        settle: {
            // With a fling, swipeDirection 2 dismisses in either direction. Direction 0 needs a
            // rightward fling in LTR and a leftward one in RTL, and direction 1 is the mirror of
            // that. Any other value always settles back.
            if (xvel != 0.0f) {
                int isRtl = view.getLayoutDirection() == 1 ? 1 : 0;
                int direction = swipeDismissBehavior.swipeDirection;
                // A fling against the allowed swipe direction settles back to the start
                if (direction != 2 && (direction == 0
                        ? (isRtl != 0 ? !(xvel < 0.0f) : !(xvel > 0.0f))
                        : direction != 1 || (isRtl != 0 ? !(xvel > 0.0f) : !(xvel < 0.0f)))) {
                    targetLeft = this.startLeft;
                    break settle;
                }
            } else if (Math.abs(view.getLeft() - this.startLeft) < Math.round(view.getWidth() * 0.5f)) {
                targetLeft = this.startLeft;
                break settle;
            }
            // The dismiss target is one width to the left if the fling is leftward or the view
            // sits left of its start; otherwise it is one width to the right.
            if (xvel < 0.0f || view.getLeft() < this.startLeft) {
                targetLeft = this.startLeft - width;
            } else {
                targetLeft = this.startLeft + width;
            }
            dismiss = true;
        }
        // settleCapturedViewAt returns true while motion remains, and the posted runnable then
        // receives the dismiss decision.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            view.postOnAnimation(new SettleRunnable(swipeDismissBehavior, view, dismiss));
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // A view held by one pointer cannot be captured by a second pointer.
        return (i2 == -1 || i2 == i) && this.swipeBehavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        int width;
        int layoutDirection = view.getLayoutDirection();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        int i2 = 1;
        // Limits the drag to one width on the allowed side. Direction 0 permits [startLeft,
        // startLeft + width] in LTR and [startLeft − width, startLeft] in RTL, and direction 1 is
        // the mirror. Any other value allows both sides. For example, with direction 0 in LTR,
        // start 0 and width 100, a requested left of −30 clamps to 0.
        if (swipeDismissBehavior.swipeDirection == 0) {
            if (layoutDirection != 1) {
                i2 = 0;
            }
            if (i2 != 0) {
                width = this.startLeft - view.getWidth();
                i2 = this.startLeft;
            } else {
                width = this.startLeft;
                i2 = view.getWidth() + width;
            }
        } else if (swipeDismissBehavior.swipeDirection == 1) {
            if (layoutDirection != 1) {
                i2 = 0;
            }
            if (i2 != 0) {
                width = this.startLeft;
                i2 = view.getWidth() + width;
            } else {
                width = this.startLeft - view.getWidth();
                i2 = this.startLeft;
            }
        } else {
            width = this.startLeft - view.getWidth();
            i2 = view.getWidth() + this.startLeft;
        }
        return Math.min(Math.max(width, i), i2);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Vertical movement is pinned to the view's current top.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // Reports a nonzero range equal to the width, so the helper treats the view as
        // horizontally draggable.
        return view.getWidth();
    }
}
