package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.tunnel.V2RayService;
import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;
import com.trilead.ssh2.Connection;
import com.trilead.ssh2.DynamicPortForwarder;
import com.trilead.ssh2.ProxyData;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * The connection engine of the service's tunnel thread. For TUNNEL_MODE 1 it opens the SSH session
 * the way tunnelType says (1 direct, 2 through an HTTP proxy with a payload, 3 over TLS with SNI, 4
 * through the DNS tunnel on 127.0.0.1:8000), starts the local SOCKS forwarder and the VPN over it,
 * and keeps the session up: a lost session or a stop() while the service is not stopping (the
 * Reconnect action, auto-ping) connects again. It ends on a stop by the service or a refused login,
 * and then fires callback. TUNNEL_MODE 2 hands over to V2RayService.
 */
public final class ConnectionMonitor implements Runnable, com.trilead.ssh2.ConnectionMonitor, ReconnectCallback {
    public final Handler handler;
    public final MelteRiaService service;
    public final AppPrefsHelper prefsHelper;
    public CompletionCallback callback;
    public volatile Connection connection;
    public DynamicPortForwarder forwarder;
    public AutoPingThread autoPing;
    public int socksPort;
    private boolean sessionOpen;

    public ConnectionMonitor(Handler handler, MelteRiaService service) {
        this.handler = handler;
        this.service = service;
        this.prefsHelper = service.prefsHolder;
    }

    @Override
    public final void run() {
        EncryptedPrefs settings = prefsHelper.getEncryptedPrefs();
        String error = null;
        try {
            if (settings.getInt("TUNNEL_MODE", 1) == 2) {
                synchronized (this) {
                    sessionOpen = true;
                }
                service.startService(new Intent(service, V2RayService.class).putExtra("ACTION", "START_V2RAY"));
                awaitSessionEnd();
                if (V2RayService.instance != null) V2RayService.instance.stopV2Ray();
                return;
            }
            while (!service.stopping) {
                try {
                    if (!openSession(settings)) {
                        error = service.getString(StringResources.state_auth_failed_msg);
                        DebugLog.updateState("AUTH_FAILED", error, StringResources.state_auth_failed, ConnectionLevel.LEVEL_NOTCONNECTED);
                        break;
                    }
                    awaitSessionEnd();
                } catch (IOException e) {
                    if (service.stopping) break;
                    DebugLog.logException("SSH", e);
                    DebugLog.updateStatus("WAITCONNECTRETRY", "");
                    Thread.sleep(2000);
                }
                closeSession();
                if (!service.stopping) DebugLog.updateStatus("RECONNECTING", "");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            closeSession();
            service.stopService(new Intent(service, TunnelVpnService.class));
            if (callback != null) callback.onComplete(error == null, null, null, error);
        }
    }

    /** Connects, logs in and starts the forwarder and the VPN; false when the login is refused. */
    private boolean openSession(EncryptedPrefs settings) throws IOException {
        int tunnelType = settings.getInt("tunnelType", 1);
        String host = prefsHelper.getString("sshServer");
        int port = Integer.parseInt(prefsHelper.getString("sshPort").trim());
        if (tunnelType == 4) {
            host = "127.0.0.1";
            port = 8000;
        }
        DebugLog.updateStatus("CONNECTING", "");
        Connection conn = new Connection(host, port);
        synchronized (this) {
            if (service.stopping) throw new IOException("stopped");
            connection = conn;
            sessionOpen = true;
        }
        if (tunnelType == 2) conn.setProxyData(new PayloadProxy(settings));
        else if (tunnelType == 3) conn.setProxyData(new TlsProxy());
        // A connection closed after a Reconnect reports its loss too; only the current one ends the session.
        conn.addConnectionMonitor(reason -> {
            if (conn == connection) connectionLost(reason);
        });
        conn.connect((hostname, p, algorithm, key) -> true, 20000, 20000);
        DebugLog.updateStatus("AUTH", "");
        String user = prefsHelper.getString("sshUser");
        if (!conn.isAuthMethodAvailable(user, "password") || !conn.authenticateWithPassword(user, service.sessionPassword != null ? service.sessionPassword : prefsHelper.getString("sshPass"))) {
            return false;
        }
        DebugLog.updateStatus("AUTH_SUCCESS", "");
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            socksPort = probe.getLocalPort();
        }
        forwarder = conn.createDynamicPortForwarder(new InetSocketAddress("127.0.0.1", socksPort));
        DebugLog.logInfo("SOCKS forwarder on 127.0.0.1:" + socksPort);
        service.startService(new Intent(service, TunnelVpnService.class).putExtra("socksServer", "127.0.0.1:" + socksPort));
        startAutoPing();
        service.restarting = false;
        DebugLog.updateState("CONNECTED", "", StringResources.state_connected, ConnectionLevel.LEVEL_CONNECTED);
        return true;
    }

    private void startAutoPing() {
        android.content.SharedPreferences prefs = prefsHelper.prefs;
        if (!prefs.getBoolean("autoPings", false)) return;
        AutoPingState state = new AutoPingState();
        state.enabled = prefs.getBoolean("autoPINGAirplane", false);
        state.reconnectCallback = prefs.getBoolean("autoPINGFailRestart", false) ? this : null;
        MiscUtils.context = service;
        autoPing = new AutoPingThread(3, prefs.getBoolean("modeDebug", false), prefs.getString("autoPINGHost", ""));
        autoPing.listener = state;
        autoPing.start();
    }

    private synchronized void awaitSessionEnd() throws InterruptedException {
        while (sessionOpen && !service.stopping) wait();
    }

    private void closeSession() {
        Connection conn;
        synchronized (this) {
            conn = connection;
            connection = null;
            sessionOpen = false;
            notifyAll();
        }
        if (autoPing != null) {
            autoPing.running = false;
            autoPing.interrupt();
            autoPing = null;
        }
        if (forwarder != null) {
            forwarder.close();
            forwarder = null;
        }
        // Connection.close waits for a connect in progress, so it runs apart from the caller.
        if (conn != null) new Thread(conn::close, "SSH close").start();
    }

    /** Ends the current session; the engine connects again unless the service is stopping. */
    public final void stop() {
        DebugLog.updateStatus("STOPPING_SSH", "");
        closeSession();
    }

    @Override
    public final void onReconnect() {
        stop();
    }

    @Override
    public final void connectionLost(Throwable reason) {
        DebugLog.logWarning("SSH connection lost: " + (reason == null ? "" : reason.getMessage()));
        synchronized (this) {
            sessionOpen = false;
            notifyAll();
        }
    }

    /** Opens the socket for the SSH session through the HTTP proxy, sending the payload first. */
    private final class PayloadProxy implements ProxyData {
        private final EncryptedPrefs settings;

        PayloadProxy(EncryptedPrefs settings) {
            this.settings = settings;
        }

        @Override
        public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(prefsHelper.getString("proxyRemote"), Integer.parseInt(prefsHelper.getString("proxyRemotePort").trim())), connectTimeout);
            String hostPort = hostname + ":" + port;
            String payload;
            if (settings.getBoolean("userDefaultPayload", true)) {
                payload = "CONNECT " + hostPort + " HTTP/1.1\r\nHost: " + hostPort + "\r\n";
                if (settings.getBoolean("userProxyAuthentication", false)) {
                    String credentials = prefsHelper.getString("proxyuser") + ":" + prefsHelper.getString("proxypass");
                    payload += "Proxy-Authorization: Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\r\n";
                }
                payload += "\r\n";
            } else {
                payload = prefsHelper.getString("proxyPayload").replace("[host_port]", hostPort).replace("[host]", hostname)
                        .replace("[port]", Integer.toString(port)).replace("[crlf]", "\r\n").replace("[cr]", "\r").replace("[lf]", "\n");
            }
            DebugLog.updateStatus("PROXY_INJECT", "");
            socket.getOutputStream().write(payload.getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            // The proxy's reply head ends with an empty line; the SSH banner follows it.
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b == -1) throw new IOException("Proxy closed the connection");
                head.append((char) b);
            }
            DebugLog.logInfo("Proxy: " + head.substring(0, head.indexOf("\r\n")));
            return socket;
        }
    }

    /** Opens the socket for the SSH session over TLS, with the SNI sslHost and the protocol sslProtocol. */
    private final class TlsProxy implements ProxyData {
        @Override
        public Socket openConnection(String hostname, int port, int connectTimeout) throws IOException {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new PlatformTrustManager(0)}, null);
                SniSocketFactory factory = new SniSocketFactory();
                factory.delegate = context.getSocketFactory();
                factory.hostname = prefsHelper.getString("sslHost");
                factory.protocolVersion = prefsHelper.getString("sslProtocol");
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(hostname, port), connectTimeout);
                // The TLS peer name is the SNI host, not the address dialled.
                SSLSocket ssl = (SSLSocket) factory.createSocket(socket, factory.hostname, port, true);
                ssl.startHandshake();
                DebugLog.logInfo("TLS: " + ssl.getSession().getProtocol() + " " + ssl.getSession().getCipherSuite());
                return ssl;
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }
}
