/*
 * Supplies view-utility operations for transitions by calling the matching View or ViewGroup
 * method directly; every one of these methods is public API from Android 10 (API level 29). Older
 * devices lack these methods, so this subclass of LegacyViewUtils is only usable at that API level
 * or above.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsApi29 extends LegacyViewUtils {
    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix m) {
        // Turns the matrix in place from the view's local coordinates into screen coordinates.
        view.transformMatrixToGlobal(m);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup group, Matrix m) {
        group.transformMatrixToLocal(m);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
