/*
 * Listens for layout changes and refreshes the holder's target view after each one. The refresh
 * runs only while that view is visible (visibility 0, View.VISIBLE). It reacts to any change on
 * the view it is registered with.
 */
package unnamed;

import android.view.View;

public final class VisibleLayoutChangeListener implements View.OnLayoutChangeListener {
    public final TabViewHolder holder;
    public final View targetView;

    public VisibleLayoutChangeListener(TabViewHolder holder, View view) {
        this.holder = holder;
        this.targetView = view;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.targetView.getVisibility() == 0) {
            this.holder.updateView(this.targetView);
        }
    }
}
