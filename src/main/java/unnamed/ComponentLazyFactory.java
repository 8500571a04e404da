/*
 * Produces one of several activity-bound objects on demand, chosen by the kind passed to the
 * constructor. Kind 0 reports the activity fully drawn and returns VoidResult.INSTANCE. Kind 1
 * builds a DrawnReporter, 2 registers and returns an ActivityObserver, and 3 builds a
 * SavedStateFactory from the application, the activity and the intent extras. Any other kind
 * builds a BackDispatcher. Nothing is cached, so every call for kind 1 or higher creates a new
 * object.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public final class ComponentLazyFactory implements ValueFactory {
    public final int kind;
    public final ComponentActivity activity;

    public ComponentLazyFactory(final ComponentActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int w = ComponentActivity.w;
                this.activity.reportFullyDrawn();
                return VoidResult.INSTANCE;
            }
            case 1: {
                final ComponentActivity activity = this.activity;
                // The reporter receives a kind-0 factory, whose invoke() calls reportFullyDrawn on
                // the same activity.
                return new DrawnReporter(activity.i, new ComponentLazyFactory(activity, 0));
            }
            case 2: {
                int w = ComponentActivity.w;
                final ActivityObserver observer = new ActivityObserver();
                this.activity.e().b().c.d(observer);
                return observer;
            }
            case 3: {
                int w = ComponentActivity.w;
                final ComponentActivity componentActivity = this.activity;
                // A missing intent yields null extras rather than a NullPointerException.
                return new SavedStateFactory(componentActivity.getApplication(), componentActivity, (componentActivity.getIntent() != null) ? componentActivity.getIntent().getExtras() : null);
            }
            default: {
                int w = ComponentActivity.w;
                final ComponentActivity activity = this.activity;
                final BackDispatcher dispatcher = new BackDispatcher(new ActivityTask(activity, 0));
                // Below API 33 the dispatcher is returned without a BackDispatcherObserver being
                // registered.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The dispatcher has to be wired up on the main thread.
                    if (!ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(4, activity, dispatcher));
                    } else {
                        activity.d.a(new BackDispatcherObserver(dispatcher, activity));
                    }
                }
                return dispatcher;
            }
        }
    }
}
