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
import com.melteria.sshservice.tunnel.V2RayService;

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

public final class ClearSettingsRunnable implements Runnable {
    public final Object payload;
    public final Object extra;
    public final int kind;

    public ClearSettingsRunnable(int kind, Object payload, Object extra) {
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
                if (!fragment.detached) {
                    if (fragment.getActivity() != null) {
                        fragment.allItems = new ArrayList(items);
                        ItemListAdapter adapter = fragment.adapter =
                                new ItemListAdapter(fragment, fragment.getActivity(), items);
                        fragment.listView.setAdapter(adapter);
                        if (!TextUtils.isEmpty(fragment.pendingQuery)) {
                            fragment.applyFilter(fragment.pendingQuery);
                        }
                    }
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
                    if (sshServer != null && !sshServer.isEmpty()) {
                        missingCreds.putExtra("host", sshServer);
                    }
                    LocalBroadcastManager.getInstance(baseActivity).sendBroadcast(missingCreds);
                }
                catch (Exception ignored) {
                }
                break;
            case 6:
                ((CloudCodeCallback)this.payload).onComplete(false, null, null, ((IOException)this.extra).getMessage());
                break;
            case 9:
                MelteRiaMainActivity activity5 = (MelteRiaMainActivity)this.payload;
                Exception e1 = (Exception)this.extra;
                Toast.makeText((Context)activity5,
                        "Error importing configuration: " + e1.getMessage(), 1).show();
                break;
            case 10:
                MelteRiaMainActivity activity6 = (MelteRiaMainActivity)this.payload;
                ArrayList list9 = (ArrayList)this.extra;
                SharedPreferences pingPrefs = activity6.getSharedPreferences("free_servers_cache", 0);
                JSONObject cacheObj = new JSONObject();
                HashMap freshPings = new HashMap();
                boolean tcpReached;
                int index8;
                for(index8 = 0; index8 < list9.size(); ++index8) {
                    ServerEntry entry7 = (ServerEntry) list9.get(index8);
                    if (entry7 == null || entry7.host == null || "__CUSTOM__".equals(entry7.host) ||
                            "__NONE__".equals(entry7.host) || "__UPDATING__".equals(entry7.host)) continue;
                    long bestMs = -1L;
                    String hostname = entry7.host;
                    tcpReached = false;

                    long durationMs;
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
                        while (resolved && tries < 3) {
                            Socket sock = null;
                            try {
                                sock = new Socket();
                                long start = System.nanoTime();
                                sock.connect(new InetSocketAddress(hostname, 22), 1500);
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
                                if (sock != null) {
                                    try {
                                        sock.close();
                                    } catch (Exception closeEx) {
                                    }
                                }

                            }

                            ++tries;
                        }

                        if (resolved && !tcpReached) {
                            try {
                                InetAddress byName = InetAddress.getByName(hostname);
                                durationMs = System.nanoTime();
                                if (byName.isReachable(1200)) {
                                    bestMs = (System.nanoTime() - durationMs) / 1000000L;
                                    tcpReached = true;
                                }
                            } catch (Exception e2) {
                                e2.getMessage();
                            }
                        }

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

                                if (line == null) {
                                    pingProc.waitFor();
                                }
                                pingProc.destroy();
                            } catch (Exception e3) {
                                e3.getMessage();
                            }
                        }
                    }

                    freshPings.put(hostname, Long.valueOf(bestMs));

                    try {
                        cacheObj.put(hostname, bestMs);
                    } catch (Exception e4) {
                        e4.getMessage();
                    }
                }

                if (!freshPings.isEmpty()) {
                    pingPrefs.edit().putString("ping_cache", cacheObj.toString()).apply();
                } else {
                    System.out.println("[SshPing][INFO] no hosts pinged; cache untouched");
                }

                activity6.runOnUiThread(new ClearSettingsRunnable(11, activity6, freshPings));
                break;
            case 11:
                MelteRiaMainActivity activity7 = (MelteRiaMainActivity)this.payload;
                HashMap results = (HashMap)this.extra;
                ArrayList serverList = activity7.serverItems;

                try {
                    for(int entryId = 0; entryId < serverList.size(); ++entryId) {
                        ServerEntry srv = (ServerEntry) serverList.get(entryId);
                        if (srv != null && srv.host != null && !"__CUSTOM__".equals(srv.host) &&
                                !"__NONE__".equals(srv.host) && !"__UPDATING__".equals(srv.host)) {
                            Long newPing = (Long) results.get(srv.host);
                            if (newPing != null) {
                                serverList.set(entryId, new ServerEntry(srv.name, srv.city, srv.countryCode,
                                        newPing, srv.host, srv.extra));
                            }
                        }
                    }

                    if (activity7.serverSpinnerAdapter != null) {
                        activity7.serverSpinnerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case 12:
                ServerInfo info27 = (ServerInfo)this.payload;
                TextView statusView28 = (TextView)this.extra;
                String displayHost4 = info27.protocol + "://" + info27.ipAddress + ":" + info27.port;
                statusView28.setText("Testing: " + displayHost4);
                break;
            case 13:
                PublicServersActivity activity8 = (PublicServersActivity)this.payload;
                IOException e = (IOException)this.extra;
                activity8.swipeRefresh.setRefreshing(false);
                activity8.showError("Network error: " + e.getMessage());
                break;
            case 14:
                PublicServersActivity activity9 = (PublicServersActivity)this.payload;
                JSONException e6 = (JSONException)this.extra;
                activity9.swipeRefresh.setRefreshing(false);
                activity9.showError("Invalid data format: " + e6.getMessage());
                break;
            case 15:
                PublicServersActivity activity10 = (PublicServersActivity)this.payload;
                Exception e7 = (Exception)this.extra;
                activity10.swipeRefresh.setRefreshing(false);
                activity10.showError("Decryption error: " + e7.getMessage());
                break;
            case 19:
                NetworkUtils proxy = (NetworkUtils)this.payload;
                Socket client = (Socket)this.extra;
                // mode 1 serves HTTP CONNECT, any other mode serves SOCKS5
                if (proxy.mode == 1) {
                    try {
                        InputStream clientIn = client.getInputStream();
                        OutputStream clientOut = client.getOutputStream();
                        byte[] buf = new byte[4096];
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
                        String[] requestParts = requestLines[0].split(" ");
                        if (requestParts.length < 3 || !requestParts[0].equals("CONNECT")) {
                            clientOut.write("HTTP/1.1 501 Not Implemented\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\nOnly CONNECT method is supported"
                                    .getBytes());
                            client.close();
                            return;
                        }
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
                        if (clientIn.read(buf, 0, 4) < 4) {
                            DebugLog.log("Incomplete SOCKS request");
                            client.close();
                            return;
                        }
                        if (buf[0] != 5 || buf[1] != 1) {
                            NetworkUtils.sendSocksReply(clientOut, (byte) 7);
                            client.close();
                            return;
                        }
                        String targetHost;
                        byte addressType = buf[3];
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
                            NetworkUtils.sendSocksReply(clientOut, (byte) 8);
                            client.close();
                            return;
                        }
                        byte[] portBytes = new byte[2];
                        clientIn.read(portBytes);
                        int targetPort = (portBytes[0] & 0xff) << 8 | portBytes[1] & 0xff;
                        DebugLog.log("SOCKS connecting to " + targetHost + ":" + targetPort);
                        try {
                            Socket target = new Socket();
                            target.connect(new InetSocketAddress(targetHost, targetPort), 10000);
                            NetworkUtils.sendSocksReply(clientOut, (byte) 0);
                            proxy.relay(client, target);
                            return;
                        } catch (IOException connectFailure) {
                            DebugLog.log("Failed to connect to target: " + connectFailure.getMessage());
                            NetworkUtils.sendSocksReply(clientOut, (byte) 4);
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
                String tag25 = (String)this.payload;
                String message26 = (String)this.extra;
                V2RayService svc = V2RayService.instance;
                DebugLog.updateStatus(tag25, message26);
                DebugLog.log(message26);
                break;
            default:
                ForegroundNotifier notifier = (ForegroundNotifier) this.payload;
                Service service = (Service)this.extra;

                try {
                    service.stopForeground(true);
                    NotificationManager manager = (NotificationManager) notifier.notificationManager;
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
