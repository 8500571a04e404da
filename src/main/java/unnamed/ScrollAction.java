/*
 * Holds a pending scroll request for a RecyclerView and applies it once each time runIfNecessary
 * is called.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAction {

    public int dx;

    public int dy;

    public int duration;

    /**
     * A non-negative value means a pending jump and is reset to -1 once used; a jump takes
     * precedence over a smooth scroll.
     */
    public int jumpToPosition;

    public Interpolator interpolator;

    public boolean changed;

    public final void runIfNecessary(RecyclerView rv) {
        int position = this.jumpToPosition;
        if (position >= 0) {
            this.jumpToPosition = -1;
            rv.M(position);
            this.changed = false;
        } else if (this.changed) {
            Interpolator interp = this.interpolator;
            // An interpolator requires a positive duration, and with no interpolator a
            // non-positive duration is still rejected below; a failed check reports an error and
            // leaves changed set.
            if (interp == null || this.duration >= 1) {
                int time = this.duration;
                if (time >= 1) {
                    rv.f0.b(this.dx, this.dy, time, interp);
                    this.changed = false;
                    return;
                }
                ErrorReporter.report("Scroll duration must be a positive number");
                return;
            }
            ErrorReporter.report("If you provide an interpolator, you must set a positive duration");
        }
    }
}
