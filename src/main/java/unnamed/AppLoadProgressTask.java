package unnamed;

import android.app.ProgressDialog;

/** Kind 0: the app list's loading dialog counts the apps loaded so far. */
public final class AppLoadProgressTask implements Runnable {
    public final AppListFragment fragment;
    public final int count;
    public final int kind;

    public AppLoadProgressTask(AppListFragment fragment, int count, int kind) {
        this.fragment = fragment;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.loadingDialog instanceof ProgressDialog && !fragment.detached) {
            ((ProgressDialog) fragment.loadingDialog).setMessage(fragment.getString(StringResources.filter_apps_loading) + " (" + count + ")");
        }
    }
}
