/*
 * Runnable whose action is fixed by the mode given at construction. Mode 0 passes the activity to
 * the static ComponentActivity.c. Any other mode invalidates the activity's options menu so that
 * it is rebuilt.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final ComponentActivity activity;

    public ActivityTask(ComponentActivity componentActivity, int i) {
        this.mode = i;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                ComponentActivity.c(componentActivity);
                return;
            default:
                int i2 = ComponentActivity.w;
                componentActivity.invalidateOptionsMenu();
                return;
        }
    }
}
