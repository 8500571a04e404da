package unnamed;

import com.melteria.app.activities.PublicServersActivity;

import java.util.ArrayList;
import java.util.Date;

/** Shows a loaded list on the UI thread. Mode 1: fresh from the network; mode 0: from the cache. */
public final class ApplyServersTask implements Runnable {
    public final PublicServersActivity activity;
    public final ArrayList<ServerInfo> servers;
    public final int mode;

    public ApplyServersTask(PublicServersActivity activity, ArrayList<ServerInfo> servers, int mode) {
        this.activity = activity;
        this.servers = servers;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 1) {
            this.activity.lastUpdated = new Date();
        }
        this.activity.swipeRefresh.setRefreshing(false);
        this.activity.applyCachedTestResults(this.servers);
        this.activity.updateHeader();
    }
}
