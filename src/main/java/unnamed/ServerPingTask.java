/*
 * Tests one server in two steps that share a progress counter, a results list and a JSON object. A
 * mode-1 task shows the server on the UI thread, measures its delay through V2RayHelper, and posts
 * a mode-0 task with the time, or a FailedServerTestTask if anything throws. The mode-0 task
 * writes the updated ServerInfo and JSON entry and advances the progress. The task that brings the
 * count to total also sorts the results, refreshes the activity's list, caches the JSON and
 * dismisses the dialog.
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

public final class ServerPingTask implements Runnable {
    public final int mode;
    public final PublicServersActivity activity;
    public final ServerInfo server;
    public final TextView statusText;
    public final List results;
    public final int index;
    public final JSONObject json;
    public final AtomicInteger counter;
    public final ProgressBar progressBar;
    /**
     * Holds a TextView in mode 1 and the response-time String in mode 0; run() casts it according
     * to mode.
     */
    public final Object labelView;
    public final int total;
    public final AlertDialog dialog;

    /**
     * Builds a mode-1 task. labelView here is a second TextView, which is handed on to the
     * follow-up task.
     */
    public ServerPingTask(PublicServersActivity activity, ServerInfo server, TextView statusText, List results, int index, JSONObject json, AtomicInteger counter, ProgressBar progressBar, TextView labelView, int total, AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.server = server;
        this.statusText = statusText;
        this.results = results;
        this.index = index;
        this.json = json;
        this.counter = counter;
        this.progressBar = progressBar;
        this.labelView = labelView;
        this.total = total;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Stores the measured response time and finishes the run once every server is done.
                final PublicServersActivity activity = this.activity;
                final ServerInfo server = this.server;
                final String responseTime = (String) this.labelView;
                final List results = this.results;
                final int index = this.index;
                final JSONObject json = this.json;
                final AtomicInteger counter = this.counter;
                final ProgressBar progressBar = this.progressBar;
                final TextView statusText = this.statusText;
                final int total = this.total;
                final Dialog dialog = this.dialog;
                // Replaces the entry at index with a copy that carries the new response time, so
                // each task writes only its own slot.
                results.set(index, new ServerInfo(server.protocol, server.ipAddress, server.port, server.v2rayConfig, responseTime, server.country, server.countryCode, server.city, server.isp, server.updatedDate));
                try {
                    final JSONObject entry = new JSONObject();
                    entry.put("responseTime", responseTime);
                    // The key is the IP address, a colon and the port.
                    final String key = server.ipAddress + ":" + server.port;
                    // The JSONObject is shared with every task given the same object, so writes
                    // are made under its lock.
                    synchronized (json) {
                        json.put(key, entry);
                    }
                } catch (JSONException ignored) {
                }
                // incrementAndGet gives each finishing task a distinct count. With a total of 5,
                // the completion that brings the count to 5 runs the wrap-up.
                final int tested = counter.incrementAndGet();
                progressBar.setProgress(tested);
                statusText.setText("Testing " + tested + "/" + total + " servers");
                if (tested >= total) {
                    // ResponseTimeComparator(1) decides the order, and the sorted list then
                    // replaces the contents of visibleServers in place.
                    Collections.sort(results, new ResponseTimeComparator(1));
                    activity.visibleServers.clear();
                    activity.visibleServers.addAll(results);
                    activity.applyTestResults(json);
                    activity.serverAdapter.setItems(activity.visibleServers);
                    // The whole JSON map is written under "tested_servers_data" in the private
                    // "server_cache" preferences.
                    final SharedPreferences.Editor edit = activity.getSharedPreferences("server_cache", Context.MODE_PRIVATE).edit();
                    edit.putString("tested_servers_data", json.toString());
                    edit.apply();
                    activity.updateHeader();
                    // The dialog is not dismissed for a finishing or destroyed activity, but the
                    // toast is shown either way.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(activity, "Server testing completed", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Pings the server and hands the result back to the UI thread.
                final PublicServersActivity activity = this.activity;
                final ServerInfo server = this.server;
                final TextView statusText = this.statusText;
                final List results = this.results;
                final int index = this.index;
                final JSONObject json = this.json;
                final AtomicInteger counter = this.counter;
                final ProgressBar progressBar = this.progressBar;
                final TextView labelView = (TextView) this.labelView;
                final int total = this.total;
                final AlertDialog dialog = this.dialog;
                final String address = server.v2rayConfig;
                // TaskRunnable 12 receives the server and status text before the measurement
                // starts.
                activity.runOnUiThread(new TaskRunnable(12, server, statusText));
                try {
                    final long pingTime = V2RayHelper.measureDelay(address);
                    // A delay of -1 from measureDelay becomes "9999"; any other value is kept as
                    // its decimal string, so 120 becomes "120".
                    final String responseTime = pingTime == -1L ? "9999" : String.valueOf(pingTime);
                    // labelView goes into the statusText position of the mode-0 constructor, so
                    // the follow-up task updates that view with the progress text.
                    final ServerPingTask resultTask = new ServerPingTask(activity, server, responseTime, results, index, json, counter, progressBar, labelView, total, dialog);
                    activity.runOnUiThread(resultTask);
                    return;
                } catch (Exception e) {
                }
                // Reached only when measuring, building or posting the result throws. The failure
                // task receives the same shared list, map, counter and dialog.
                activity.runOnUiThread(new FailedServerTestTask(activity, server, results, index, json, counter, progressBar, labelView, total, dialog));
                return;
            }
        }
    }

    /**
     * Builds a mode-0 task. responseTime is stored in labelView, and the ninth argument becomes
     * statusText.
     */
    public ServerPingTask(PublicServersActivity activity, ServerInfo server, String responseTime, List results, int index, JSONObject json, AtomicInteger counter, ProgressBar progressBar, TextView statusText, int total, AlertDialog dialog) {
        this.mode = 0;
        this.activity = activity;
        this.server = server;
        this.labelView = responseTime;
        this.results = results;
        this.index = index;
        this.json = json;
        this.counter = counter;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.total = total;
        this.dialog = dialog;
    }
}
