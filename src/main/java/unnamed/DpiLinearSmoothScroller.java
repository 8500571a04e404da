package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class DpiLinearSmoothScroller
extends BaseSmoothScroller {
    public final SnapController snapController;

    public DpiLinearSmoothScroller(SnapController snapController, Context context) {
        this.snapController = snapController;
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch of scroll, e.g. 0.625 ms per pixel at 160 dpi.
        return 100.0f / (float)displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int distance) {
        // Caps the linear time at 100 ms however far the target lies.
        return Math.min(100, super.calculateTimeForScrolling(distance));
    }

    @Override
    public final void onTargetFound(View view, ScrollAction scrollAction) {
        int[] distances = this.snapController.calculateDistanceToSnap(this.snapController.recyclerView.getLayoutManager(), view);
        int dx = distances[0];
        int dy = distances[1];
        int time = this.calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
        // Stretches the time for the decelerating interpolator, e.g. 100 ms becomes 298 ms.
        int duration = (int)Math.ceil((double)time / 0.3356);
        // A non-positive duration leaves the action unchanged.
        if (duration > 0) {
            scrollAction.dx = dx;
            scrollAction.dy = dy;
            scrollAction.duration = duration;
            scrollAction.interpolator = this.decelerateInterpolator;
            scrollAction.changed = true;
        }
    }
}
