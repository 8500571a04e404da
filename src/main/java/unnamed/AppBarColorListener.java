/*
 * Recolors a shape drawable on each frame of a value animation tied to an app bar. Each frame
 * takes the animated Float fraction, passes it with the app bar's color y and the default of
 * normalColor to ServiceLauncher.blendColor, and fills the target drawable with the result. The
 * same color tints the app bar's drawable z, but only while the app bar's A equals this listener's
 * tag. After recoloring, the app bar's collections t and u are inspected.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList normalColor;
    public final ShapeFillDrawable target;
    /**
     * Compared with the app bar's A on every frame to decide whether z is tinted as well.
     */
    public final Integer tag;

    public AppBarColorListener(AppBarLayout appBarLayout, ColorStateList normalColor, ShapeFillDrawable target,
            Integer tag) {
        this.appBarLayout = appBarLayout;
        this.normalColor = normalColor;
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator updatedAnimation) {
        AppBarLayout appBarLayout = this.appBarLayout;
        AbstractCollection u = appBarLayout.u;
        ArrayList t = appBarLayout.t;
        // getAnimatedValue must be a Float, so the animator has to be a float animator; an int or
        // object animator fails this cast on the first frame.
        float fraction = ((Float) updatedAnimation.getAnimatedValue()).floatValue();
        int defaultColor =
                ServiceLauncher.blendColor(appBarLayout.y, this.normalColor.getDefaultColor(), fraction);
        // The blended color is wrapped as a single-color state list, so the fill is the same in
        // every view state.
        ColorStateList valueOf = ColorStateList.valueOf(defaultColor);
        ShapeFillDrawable shape = this.target;
        shape.setFillColor(valueOf);
        if (appBarLayout.z != null) {
            Integer num = appBarLayout.A;
            Integer num2 = this.tag;
            // A null tag never matches: num.equals(null) is false, so z keeps its tint.
            if (num != null && num.equals(num2)) {
                appBarLayout.z.setTint(defaultColor);
            }
        }
        // In t, a null entry leaves the update running only when the shape state has no
        // attachment; the first non-null entry calls ErrorReporter.report and ends this frame's
        // update before u is looked at.
        if (!t.isEmpty()) {
            Iterator it = t.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj == null) {
                    Object obj2 = shape.state.attachment;
                    if (obj2 != null) {
                        throw null;
                    }
                } else {
                    ErrorReporter.report();
                    return;
                }
            }
        }
        if (!u.isEmpty()) {
            Iterator it2 = u.iterator();
            if (it2.hasNext()) {
                throw ConcurrentModifier.iteratorError(it2);
            }
        }
    }
}
