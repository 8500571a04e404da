/*
 * Background job for PublicServersActivity with two modes. Mode 0 downloads the server list over
 * HTTP, decodes it through ConfigFileUtils, caches the text and hands it to handleResponse; a bad
 * status and each failure type are reported on the UI thread. Any other mode reads the cached list
 * from "server_cache" preferences and applies it if it is fresh and parses; otherwise it posts
 * loadServers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melteria.app.activities.PublicServersActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerListLoader implements Runnable {
    public final int mode;
    public final PublicServersActivity activity;

    public ServerListLoader(PublicServersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PublicServersActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                HttpURLConnection connection = null;
                try {
                    try {
                        connection = PublicServersActivity.openServerListConnection();
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            // A non-200 status is reported with its code and returns early; the
                            // finally block still disconnects.
                            activity.runOnUiThread(new ServerListErrorTask(activity, responseCode, 4));
                            return;
                        }
                        StringBuilder builder = new StringBuilder();
                        // Lines are joined without separators, so line breaks in the body are
                        // dropped before decoding.
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                            String line;
                            while ((line = br.readLine()) != null) builder.append(line);
                        }
                        String servers = builder.toString();

                        // Caching comes before handleResponse, so the decoded text is stored even
                        // if handleResponse then throws.
                        String raw = new String(ConfigFileUtils.decode(servers), "UTF-8");
                        activity.cacheServers(raw);
                        // The update time is set by ApplyServersTask once parsing succeeded, so a
                        // failed load leaves the previous time in place.
                        activity.handleResponse(raw);

                    } catch (IOException e) {
                        // Each failure class is posted with its own TaskRunnable code: 13 for I/O,
                        // 14 for JSON and 15 for anything else.
                        activity.runOnUiThread(new TaskRunnable(13, activity, e));
                    } catch (JSONException e) {
                        activity.runOnUiThread(new TaskRunnable(14, activity, e));

                    } catch (Exception e) {
                        activity.runOnUiThread(new TaskRunnable(15, activity, e));
                    }
                } finally {
                    if (connection != null) connection.disconnect();
                }
                return;

            default:
                SharedPreferences prefs = activity.getSharedPreferences("server_cache", Context.MODE_PRIVATE);
                // A missing timestamp reads as 0, which gives a huge age, so the cache counts as
                // stale.
                long cachedTimestamp = prefs.getLong("servers_cache_timestamp", 0);
                long currentTime = System.currentTimeMillis();
                // For example, a cache saved 30 minutes ago gives an age of 1800000, which is
                // within the 3600000 ms limit.
                long cacheAge = currentTime - cachedTimestamp;

                // Cached data is used for up to one hour
                String cachedData = (cacheAge <= 3600000L) ? prefs.getString("cached_servers_data", null) : null;
                    if (cachedData != null) {
                        try {
                            // The cached JSON is parsed on this background thread; only applying
                            // the resulting list is posted to the UI thread.
                            JSONObject jsonObject = new JSONObject(cachedData);
                            ArrayList freshServers = PublicServersActivity.parseServers(jsonObject);
                            activity.runOnUiThread(new ApplyServersTask(activity, freshServers, 0));
                        } catch (JSONException e) {
                            // Unparsable cached text is handled the same way as a missing or stale
                            // cache.
                            activity.runOnUiThread(activity::loadServers);
                        }
                    } else {
                        // loadServers touches views, so it runs on the UI thread.
                        activity.runOnUiThread(activity::loadServers);
                    }
                return;
        }
    }
}
