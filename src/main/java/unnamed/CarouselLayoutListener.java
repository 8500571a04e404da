/*
 * Watches a view's layout and posts a kind-3 task carrying the carousel layout manager, but only
 * when the width or height actually changes.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
	public final CarouselLayoutManager layoutManager;

	public CarouselLayoutListener(CarouselLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public final void onLayoutChange(
			View view,
			int left,
			int top,
			int right,
			int bottom,
			int oldLeft,
			int oldTop,
			int oldRight,
			int oldBottom) {
		int newWidth = right - left;
		int oldWidth = oldRight - oldLeft;

		int newHeight = bottom - top;
		int oldHeight = oldBottom - oldTop;

		// A move from (0,0,100,50) to (10,0,110,50) keeps the size at 100x50 and returns here.
		if (newWidth == oldWidth && newHeight == oldHeight) {
			return;
		}

		view.post(new DispatchTask(3, layoutManager));
	}
}
