package unnamed;

import com.melteria.app.activities.PublicServersActivity;

/** Kind 4: the server list request got a status other than 200. */
public final class ServerListErrorTask implements Runnable {
    public final PublicServersActivity activity;
    public final int code;
    public final int kind;

    public ServerListErrorTask(PublicServersActivity activity, int code, int kind) {
        this.activity = activity;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.swipeRefresh.setRefreshing(false);
        this.activity.showError("Server error: HTTP " + this.code);
    }
}
