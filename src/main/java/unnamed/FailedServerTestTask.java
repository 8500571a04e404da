/*
 * Records one server as failed in a batch of server tests that may run concurrently and, when it
 * is the last test to finish, publishes the batch. The server's list slot gets a copy with
 * response time "9999", and the shared JSON cache gets an entry under "ip:port". The shared
 * AtomicInteger counts finished tests against total. The call that brings it to total sorts the
 * results, refreshes the activity's list, persists the cache and closes the progress dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melteria.app.activities.PublicServersActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FailedServerTestTask implements Runnable {
    public final PublicServersActivity activity;
    public final ServerInfo server;
    public final List results;
    public final int index;
    public final JSONObject cache;
    public final AtomicInteger counter;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final int total;
    public final AlertDialog dialog;

    public FailedServerTestTask(PublicServersActivity activity, ServerInfo server, List results, int index, JSONObject cache, AtomicInteger counter, ProgressBar progressBar, TextView statusText, int total, AlertDialog dialog) {
        this.activity = activity;
        this.server = server;
        this.results = results;
        this.index = index;
        this.cache = cache;
        this.counter = counter;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.total = total;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PublicServersActivity activity = this.activity;
        ServerInfo server = this.server;
        List results = this.results;
        int index = this.index;
        JSONObject cache = this.cache;
        AtomicInteger counter = this.counter;
        ProgressBar progressBar = this.progressBar;
        TextView statusText = this.statusText;
        int total = this.total;
        Dialog dialog = this.dialog;
        // Replaces only this server's slot, copying every field except the response time, which
        // becomes "9999".
        results.set(index, new ServerInfo(server.protocol, server.ipAddress, server.port, server.v2rayConfig, "9999", server.country, server.countryCode, server.city, server.isp, server.updatedDate));
        try {
            JSONObject entry = new JSONObject();
            entry.put("responseTime", "9999");
            String key = server.ipAddress + ":" + server.port;
            // Writes are locked on the cache object so tasks sharing it do not interleave; a
            // JSONException leaves the cache without this entry, but the test is still counted.
            synchronized (cache) {
                cache.put(key, entry);
            }
        } catch (JSONException e) {
        }
        // incrementAndGet returns a distinct count to each caller, so only one caller sees total.
        // For example, with total 5, whichever task finishes fifth gets 5 and runs the final
        // block.
        int completed = counter.incrementAndGet();
        progressBar.setProgress(completed);
        statusText.setText("Testing " + completed + "/" + total + " servers");
        if (completed >= total) {
            Collections.sort(results, new ResponseTimeComparator(1));
            activity.visibleServers.clear();
            activity.visibleServers.addAll(results);
            activity.applyTestResults(cache);
            activity.serverAdapter.setItems(activity.visibleServers);
            // The whole cache is saved as one JSON string in private preferences, after the
            // activity has applied it to its list.
            SharedPreferences.Editor edit = activity.getSharedPreferences("server_cache", Context.MODE_PRIVATE).edit();
            edit.putString("tested_servers_data", cache.toString());
            edit.apply();
            activity.updateHeader();
            // The dialog is dismissed only while the activity is neither finishing nor destroyed;
            // the cache is saved and the toast is shown either way.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            Toast.makeText(activity, "Server testing completed", Toast.LENGTH_SHORT).show();
        }
    }
}
