/*
 * Toggles layout suppression of viewGroup through FontFileLoader.suppressLayout as a transition
 * pauses, resumes, is cancelled or ends.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupTransitionListener extends TransitionListenerBase {
    /**
     * Set by cancel, so a later end does not release the suppression a second time.
     */
    public boolean hasEnded;
    public final ViewGroup viewGroup;

    public ViewGroupTransitionListener(final ViewGroup viewGroup) {
        this.hasEnded = false;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onTransitionPause() {
        FontFileLoader.suppressLayout(this.viewGroup, false);
    }

    @Override
    public final void onTransitionResume() {
        // Resume suppresses layout again after a pause released it.
        FontFileLoader.suppressLayout(this.viewGroup, true);
    }

    @Override
    public final void onTransitionEnd(final BaseTransition transition) {
        if (!this.hasEnded) {
            FontFileLoader.suppressLayout(this.viewGroup, false);
        }
        // The listener removes itself on every end, cancelled or not.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(final BaseTransition transition) {
        FontFileLoader.suppressLayout(this.viewGroup, false);
        this.hasEnded = true;
    }
}
