/*
 * Routes each frame of one animator to one of four targets chosen by kind: 0 feeds a float to the
 * bottom sheet's shape, 1 fades two drawables, 2 scrolls a tab layout to an integer offset, and
 * any other kind passes the float to the text input layout. The kind fixes both the cast of target
 * and the type of the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
	public final int kind;
	public final Object target;

	public AnimatorUpdater(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				float f = ((Float) animation.getAnimatedValue()).floatValue();
				MaterialShape shape = ((BottomSheetBehavior) target).m;
				if (shape != null) {
					ShapeState state = shape.e;
					// Equal consecutive values skip the flags and invalidation, so repeated frames
					// cost nothing.
					if (state.interpolation != f) {
						state.interpolation = f;
						shape.needsUpdate = true;
						shape.needsRedraw = true;
						shape.invalidateSelf();
					}
				}
				break;
			case 1:
				// Truncates rather than rounds: 0.5 gives (int) 127.5 = 127.
				int alpha = (int) (((Float) animation.getAnimatedValue()).floatValue() * 255.0f);
				FadeTarget ft = (FadeTarget) target;
				ft.overlay.setAlpha(alpha);
				ft.shadow.setAlpha(alpha);
				ft.container.invalidate();
				break;
			case 2:
				((TabLayout) target).scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
				break;
			default:
				((TextInputLayout) target).z0.m(((Float) animation.getAnimatedValue()).floatValue());
				break;
		}
	}
}
