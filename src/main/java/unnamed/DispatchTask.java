/*
 * Runs one of several unrelated jobs on whatever thread executes it: the integer task code picks a
 * branch in run(), and the target is cast to the type that branch expects. The jobs are: bringing
 * a VPN tunnel up and tearing it down, loading and caching the installed-app list, bracket and
 * error highlighting in a JSON editor, opening the main activity, reloading an interstitial ad,
 * restarting a tunnel client, auto-ping recovery, refreshing a settings screen, and a local proxy
 * accept loop. Branches that feed a fragment's UI post their results back through its handler as
 * further tasks. A target of the wrong type for its code fails with ClassCastException.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melteria.app.LauncherActivity;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.preference.SettingsPreference;
import com.melteria.app.util.JsonEditorView;
import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements Runnable
{
    /**
     * Selects the branch in run(); any code without its own case goes to the default branch, which
     * handles the tunnel lifecycle.
     */
    public final int taskType;
    /**
     * The object the chosen branch casts and works on; its required type depends on taskType, and
     * for some codes it is a wrapper whose field holds the real object.
     */
    public final Object target;
    
    public DispatchTask(final int taskType, final Object target) {
        this.taskType = taskType;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.taskType) {
            default: {
                // The target is a TargetRunnable wrapping the controller; all four config values
                // are read once, before any tunnel work begins.
                final TunnelController tunnelController = (TunnelController)((TargetRunnable)this.target).target;
                final TunnelConfig tunnelConfig = tunnelController.config;
                final String packageName = tunnelConfig.packageName;
                final String[] allowedPackages = tunnelConfig.allowedPackages;
                final boolean perAppEnabled = tunnelConfig.perAppEnabled;
                final String profile = tunnelConfig.profile;
                // The flag stays false while the tunnel is prepared and is set true only after the
                // start latch releases this thread.
                tunnelController.running.set(false);
                try {
                    try {
                        final boolean prepareTunnel;
                        // The call holds the tunnel's monitor, so it cannot overlap other code
                        // that synchronizes on the same tunnel object.
                        synchronized (tunnelController.tunnel) {
                            prepareTunnel = tunnelController.tunnel.prepareTunnel(packageName, allowedPackages, perAppEnabled, profile);
                        }
                        if (!prepareTunnel) {
                            // A false result becomes an exception so it takes the same failure
                            // path as any other error: the service is marked not running.
                            throw new Exception("application is not prepared or revoked");
                        }
                        tunnelController.vpnService.setRunning(true);
                        try {
                            // Blocks until another thread counts the latch down; if interrupted,
                            // the interrupt flag is restored and execution still goes on to set
                            // running to true.
                            tunnelController.startLatch.await();
                        }
                        catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                        tunnelController.running.set(true);
                    }
                    catch (Exception e) {
                        // Any failure while preparing, including the not-prepared case, leaves the
                        // service marked not running and goes no further, so the finally block
                        // still runs.
                        e.getMessage();
                        tunnelController.vpnService.setRunning(false);
                    }
                }
                finally {
                    // A requested stop only tears the tunnel down; otherwise the whole VPN service shuts down.
                    if (tunnelController.stopRequested.get()) {
                        tunnelController.tunnel.disconnectAll();
                        tunnelController.resetState();
                    }
                    else {
                        tunnelController.tunnel.disconnect();
                        tunnelController.vpnService.stopForeground(true);
                        final TunnelVpnService vpnService = tunnelController.vpnService;
                        // The local broadcast is sent after leaving the foreground and before
                        // stopSelf, so receivers in this process learn of the disconnect while the
                        // service still exists.
                        final Intent intent = new Intent("tunnelVpnDisconnectBroadcast");
                        LocalBroadcastManager.getInstance(vpnService).sendBroadcast(intent);
                        tunnelController.vpnService.stopSelf();
                    }
                    // Cleared on both paths, so the next run starts with no stop pending.
                    tunnelController.stopRequested.set(false);
                }
                return;
            }
            case 1: {
                final AppListFragment appListFragment = (AppListFragment)this.target;
                ArrayList list;
                // s_apps is a static cache shared by all fragment instances; once it is set, every
                // load reuses it without querying the package manager.
                if (AppListFragment.s_apps != null) {
                    list = AppListFragment.s_apps;
                }
                else {
                    final Context context = appListFragment.getContext();
                    // A detached fragment gets an empty list, which is not cached, so a later load
                    // queries the apps again.
                    if (context == null) {
                        list = new ArrayList();
                    }
                    else {
                        final PackageManager packageManager = context.getPackageManager();
                        final ArrayList apps = new ArrayList();
                        // Disabled apps are matched from API 24 on.
                        final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS : PackageManager.GET_META_DATA);
                        // Package names seen so far; a repeated name is skipped, as is the
                        // "android" system package.
                        final HashSet<Object> set = new HashSet<Object>();
                        int loadedCount = 0;
                        for (final ApplicationInfo applicationInfo : installedApplications) {
                            if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.packageName)) {
                                if ("android".equals(applicationInfo.packageName)) {
                                    continue;
                                }
                                if (!set.add(applicationInfo.packageName)) {
                                    continue;
                                }
                                apps.add(applicationInfo);
                                try {
                                    // Labels are stored lowercased, keyed by package name; if a
                                    // label fails to load, the app stays in the list with no entry
                                    // in labelMap.
                                    final CharSequence loadLabel = applicationInfo.loadLabel(packageManager);
                                    if (loadLabel != null) {
                                        appListFragment.labelMap.put(applicationInfo.packageName, loadLabel.toString().toLowerCase());
                                    }
                                }
                                catch (Exception ex) {}
                                // Counts only apps actually added, and posts progress at every
                                // 30th one (30, 60, 90, and so on), so a list of 45 apps sends a
                                // single progress update.
                                ++loadedCount;
                                if (loadedCount % 30 != 0) {
                                    continue;
                                }
                                appListFragment.handler.post(new AppLoadProgressTask(appListFragment, loadedCount, 0));
                            }
                        }
                        // Sorting by display name happens after every progress post, and the
                        // sorted list is what gets cached.
                        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(packageManager));
                        list = apps;
                        AppListFragment.s_apps = list;
                    }
                }
                // Cached and freshly loaded lists alike are delivered on the handler's thread as a
                // code 0 task.
                appListFragment.handler.post(new TaskRunnable(0, appListFragment, list));
                return;
            }
            case 7: {
                ((CompletionCallback)this.target).onComplete(false, null, null, "Cloud owner code not configured");
                return;
            }
            case 10: {
                // Re-highlights the bracket just before the cursor and its matching bracket.
                final JsonEditorView jsonEditorView = (JsonEditorView)this.target;
                final int highlightColor = jsonEditorView.bracketHighlightColor;
                final Editable text = jsonEditorView.getText();
                if (text != null) {
                    try {
                        // Only spans in the bracket colour are removed, so an error highlight stays.
                        final BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
                        // Clears the old pair before drawing the new one, so at most one pair of
                        // bracket highlights remains.
                        for (int count = spans.length, spanIndex = 0; spanIndex < count; ++spanIndex) {
                            if (spans[spanIndex].getBackgroundColor() == highlightColor) text.removeSpan(spans[spanIndex]);
                        }
                        final int selectionStart = jsonEditorView.getSelectionStart();
                        if (selectionStart > 0 && selectionStart <= text.length()) {
                            // bracketPairs maps a bracket's index to its partner's index; for
                            // example, with the cursor at 5, index 4 is looked up, and if it maps
                            // to 0, spans are set on 4..5 and 0..1.
                            final Integer matchIndex = (Integer)jsonEditorView.bracketPairs.get(selectionStart - 1);
                            if (matchIndex != null && matchIndex >= 0 && matchIndex < text.length()) {
                                // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge does not
                                // widen the highlight.
                                text.setSpan(new BackgroundColorSpan(highlightColor), selectionStart - 1, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(new BackgroundColorSpan(highlightColor), matchIndex, matchIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    catch (Exception ignored) {}
                }
                return;
            }
            case 11: {
                // Validates the JSON text and highlights the area around the reported parse error.
                final JsonEditorView jsonEditorView = (JsonEditorView)((EditorHolder)this.target).view;
                final ArrayList errorRanges = jsonEditorView.errorRanges;
                // Cleared on every run, so the ranges describe only the current text.
                errorRanges.clear();
                final String json = jsonEditorView.getText().toString();
                // For blank text the branch returns without adding ranges or touching existing
                // spans.
                if (!json.trim().isEmpty()) {
                    try {
                        // Only an object or an array is parsed; any other non-blank text is
                        // flagged in full, so "abc" gives the range 0..3.
                        if (json.trim().startsWith("{")) {
                            new JSONObject(json);
                        }
                        else if (json.trim().startsWith("[")) {
                            new JSONArray(json);
                        }
                        else if (!json.trim().isEmpty()) {
                            errorRanges.add(new ErrorRange(0, json.length()));
                        }
                    }
                    catch (JSONException e) {
                        final String message = e.getMessage();
                        int errorPosition = 0;
                        try {
                            final Matcher positionMatcher;
                            final Matcher expectedMatcher;
                            // Message formats are tried in this order; for the first, the first
                            // whitespace-separated token after "at character" is parsed, so "...
                            // at character 12 of ..." gives 12.
                            if (message.contains("at character") && message.split("at character").length > 1) {
                                errorPosition = Integer.parseInt(message.split("at character")[1].trim().split("\\s+")[0]);
                            }
                            else if (message.contains("at position") && (positionMatcher = Pattern.compile("at position (\\d+)").matcher(message)).find()) {
                                errorPosition = Integer.parseInt(positionMatcher.group(1));
                            }
                            else if (message.contains("Expected") && (expectedMatcher = Pattern.compile("Expected .+ at (\\d+)").matcher(message)).find()) {
                                errorPosition = Integer.parseInt(expectedMatcher.group(1));
                            }
                            else if (message.contains("Unterminated")) {
                                // Reached only when no numeric position pattern matched; the
                                // position then comes from the bracket scan.
                                errorPosition = EditorHolder.findUnclosedBracket(json);
                            }
                        }
                        catch (Exception ignored) {
                            // A token that is not a number, or a null message, lands here and
                            // marks the error from the start of the text.
                            errorPosition = 0;
                        }
                        // The error range covers up to 10 characters from the position, cut at the
                        // text length; position 12 in 15 characters of text gives 12..15.
                        errorRanges.add(new ErrorRange(Math.max(0, errorPosition), Math.min(errorPosition + 10, json.length())));
                    }
                    final Editable text = jsonEditorView.getText();
                    final int errorColor = jsonEditorView.errorHighlightColor;
                    for (final BackgroundColorSpan backgroundColorSpan : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
                        // Only spans in the error colour are removed, so the bracket highlight
                        // survives revalidation.
                        if (backgroundColorSpan.getBackgroundColor() == errorColor) {
                            text.removeSpan(backgroundColorSpan);
                        }
                    }
                    final int size = errorRanges.size();
                    for (int rangeIndex = 0; rangeIndex < size; ++rangeIndex) {
                        final ErrorRange errorRange = (ErrorRange)errorRanges.get(rangeIndex);
                        // Both ends are clamped again against the live Editable's length before
                        // the span is set.
                        text.setSpan(new BackgroundColorSpan(errorColor), Math.max(0, errorRange.start), Math.min(text.length(), errorRange.end), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                return;
            }
            case 12: {
                final LauncherActivity launcherActivity = (LauncherActivity)this.target;
                launcherActivity.startActivity(new Intent(launcherActivity, MelteRiaMainActivity.class));
                launcherActivity.overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
                // Finishing the launcher after starting the main activity keeps it off the back
                // stack.
                launcherActivity.finish();
                return;
            }
            case 16: {
                final MelteRiaMainActivity activity = ((InterstitialAdCallback)this.target).activity;
                // A new ad is requested only while connectionRetries is below 3, with a fresh
                // callback bound to the same activity; from 3 onward nothing happens.
                if (activity.connectionRetries < 3) {
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(activity, activity.getString(StringResources.setupAdsInterstitial_ads), adRequest, new InterstitialAdCallback(activity));
                }
                return;
            }
            case 17: {
                final MelteRiaService service = ((MelteRiaTrafficReceiver)this.target).service;
                final ConnectionMonitor tunnelClient = service.tunnelClient;
                if (tunnelClient != null) {
                    // Stops the current client and marks the service as restarting; when there is
                    // no client, neither happens.
                    tunnelClient.stop();
                    service.restarting = true;
                }
                return;
            }
            case 18: {
                final AutoPingState autoPingState = (AutoPingState)this.target;
                // The network toggle runs only when the device is online on cellular and auto-ping
                // is enabled; otherwise the reconnect callback is invoked directly.
                if (MiscUtils.isNetworkOnline() && MiscUtils.isCellular() && autoPingState.enabled) {
                    DebugLog.log("<strong><font color='#9b0000'>AutoPing failed " + autoPingState.failureCount + " times, attempting network toggle</font></strong>");
                    // The toggle runs on its own thread while this one sleeps 5 seconds, so the
                    // reconnect starts 5 seconds after the toggle thread is started.
                    new Thread(new NetworkToggleTask(0)).start();
                    try {
                        Thread.sleep(5000L);
                    }
                    catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    final ReconnectCallback reconnectCallback = autoPingState.reconnectCallback;
                    if (reconnectCallback != null) {
                        reconnectCallback.onReconnect();
                    }
                }
                else {
                    final ReconnectCallback reconnectCallback = autoPingState.reconnectCallback;
                    if (reconnectCallback != null) {
                        reconnectCallback.onReconnect();
                    }
                }
                // Reset on both paths, once the reconnect callback, if any, has returned.
                autoPingState.pending = 0;
                return;
            }
            case 22: {
                ((SettingsPreference)this.target).setDependentPreferencesDisabled(DebugLog.isTunnelActive());
                return;
            }
            case 27: {
                final Tun2SocksThread tun2socks = (Tun2SocksThread)this.target;
                final int port = tun2socks.port;
                final String bindHost = tun2socks.bindHost;
                try {
                    tun2socks.serverSocket = new ServerSocket();
                    // Address reuse is set before bind, since enabling it only after binding is
                    // not guaranteed to take effect.
                    tun2socks.serverSocket.setReuseAddress(true);
                    tun2socks.serverSocket.bind(new InetSocketAddress(bindHost, port));
                    DebugLog.log("Started " + (tun2socks.mode == 1 ? "HTTP" : "SOCKS5") + " proxy server on " + bindHost + ":" + port);
                    // Accepts until running is cleared or the thread is interrupted; each client
                    // gets a 30-second read timeout and is handed to the executor as a code 19
                    // task, so this loop never handles traffic itself.
                    while (tun2socks.running && !Thread.interrupted()) {
                        try {
                            final Socket client = tun2socks.serverSocket.accept();
                            client.setSoTimeout(30000);
                            tun2socks.executor.execute(new TaskRunnable(19, tun2socks, client));
                        }
                        catch (IOException e) {
                            // Accept errors are logged only while the server is meant to run, and
                            // the loop keeps accepting after one.
                            if (tun2socks.running) {
                                DebugLog.logWarning("Error accepting connection: " + e.getMessage());
                            }
                        }
                    }
                }
                catch (IOException e) {
                    // A failure to create or bind the socket is logged only if the server was
                    // still meant to be running.
                    if (tun2socks.running) {
                        DebugLog.logError("Failed to start proxy server: " + e.getMessage());
                    }
                }
                finally {
                    // stopServer runs on every exit: a normal loop end, a bind failure, or an
                    // exception.
                    tun2socks.stopServer();
                }
                return;
            }
        }
    }
}
