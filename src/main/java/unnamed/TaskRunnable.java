/*
 * Dispatches on kind to one of many small jobs, casting payload and extra to whatever types that
 * case expects. A kind paired with the wrong object types fails with ClassCastException when run.
 * The jobs are: filling an app list fragment, broadcasting a missing-SSH-credentials event,
 * reporting errors to callbacks and screens, measuring server latency, applying the measured
 * latencies to the server list, and serving one local proxy client over HTTP CONNECT or SOCKS5.
 * Kind 10 does blocking network work, so it has to run off the UI thread; it posts a kind 11 task
 * through runOnUiThread to update the spinner adapter. Any kind without its own case falls to
 * default, which stops a foreground service.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.activities.BaseActivity;
import com.melteria.app.activities.PublicServersActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final Object payload;
    public final Object extra;
    /**
     * Selects the case in run; values with no case of their own, such as 1 to 4, take the default
     * branch.
     */
    public final int kind;

    public TaskRunnable(int kind, Object payload, Object extra) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                AppListFragment fragment = (AppListFragment)this.payload;
                List items = (List)this.extra;
                // A detached fragment gets nothing, not even dismissal of its loading dialog.
                if (!fragment.detached) {
                    if (fragment.getActivity() != null) {
                        // allItems gets its own copy of the list, so later changes to items do not
                        // reach it.
                        fragment.allItems = new ArrayList(items);
                        ItemListAdapter adapter = fragment.adapter =
                                new ItemListAdapter(fragment, fragment.getActivity(), items);
                        fragment.listView.setAdapter(adapter);
                        // A query typed before the data arrived is applied as soon as the adapter
                        // is in place.
                        if (!TextUtils.isEmpty(fragment.pendingQuery)) {
                            fragment.applyFilter(fragment.pendingQuery);
                        }
                    }
                    // The dialog is dismissed even when the activity is gone, as long as the
                    // fragment is not detached.
                    Dialog loadingDialog = fragment.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        fragment.loadingDialog.dismiss();
                    }
                }
                break;
            case 5:
                EncryptedPrefs store = (EncryptedPrefs)this.payload;
                BaseActivity baseActivity = (BaseActivity)this.extra;

                try {
                    String sshServer = store.getString("sshServer", null);
                    Intent missingCreds = new Intent("com.melteria.app:MISSING_SSH_CREDS");
                    // The host extra is added only for a non-empty stored server; otherwise the
                    // broadcast goes out without it. Any exception, from reading the store or from
                    // sending, is swallowed and then no broadcast is sent.
                    if (sshServer != null && !sshServer.isEmpty()) {
                        missingCreds.putExtra("host", sshServer);
                    }
                    LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(missingCreds);
                }
                catch (Exception ignored) {
                }
                break;
            case 6:
                ((CompletionCallback)this.payload).onComplete(false, null, null, ((IOException)this.extra).getMessage());
                break;
            case 9: {
                MelteRiaMainActivity activity = (MelteRiaMainActivity)this.payload;
                Exception error = (Exception)this.extra;
                Toast.makeText(activity,
                        "Error importing configuration: " + error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            case 10: {
                MelteRiaMainActivity activity = (MelteRiaMainActivity)this.payload;
                ArrayList entries = (ArrayList)this.extra;
                // The cache is a JSON object mapping host to milliseconds, saved as a string under
                // "ping_cache" in these private preferences.
                SharedPreferences pingPrefs = activity.getSharedPreferences("free_servers_cache", Context.MODE_PRIVATE);
                JSONObject cacheObj = new JSONObject();
                HashMap freshPings = new HashMap();
                boolean tcpReached;
                int index;
                for(index = 0; index < entries.size(); ++index) {
                    ServerEntry entry = (ServerEntry) entries.get(index);
                    // Null entries and the placeholder hosts are skipped entirely and get no cache
                    // entry.
                    if (entry == null || entry.host == null || "__CUSTOM__".equals(entry.host) ||
                            "__NONE__".equals(entry.host) || "__UPDATING__".equals(entry.host)) continue;
                    // -1 means no probe succeeded, and it is cached and reported as such.
                    long bestMs = -1L;
                    String hostname = entry.host;
                    tcpReached = false;

                    long durationMs;
                    // An empty hostname skips every probe and is recorded with -1.
                    if (!hostname.isEmpty()) {
                        // hosts that do not resolve are cached as unreachable
                        boolean resolved = true;
                        try {
                            InetAddress.getByName(hostname);
                        } catch (Exception e) {
                            e.getMessage();
                            resolved = false;
                        }

                        int tries = 0;
                        // Up to three TCP connects to port 22 are made, each with a 1500 ms
                        // timeout, and the fastest is kept. For example, tries of 120, 80 and 95
                        // ms give 80. A first try of 35 ms stops at once because it is under 40.
                        while (resolved && tries < 3) {
                            Socket sock = null;
                            try {
                                sock = new Socket();
                                long start = System.nanoTime();
                                sock.connect(new InetSocketAddress(hostname, 22), 1500);
                                // The nanoTime difference divided by 1,000,000 gives milliseconds;
                                // the non-negative check keeps a backwards clock reading from
                                // becoming the best value.
                                durationMs = (System.nanoTime() - start) / 1000000L;
                                if (durationMs >= 0L && (bestMs < 0L || durationMs < bestMs)) {
                                    bestMs = durationMs;
                                }

                                tcpReached = true;
                                if (bestMs >= 0L && bestMs < 40L) {
                                    break;
                                }
                            } catch (Exception connectEx) {
                                connectEx.getMessage();
                            } finally {
                                // The socket is closed after every try, whether it connected or
                                // failed, and errors from close are ignored.
                                if (sock != null) {
                                    try {
                                        sock.close();
                                    } catch (Exception closeEx) {
                                    }
                                }

                            }

                            ++tries;
                        }

                        // Second fallback, used only when no TCP connect succeeded: an isReachable
                        // check with a 1200 ms timeout. durationMs is reused here to hold the
                        // start time in nanoseconds.
                        if (resolved && !tcpReached) {
                            try {
                                InetAddress byName = InetAddress.getByName(hostname);
                                durationMs = System.nanoTime();
                                if (byName.isReachable(1200)) {
                                    bestMs = (System.nanoTime() - durationMs) / 1000000L;
                                    tcpReached = true;
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        // Last fallback: one packet from the system ping with a 1 s wait. The
                        // first "time=… ms" value is rounded, so "time=12.6 ms" gives 13.
                        // tcpReached stays false on this path.
                        if (resolved && !tcpReached) {
                            try {
                                Runtime rt = Runtime.getRuntime();
                                Process pingProc = rt.exec(new String[]{"/system/bin/ping", "-c", "1", "-W", "1", hostname});
                                BufferedReader pingBr = new BufferedReader(
                                        new InputStreamReader(pingProc.getInputStream()));
                                Pattern pat = Pattern.compile("time=([0-9.]+) ms");
                                String line;
                                while ((line = pingBr.readLine()) != null) {
                                    Matcher mat = pat.matcher(line);
                                    if (mat.find()) {
                                        String msStr = mat.group(1);
                                        bestMs = Math.round(Double.parseDouble(msStr));
                                        break;
                                    }
                                }

                                // waitFor runs only when the output ended without a match; destroy
                                // runs on every path that gets this far.
                                if (line == null) {
                                    pingProc.waitFor();
                                }
                                pingProc.destroy();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }

                    // Keyed by hostname, so an entry that repeats a host overwrites the earlier
                    // measurement.
                    freshPings.put(hostname, bestMs);

                    try {
                        cacheObj.put(hostname, bestMs);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                // An empty map means every entry was skipped, and the previously saved cache is
                // kept.
                if (!freshPings.isEmpty()) {
                    pingPrefs.edit().putString("ping_cache", cacheObj.toString()).apply();
                } else {
                    System.out.println("[SshPing][INFO] no hosts pinged; cache untouched");
                }

                // The spinner adapter is updated by kind 11 on the UI thread, because this case
                // runs on a background thread.
                activity.runOnUiThread(new TaskRunnable(11, activity, freshPings));
                break;
            }
            case 11: {
                MelteRiaMainActivity activity = (MelteRiaMainActivity)this.payload;
                HashMap results = (HashMap)this.extra;
                // The entry at the same index is replaced by a new ServerEntry that copies every
                // field except the ping.
                ArrayList serverList = activity.serverItems;

                try {
                    for(int entryId = 0; entryId < serverList.size(); ++entryId) {
                        ServerEntry srv = (ServerEntry) serverList.get(entryId);
                        if (srv != null && srv.host != null && !"__CUSTOM__".equals(srv.host) &&
                                !"__NONE__".equals(srv.host) && !"__UPDATING__".equals(srv.host)) {
                            Long newPing = (Long) results.get(srv.host);
                            // Hosts missing from the results keep their old ping. A -1 from kind
                            // 10 is a non-null Long, so it does overwrite.
                            if (newPing != null) {
                                serverList.set(entryId, new ServerEntry(srv.name, srv.city, srv.countryCode,
                                        newPing, srv.host, srv.extra));
                            }
                        }
                    }

                    // The adapter is told once, after all replacements, rather than once per
                    // entry.
                    if (activity.serverSpinnerAdapter != null) {
                        activity.serverSpinnerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            case 12:
                ServerInfo server = (ServerInfo)this.payload;
                TextView statusView = (TextView)this.extra;
                String displayHost = server.protocol + "://" + server.ipAddress + ":" + server.port;
                statusView.setText("Testing: " + displayHost);
                break;
            case 13: {
                PublicServersActivity activity = (PublicServersActivity)this.payload;
                IOException e = (IOException)this.extra;
                // Kinds 13 to 15 stop the pull-to-refresh indicator before showing the error, so
                // it does not keep spinning after a failure.
                activity.swipeRefresh.setRefreshing(false);
                activity.showError("Network error: " + e.getMessage());
                break;
            }
            case 14: {
                PublicServersActivity activity = (PublicServersActivity)this.payload;
                JSONException e = (JSONException)this.extra;
                activity.swipeRefresh.setRefreshing(false);
                activity.showError("Invalid data format: " + e.getMessage());
                break;
            }
            case 15: {
                PublicServersActivity activity = (PublicServersActivity)this.payload;
                Exception e = (Exception)this.extra;
                activity.swipeRefresh.setRefreshing(false);
                activity.showError("Decryption error: " + e.getMessage());
                break;
            }
            case 19:
                Tun2SocksThread proxy = (Tun2SocksThread)this.payload;
                Socket client = (Socket)this.extra;
                // mode 1 serves HTTP CONNECT, any other mode serves SOCKS5
                if (proxy.mode == 1) {
                    try {
                        InputStream clientIn = client.getInputStream();
                        OutputStream clientOut = client.getOutputStream();
                        byte[] buf = new byte[4096];
                        // Only one read of up to 4096 bytes is taken, so the request line has to
                        // arrive within it.
                        int read = clientIn.read(buf);
                        if (read <= 0) {
                            client.close();
                            return;
                        }
                        String[] requestLines = new String(buf, 0, read).split("\r\n");
                        if (requestLines.length == 0) {
                            client.close();
                            return;
                        }
                        // For example, "CONNECT example.com:443 HTTP/1.1" splits into three parts.
                        // Any other method, or fewer parts, gets 501.
                        String[] requestParts = requestLines[0].split(" ");
                        if (requestParts.length < 3 || !requestParts[0].equals("CONNECT")) {
                            clientOut.write("HTTP/1.1 501 Not Implemented\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\nOnly CONNECT method is supported"
                                    .getBytes());
                            client.close();
                            return;
                        }
                        // host:port must split into exactly two parts, so an IPv6 literal
                        // containing colons gets 400.
                        String[] hostPort = requestParts[1].split(":");
                        if (hostPort.length != 2) {
                            clientOut.write("HTTP/1.1 400 Bad Request\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\nInvalid address format"
                                    .getBytes());
                            client.close();
                            return;
                        }
                        String targetHost = hostPort[0];
                        int targetPort;
                        try {
                            targetPort = Integer.parseInt(hostPort[1]);
                        } catch (NumberFormatException portEx) {
                            clientOut.write("HTTP/1.1 400 Bad Request\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\nInvalid port"
                                    .getBytes());
                            client.close();
                            return;
                        }
                        DebugLog.log("HTTP proxy connecting to " + targetHost + ":" + targetPort);
                        try {
                            Socket target = new Socket();
                            // The 200 reply is sent only after the target connects within 10 s;
                            // then both sockets go to relay and this case returns.
                            target.connect(new InetSocketAddress(targetHost, targetPort), 10000);
                            clientOut.write("HTTP/1.1 200 Connection Established\r\nConnection: Keep-Alive\r\n\r\n"
                                    .getBytes());
                            proxy.relay(client, target);
                            return;
                        } catch (IOException connectFailure) {
                            DebugLog.log("Failed to connect to target: " + connectFailure.getMessage());
                            clientOut.write(("HTTP/1.1 502 Bad Gateway\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\nFailed to connect to "
                                    + targetHost + ":" + targetPort).getBytes());
                            client.close();
                            return;
                        }
                    } catch (IOException proxyEx) {
                        DebugLog.log("HTTP proxy error: " + proxyEx.getMessage());
                        try {
                            client.close();
                        } catch (IOException closeFailure) {
                        }
                    }
                } else {
                    try {
                        InputStream clientIn = client.getInputStream();
                        OutputStream clientOut = client.getOutputStream();
                        byte[] buf = new byte[4096];
                        // Greeting: the version byte must be 5, followed by a method count. The
                        // offered methods are read but not examined, and the reply 5,0 always
                        // selects no authentication.
                        if (clientIn.read(buf, 0, 2) < 2 || buf[0] != 5) {
                            DebugLog.log("Invalid SOCKS version");
                            client.close();
                            return;
                        }
                        int methodCount = buf[1] & 0xff;
                        if (clientIn.read(buf, 0, methodCount) < methodCount) {
                            DebugLog.log("Incomplete SOCKS handshake");
                            client.close();
                            return;
                        }
                        clientOut.write(new byte[]{5, 0});
                        // Request header bytes: version, command, reserved, address type. Only
                        // version 5 with command 1 (CONNECT) is accepted; anything else gets reply
                        // code 7, command not supported.
                        if (clientIn.read(buf, 0, 4) < 4) {
                            DebugLog.log("Incomplete SOCKS request");
                            client.close();
                            return;
                        }
                        if (buf[0] != 5 || buf[1] != 1) {
                            Tun2SocksThread.sendSocksReply(clientOut, (byte) 7);
                            client.close();
                            return;
                        }
                        String targetHost;
                        byte addressType = buf[3];
                        // Address type 1 is four IPv4 bytes, 3 is a length-prefixed domain name,
                        // and 4 is sixteen IPv6 bytes. Any other type gets reply code 8, address
                        // type not supported.
                        if (addressType == 1) {
                            byte[] address = new byte[4];
                            clientIn.read(address);
                            targetHost = InetAddress.getByAddress(address).getHostAddress();
                        } else if (addressType == 3) {
                            byte[] address = new byte[clientIn.read() & 0xff];
                            clientIn.read(address);
                            targetHost = new String(address);
                        } else if (addressType == 4) {
                            byte[] address = new byte[16];
                            clientIn.read(address);
                            targetHost = InetAddress.getByAddress(address).getHostAddress();
                        } else {
                            Tun2SocksThread.sendSocksReply(clientOut, (byte) 8);
                            client.close();
                            return;
                        }
                        byte[] portBytes = new byte[2];
                        clientIn.read(portBytes);
                        // The two port bytes are big-endian: 0x01 0xBB gives 256 + 187 = 443.
                        int targetPort = (portBytes[0] & 0xff) << 8 | portBytes[1] & 0xff;
                        DebugLog.log("SOCKS connecting to " + targetHost + ":" + targetPort);
                        try {
                            Socket target = new Socket();
                            target.connect(new InetSocketAddress(targetHost, targetPort), 10000);
                            // Success code 0 is sent only once the target has connected; a connect
                            // failure sends code 4, host unreachable.
                            Tun2SocksThread.sendSocksReply(clientOut, (byte) 0);
                            proxy.relay(client, target);
                            return;
                        } catch (IOException connectFailure) {
                            DebugLog.log("Failed to connect to target: " + connectFailure.getMessage());
                            Tun2SocksThread.sendSocksReply(clientOut, (byte) 4);
                            client.close();
                            return;
                        }
                    } catch (IOException proxyEx) {
                        DebugLog.log("SOCKS error: " + proxyEx.getMessage());
                        try {
                            client.close();
                        } catch (IOException closeFailure) {
                        }
                    }
                }
                break;
            case 20:
                String tag = (String)this.payload;
                String message = (String)this.extra;
                // The status for the tag is updated first, then the same message is logged.
                DebugLog.updateStatus(tag, message);
                DebugLog.log(message);
                break;
            default:
                ForegroundNotifier notifier = (ForegroundNotifier) this.payload;
                Service service = (Service)this.extra;

                try {
                    // Removes the foreground notification, cancels notification 1 when a manager
                    // exists, and clears active. If stopForeground throws, the error is swallowed
                    // and active stays as it was.
                    service.stopForeground(true);
                    NotificationManager manager = notifier.notificationManager;
                    if (manager != null) {
                        manager.cancel(1);
                    }

                    notifier.active = false;
                }

                catch (Exception ignored) {
                }
        }

    }
}
