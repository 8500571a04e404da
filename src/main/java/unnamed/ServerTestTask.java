package unnamed;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melteria.app.activities.PublicServersActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Hands each server to the executor as a ServerPingTask that shares the result list, counter,
 * progress views and dialog.
 */
public final class ServerTestTask implements Runnable {
    public final PublicServersActivity activity;
    public final int serverCount;
    public final ArrayList servers;
    public final ExecutorService executor;
    public final TextView statusView;
    public final List results;
    public final JSONObject config;
    public final AtomicInteger completedCount;
    public final ProgressBar progressBar;
    public final TextView progressView;
    public final AlertDialog dialog;

    public ServerTestTask(PublicServersActivity activity, int serverCount, ArrayList servers, ExecutorService executor, TextView statusView, List results, JSONObject config, AtomicInteger completedCount, ProgressBar progressBar, TextView progressView, AlertDialog dialog) {
        this.activity = activity;
        this.serverCount = serverCount;
        this.servers = servers;
        this.executor = executor;
        this.statusView = statusView;
        this.results = results;
        this.config = config;
        this.completedCount = completedCount;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Servers are tested one by one, started 800 ms apart
        for (int index = 0; index < this.serverCount; ++index) {
            // A pool shut down by a new run or by leaving the screen takes no more tasks.
            if (this.executor.isShutdown()) {
                return;
            }
            // Only the first serverCount entries are used. A count above servers.size() throws
            // IndexOutOfBoundsException.
            this.executor.execute(new ServerPingTask(this.activity, (ServerInfo)this.servers.get(index), this.statusView, this.results, index, this.config, this.completedCount, this.progressBar, this.progressView, this.serverCount, this.dialog));
            try {
                // The sleep also follows the last server, so with 10 servers this loop runs about
                // 8 seconds.
                Thread.sleep(800L);
            }
            catch (InterruptedException interruptedException) {}
        }
    }
}
