/*
 * A smooth scroller whose behaviour is fixed by the constructor used. The carousel constructor
 * sets variant 0: the offsets from b and c are 0 and no scroll vector is returned. The
 * context-only constructor sets variant 1, which keeps the base offsets and vector and replaces
 * only the speed.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    // 0 when built for a CarouselLayoutManager, 1 otherwise
    public final int variant;

    public CarouselSmoothScroller(Context context) {
        super(context);
        variant = 1;
    }

    @Override
    public int b(View view, int snapPreference) {
        switch (variant) {
            case 0:
                return 0;
            default:
                return super.b(view, snapPreference);
        }
    }

    @Override
    public int c(View view, int snapPreference) {
        switch (variant) {
            case 0:
                return 0;
            default:
                return super.c(view, snapPreference);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (variant) {
            case 1:
                // Milliseconds per pixel: at 400 dpi this is 100 / 400 = 0.25 ms, so a 1000 px
                // scroll takes about 250 ms.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (variant) {
            case 0:
                return null;
            default:
                return super.computeScrollVectorForPosition(targetPosition);
        }
    }

    /**
     * Only the context is passed on; the carousel layout manager is not stored.
     */
    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.variant = 0;
    }
}
