package com.melteria.sshservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melteria.app.activities.SettingsTest;
import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;
import com.sun.net.httpserver.HttpServer;

import moe.shizuku.server.ShizukuServer;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import unnamed.AppPrefsHelper;
import unnamed.DebugLog;
import unnamed.LogItem;
import unnamed.NetworkToggleTask;
import unnamed.ShizukuBinder;
import unnamed.ShizukuManager;
import unnamed.SettingsEditor;
import unnamed.ShizukuState;
import unnamed.TunnelStateListener;
import unnamed.ViewIds;

/** The SSH tunnel from LaunchVpn's start to the notification's Stop, against sshd on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelTest.ShadowVpnBuilder.class)
public class TunnelTest {
    /**
     * The VPN device is not rebuilt: the builder keeps what it is given (its own parser is
     * Android's), and establish() hands out a plain file as the interface.
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        public static final List<String> given = Collections.synchronizedList(new ArrayList<>());
        @RealObject VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefix) {
            given.add("address " + address + "/" + prefix);
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefix) {
            given.add("route " + address + "/" + prefix);
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            given.add("dns " + address);
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            given.add("disallowed " + packageName);
            return builder;
        }

        @Implementation
        protected VpnService.Builder addAllowedApplication(String packageName) {
            given.add("allowed " + packageName);
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            File tun = File.createTempFile("tun", null);
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> states = Collections.synchronizedList(new ArrayList<>());
    final TunnelStateListener stateListener = (state, message, resId, level, intent) -> states.add(state);
    SshServer sshd;
    HttpServer web;
    ServiceController<MelteRiaService> service;
    ServiceController<TunnelVpnService> vpn;

    /** The logins sshd has let in since the test began. */
    static final AtomicInteger logins = new AtomicInteger();

    /** sshd on 127.0.0.1 that lets user "tunnel" in with password "secret" and forwards anywhere. */
    public static SshServer startSshd() throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, password, session) -> "tunnel".equals(user) && "secret".equals(password) && logins.incrementAndGet() > 0);
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        return sshd;
    }

    @Before
    public void servers() throws IOException {
        logins.set(0);
        sshd = startSshd();
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            byte[] body = "hello through the tunnel".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        // The package manager puts the app's executables (here the stand-ins) in this directory.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        // VPN permission was given earlier.
        ShadowVpnService.setPrepareResult(null);
        DebugLog.clearLog();
        DebugLog.addStateListener(stateListener);
    }

    @After
    public void stopServers() throws IOException {
        DebugLog.removeStateListener(stateListener);
        if (service != null && service.get().tunnelThread != null) service.destroy();
        sshd.stop(true);
        web.stop(0);
    }

    void settings(String... pairs) {
        SettingsEditor editor = new SettingsEditor(new AppPrefsHelper(app, 13).getEncryptedPrefs());
        for (int i = 0; i < pairs.length; i += 2) editor.putString(pairs[i], pairs[i + 1]);
        editor.apply();
    }

    void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 20, condition);
    }

    void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder log = new StringBuilder();
                for (LogItem item : DebugLog.getLogItems()) log.append('\n').append(item.getString(app));
                throw new AssertionError("timed out waiting for " + what + "; states " + states + "; log:" + log);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    boolean logged(String text) {
        for (LogItem item : DebugLog.getLogItems()) if (item.getString(app).contains(text)) return true;
        return false;
    }

    /** Presses start as the main screen does: LaunchVpn, then the service start it asks for. */
    void start() throws InterruptedException {
        Robolectric.buildActivity(LaunchVpn.class, new Intent(Intent.ACTION_MAIN)).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MelteRiaService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MelteRiaService.class, started).create().startCommand(0, 1);
    }

    /** Connects, brings the VPN up on the start the engine asks for, and fetches a page through the forwarder. */
    void connectAndFetch() throws Exception {
        start();
        waitFor("CONNECTED", () -> states.contains("CONNECTED"));
        Intent vpnStart = shadowOf(app).getNextStartedService();
        assertEquals(TunnelVpnService.class.getName(), vpnStart.getComponent().getClassName());
        vpn = Robolectric.buildService(TunnelVpnService.class, vpnStart).create().startCommand(0, 1);
        waitFor("tun2socks on the forwarder", () -> logged("answered version 5 method 0"));
        assertEquals("hello through the tunnel", fetchThroughSocks(service.get().tunnelClient.socksPort));
    }

    String fetchThroughSocks(int socksPort) throws IOException {
        try (Socket socket = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socksPort)))) {
            socket.connect(new InetSocketAddress("127.0.0.1", web.getAddress().getPort()), 5000);
            socket.getOutputStream().write("GET / HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            String response = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return response.substring(response.indexOf("\r\n\r\n") + 4);
        }
    }

    /** The notification's Stop action stops the service, and the tunnel thread ends with it. */
    void stopFromNotification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        notification.actions[1].actionIntent.send();
        waitFor("stopSelf", () -> shadowOf(service.get()).isStoppedBySelf());
        Thread tunnelThread = service.get().tunnelThread;
        service.destroy();
        tunnelThread.join(5000);
        assertTrue(!tunnelThread.isAlive());
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("TunnelVpnService"));
    }

    @Test
    public void directConnectionCarriesTrafficAndStopsFromTheNotification() throws Exception {
        settings("tunnelType", "1", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "secret");
        connectAndFetch();
        assertTrue(logged("VPN interface up"));
        assertTrue(ShadowVpnBuilder.given.contains("route 0.0.0.0/0"));
        assertTrue(ShadowVpnBuilder.given.contains("disallowed com.melteria.app"));
        // A second start command while connected leaves one network callback, and stopping releases it.
        service.startCommand(0, 2);
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        assertEquals(1, connectivity.getNetworkCallbacks().size());
        stopFromNotification();
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void httpProxyGetsThePayloadWithCredentials() throws Exception {
        List<String> heads = new ArrayList<>();
        ServerSocket proxy = connectProxy(heads);
        settings("tunnelType", "2", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "secret",
                "proxyRemote", "127.0.0.1", "proxyRemotePort", "" + proxy.getLocalPort(), "userProxyAuthentication", "true",
                "proxyuser", "me", "proxypass", "pw");
        connectAndFetch();
        assertTrue(heads.get(0).startsWith("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\n"));
        assertTrue(heads.get(0).contains("Proxy-Authorization: Basic bWU6cHc=\r\n"));
        stopFromNotification();

        // Credentials and a payload with spaces typed on the SSH settings screen reach sshd and the proxy as typed.
        settings("sshUser", "", "sshPass", "");
        SettingsTest.keepClocksShort();
        SettingsTest.typeOnTheSshScreen("tunnel", "secret", SettingsTest.PAYLOAD).pause().stop().destroy();
        states.clear();
        connectAndFetch();
        assertEquals("CONNECT 127.0.0.1:" + sshd.getPort() + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n", heads.get(1));
        stopFromNotification();
        proxy.close();
    }

    @Test
    public void tlsCarriesTheSessionWithTheConfiguredSniAndProtocol() throws Exception {
        File keys = new File("target/tls-test.p12");
        keys.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "t",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "changeit").start();
        assertEquals(0, keytool.waitFor());
        // The device trusts the terminator's certificate.
        System.setProperty("javax.net.ssl.trustStore", keys.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        ServerSocket terminator = tlsTerminator(keys, seen);
        settings("tunnelType", "3", "sshServer", "127.0.0.1", "sshPort", "" + terminator.getLocalPort(), "sshUser", "tunnel", "sshPass", "secret",
                "sslHost", "bug.example.com", "sslProtocol", "TLSv1.2");
        connectAndFetch();
        assertEquals(List.of("bug.example.com", "TLSv1.2"), seen);
        stopFromNotification();
        terminator.close();
    }

    /**
     * A local TLS terminator in front of sshd. Its front reads the SNI name from the ClientHello and
     * passes the bytes on to the TLS server, which keeps the protocol of each handshake.
     */
    ServerSocket tlsTerminator(File keys, List<String> seen) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        SSLServerSocket tls = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        ServerSocket front = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    byte[] record = new byte[5];
                    in.readFully(record);
                    byte[] hello = new byte[((record[3] & 0xff) << 8) | (record[4] & 0xff)];
                    in.readFully(hello);
                    seen.add(sniOf(hello));
                    Socket inner = new Socket("127.0.0.1", tls.getLocalPort());
                    inner.getOutputStream().write(record);
                    inner.getOutputStream().write(hello);
                    relay(in, inner.getOutputStream());
                    relay(inner.getInputStream(), client.getOutputStream());
                    SSLSocket terminated = (SSLSocket) tls.accept();
                    terminated.startHandshake();
                    seen.add(terminated.getSession().getProtocol());
                    Socket upstream = new Socket("127.0.0.1", sshd.getPort());
                    relay(terminated.getInputStream(), upstream.getOutputStream());
                    relay(upstream.getInputStream(), terminated.getOutputStream());
                }
            } catch (IOException ignored) {
            }
        }).start();
        return front;
    }

    /** The host name of the server_name extension of a ClientHello handshake message. */
    static String sniOf(byte[] hello) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(hello));
        in.skipBytes(4 + 2 + 32);
        in.skipBytes(in.readUnsignedByte());
        in.skipBytes(in.readUnsignedShort());
        in.skipBytes(in.readUnsignedByte());
        for (int left = in.readUnsignedShort(); left > 0; ) {
            int type = in.readUnsignedShort(), length = in.readUnsignedShort();
            if (type == 0) {
                in.skipBytes(2 + 1);
                byte[] name = new byte[in.readUnsignedShort()];
                in.readFully(name);
                return new String(name, StandardCharsets.US_ASCII);
            }
            in.skipBytes(length);
            left -= 4 + length;
        }
        return "";
    }

    @Test
    public void dnsTunnelCarriesTheSshSession() throws Exception {
        settings("tunnelType", "4", "sshServer", "ns.example", "sshPort", "22", "sshUser", "tunnel", "sshPass", "secret",
                "dnsst", "127.0.0.1:" + sshd.getPort(), "dnspu", "0123abcd", "dnsnameserver", "t.example");
        connectAndFetch();
        waitFor("dnstt log", () -> logged("session opened, relaying to 127.0.0.1:" + sshd.getPort()));
        stopFromNotification();
    }

    @Test
    public void loginDialogsUnsavedPasswordStartsTheTunnel() throws Exception {
        settings("tunnelType", "1", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "");
        Robolectric.buildActivity(LaunchVpn.class, new Intent(Intent.ACTION_MAIN)).create();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(ViewIds.password);
        password.setText("secret");
        dialog.findViewById(ViewIds.show_password).performClick();
        assertEquals(null, password.getTransformationMethod());
        dialog.findViewById(ViewIds.save_password).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new AppPrefsHelper(app, 13).getString("sshPass"));
        service = Robolectric.buildService(MelteRiaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor("CONNECTED", () -> states.contains("CONNECTED"));
    }

    @Test
    public void wrongPasswordEndsInAuthFailedAndStartWorksAgain() throws Exception {
        settings("tunnelType", "1", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "wrong");
        start();
        waitFor("stopSelf", () -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(states.contains("AUTH_FAILED"));
        assertTrue(!states.contains("CONNECTED"));
        service.destroy();
        assertTrue(states.toString(), !DebugLog.isTunnelActive());

        settings("sshPass", "secret");
        start();
        waitFor("CONNECTED", () -> states.contains("CONNECTED"));
    }

    @Test
    public void tetheringServesHttpThenSocksAfterReconnectFromTheNotification() throws Exception {
        int httpPort = freePort(), socksPort = freePort();
        settings("tunnelType", "1", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "secret",
                "tethering_enabled", "true", "tethering_proxy_type", "1", "tethering_ip", "127.0.0.1", "tethering_port", "" + httpPort);
        connectAndFetch();
        waitFor("HTTP proxy", () -> logged("Started HTTP proxy server on 127.0.0.1:" + httpPort));
        try (Socket client = new Socket("127.0.0.1", httpPort)) {
            client.getOutputStream().write(("CONNECT 127.0.0.1:" + web.getAddress().getPort() + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            byte[] head = new byte[39];
            new DataInputStream(client.getInputStream()).readFully(head);
            assertTrue(new String(head, StandardCharsets.UTF_8).startsWith("HTTP/1.1 200 Connection Established"));
            client.getOutputStream().write("GET / HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8).endsWith("hello through the tunnel"));
        }

        settings("tethering_proxy_type", "0", "tethering_port", "" + socksPort);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        notification.actions[0].actionIntent.send();
        waitFor("reconnected", () -> states.lastIndexOf("CONNECTED") > states.indexOf("RECONNECTING") && states.contains("RECONNECTING"));
        Thread.sleep(2000);
        assertEquals(2, logins.get());
        assertTrue(!logged("SSH connection lost"));
        vpn.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor("SOCKS proxy", () -> logged("Started SOCKS5 proxy server on 127.0.0.1:" + socksPort));
        assertEquals("hello through the tunnel", fetchThroughSocks(socksPort));
        assertTrue(!service.get().restarting);
        stopFromNotification();
    }

    @Test
    public void autoPingTogglesTheNetworkThroughShizukuAndReconnectsWhenTheHostStopsAnswering() throws Exception {
        HttpServer pinged = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        pinged.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        pinged.start();
        ShizukuServer shizuku = ShizukuServer.start(app, app.getPackageName());
        shizuku.answerPermissionRequests(true);
        ((ShizukuBinder) ShizukuManager.service).requestPermission();
        assertTrue(ShizukuState.hasShizukuPermission());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        settings("tunnelType", "1", "sshServer", "127.0.0.1", "sshPort", "" + sshd.getPort(), "sshUser", "tunnel", "sshPass", "secret",
                "autoPINGHost", "127.0.0.1");
        new AppPrefsHelper(app, 13).prefs.edit().putBoolean("autoPings", true).putBoolean("autoPINGFailRestart", true)
                .putBoolean("autoPINGAirplane", true).apply();
        connectAndFetch();
        waitFor("a ping", () -> logged("AutoPing: HTTP/1.1 204"));
        pinged.stop(0);
        waitFor("the network toggle", 45, () -> shizuku.commands.size() == 2);
        assertEquals(List.of("cmd", "connectivity", "airplane-mode", "disable"), shizuku.commands.get(1));
        waitFor("reconnected", 20, () -> states.lastIndexOf("CONNECTED") > states.indexOf("RECONNECTING") && states.contains("RECONNECTING"));
        stopFromNotification();
    }

    @Test
    public void refusedShizukuPermissionLeavesTheToggleOff() throws Exception {
        ShizukuServer shizuku = ShizukuServer.start(app, app.getPackageName());
        shizuku.answerPermissionRequests(false);
        ((ShizukuBinder) ShizukuManager.service).requestPermission();
        assertTrue(!ShizukuState.hasShizukuPermission());
        new NetworkToggleTask(0).run();
        assertTrue(logged("Network toggle failed: Permission denied"));
        assertTrue(shizuku.commands.isEmpty());
    }

    static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** A local HTTP proxy that answers CONNECT with 200 and relays; it keeps each request head. */
    static ServerSocket connectProxy(List<String> heads) throws IOException {
        ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    InputStream in = client.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) head.append((char) in.read());
                    heads.add(head.toString());
                    String[] target = head.toString().split(" ")[1].split(":");
                    Socket upstream = new Socket(target[0], Integer.parseInt(target[1]));
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    relay(in, upstream.getOutputStream());
                    relay(upstream.getInputStream(), client.getOutputStream());
                }
            } catch (IOException ignored) {
            }
        }).start();
        return server;
    }

    static void relay(InputStream in, OutputStream out) {
        new Thread(() -> {
            try {
                in.transferTo(out);
                out.close();
            } catch (IOException ignored) {
            }
        }).start();
    }
}
