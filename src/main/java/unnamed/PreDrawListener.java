package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Dispatches the pre-draw event to the {@link CoordinatorLayout} before each draw. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout coordinatorLayout;

    public PreDrawListener(final CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        coordinatorLayout.p(0);
        return true;
    }
}
