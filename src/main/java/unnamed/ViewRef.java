/*
 * Builds a hidden overlay view for a root view group and records the root's background color when
 * that background is a plain color. It hooks inset and inset-animation callbacks to the overlay.
 * It then attaches the overlay either directly or through an attach-state listener on one child.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ViewRef {

    public final OverlayView overlayView;
    public InsetValues currentState,nextState;
    public final ArrayList entries;
    public int backgroundColor;

    public ViewRef(@NonNull android.view.ViewGroup root) {
        this.entries = new ArrayList<>();
        this.currentState=this.nextState = InsetValues.EMPTY;

        Drawable drawable_host = root.getBackground();
        // A non-color background, such as an image, leaves the color transparent.
        int color_host = drawable_host instanceof ColorDrawable ? ((ColorDrawable) drawable_host).getColor() : Color.TRANSPARENT;
        backgroundColor = color_host;


        overlayView = new OverlayView(ViewRef.this,root.getContext(), root);
        overlayView.setVisibility(View.GONE);
        overlayView.setWillNotDraw(true);
        InsetsCompatHelper.setInsetsListener(overlayView, new ApplyInsetsHandler(8,ViewRef.this));
        ViewHelper.setInsetsAnimationCallback(overlayView, new OverlayInsetsCallback(ViewRef.this));

        // Find the last child whose attach state differs from the parent's
        var targetView = root;
        int index = targetView.getChildCount() - 1;
        View previous = null;
        for (; index >= 0; --index) {
            previous = targetView.getChildAt(index);
            if (previous.isAttachedToWindow() != targetView.isAttachedToWindow()) {
                break;
            } else {
                previous = null;
            }
        }

        // When there are no children, or every child shares the root's attach state, the overlay
        // is added at index 0, which puts it first in the default drawing order beneath the other
        // children.
        if (previous == null) {
            targetView.addView(overlayView, 0);
        } else {
            previous.addOnAttachStateChangeListener(new DeferredAttachListener(targetView,overlayView));
        }
    }

}
