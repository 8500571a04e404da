/*
 * Lifecycle observer whose behaviour is picked by the type given to the constructor. Types 0 and 1
 * act on a ComponentActivity target at stop and destroy, and any other type keeps a started flag
 * on a StartStateHolder. Events that a branch does not check are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

public final class LifecycleEventHandler implements StateChangeObserver {
    public final int type;
    public final Object target;

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        switch (this.type) {
            case 0:
                Activity hostActivity = (ComponentActivity) this.target;
                int activityFlag = ComponentActivity.w;
                // On stop, pending input events are cancelled on the decor view; peekDecorView
                // returns null rather than creating a decor, so an activity without one is
                // skipped.
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = hostActivity.getWindow();
                    if (window != null) {
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            case 1:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                int activityFlag2 = ComponentActivity.w;
                if (event == LifecycleEvent.ON_DESTROY) {
                    componentActivity.e.b = null;
                    // The view model store's a() runs only when the destroy is not part of a
                    // configuration change.
                    if (!componentActivity.isChangingConfigurations()) {
                        componentActivity.getViewModelStore().a();
                    }
                    // The pending action is detached both as a posted callback and as a draw
                    // listener on the decor view, so neither path can run it after destroy.
                    PendingAction pendingAction = componentActivity.i;
                    Activity activity = pendingAction.activity;
                    activity.getWindow().getDecorView().removeCallbacks(pendingAction);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(pendingAction);
                }
                return;
            default:
                StartStateHolder holder = (StartStateHolder) this.target;
                // Only ON_START and ON_STOP change holder.started; other events leave it as it is.
                if (event == LifecycleEvent.ON_START) {
                    holder.started = true;
                    return;
                } else {
                    if (event == LifecycleEvent.ON_STOP) {
                        holder.started = false;
                        return;
                    }
                    return;
                }
        }
    }

    public LifecycleEventHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
