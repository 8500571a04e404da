package com.melteria.sshservice.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowVpnService;

import unnamed.AppPrefsHelper;
import unnamed.BundleFactory;
import unnamed.DebugLog;
import unnamed.DrawerListener;
import unnamed.LogItem;
import unnamed.TunnelProfile;

/** V2Ray mode: V2RayService's start command, through the core stand-in, to connected with stats, and stop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = V2RayTest.VpnInterface.class)
public class V2RayTest {
    /** The system's VPN: establish gives an interface (a pipe) once the user has allowed the VPN. */
    @Implements(VpnService.Builder.class)
    public static class VpnInterface {
        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            return ParcelFileDescriptor.createPipe()[0];
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> states = new ArrayList<>();
    private final DrawerListener listener = (state, message, resId, level, intent) -> states.add(state + "/" + level);
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        // The user has allowed notifications and the VPN (LaunchVpn asks before the tunnel starts).
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowVpnService.setPrepareResult(null);
        DebugLog.clearLog();
        DebugLog.addStateListener(listener);
        // The outbound's server and, behind the socks inbound, a target that answers with 5 bytes.
        server = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    s.getOutputStream().write("hello".getBytes());
                } catch (Exception e) {
                    return;
                }
            }
        }).start();
    }

    @After
    public void tearDown() throws Exception {
        DebugLog.removeStateListener(listener);
        DebugLog.updateStatus("NOPROCESS", "");
        server.close();
    }

    private ServiceController<V2RayService> start(String config) throws Exception {
        new AppPrefsHelper(app, 13).prefs.edit().putString("v2rayjson", config).commit();
        ServiceController<V2RayService> controller = Robolectric.buildService(V2RayService.class,
                new Intent(app, V2RayService.class).putExtra("ACTION", "START_V2RAY")).create().startCommand(0, 1);
        controller.get().executor.submit(() -> { }).get();
        return controller;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String log() {
        StringBuilder sb = new StringBuilder();
        for (LogItem item : DebugLog.getLogItems()) sb.append(item.getString(app)).append('\n');
        return sb.toString();
    }

    @Test
    public void startCommandMeasuresDelayConnectsWithStatsAndStopEndsIt() throws Exception {
        int socksPort;
        try (ServerSocket free = new ServerSocket(0)) {
            socksPort = free.getLocalPort();
        }
        String config = "{\"inbounds\":[{\"tag\":\"socks\",\"listen\":\"127.0.0.1\",\"port\":" + socksPort + ",\"protocol\":\"socks\"}],"
                + "\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":" + server.getLocalPort()
                + ",\"users\":[{\"id\":\"a3482e88-686a-4a58-8126-99c9df64b7bf\",\"encryption\":\"none\"}]}]}}]}";
        List<Intent> traffic = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                traffic.add(intent);
            }
        }, new IntentFilter("TUN2SOCKS_TRAFFIC_UPDATE"));
        ServiceController<V2RayService> v2ray = start(config);
        Thread.sleep(300);
        idle(10);
        assertTrue(log(), log().matches("(?s).*V2Ray server delay: .*>\\d+ms<.*"));

        // The connect task started the core service with the config (the system's part: run it).
        Intent coreStart = shadowOf(app).getNextStartedService();
        assertEquals(V2rayVPNService.class.getName(), coreStart.getComponent().getClassName());
        ServiceController<V2rayVPNService> core = Robolectric.buildService(V2rayVPNService.class, coreStart).create().startCommand(0, 1);
        assertTrue(log(), core.get().f.corePoint.getIsRunning());

        // Traffic through the core's socks inbound is counted.
        try (Socket client = new Socket("127.0.0.1", socksPort)) {
            OutputStream out = client.getOutputStream();
            DataInputStream in = new DataInputStream(client.getInputStream());
            out.write(new byte[]{5, 1, 0});
            in.readFully(new byte[2]);
            int port = server.getLocalPort();
            out.write(new byte[]{5, 1, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port});
            byte[] answer = new byte[15];
            in.readFully(answer);
            assertEquals("hello", new String(answer, 10, 5));
        }
        idle(2100);
        assertTrue(states.toString(), states.contains("CONNECTED/" + TunnelProfile.LEVEL_CONNECTED));
        long downloaded = 0;
        for (Intent tick : traffic) downloaded = Math.max(downloaded, tick.getLongExtra("TOTAL_DOWNLOAD", 0));
        assertEquals(5, downloaded);

        v2ray.get().stopV2Ray();
        idle(600);
        assertFalse(core.get().f.corePoint.getIsRunning());
        assertTrue(shadowOf(core.get()).isStoppedBySelf());
        assertTrue(shadowOf(v2ray.get()).isStoppedBySelf());
        v2ray.destroy();
        assertEquals("DISCONNECTED/" + TunnelProfile.LEVEL_NOTCONNECTED, states.get(states.size() - 1));
    }

    @Test
    public void linkToADownServerStillStartsTheCoreAndAnInvalidConfigIsRefused() throws Exception {
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        ServiceController<V2RayService> v2ray = start("vless://a3482e88@127.0.0.1:" + closed + "?encryption=none&type=ws&path=%2Fw");
        Thread.sleep(300);
        idle(10);
        v2ray.destroy();
        assertTrue(log(), log().contains("no answer from the server"));
        BundleFactory.Config config = (BundleFactory.Config) shadowOf(app).getNextStartedService().getSerializableExtra("V2RAY_SERVICE_CONFIG_EXTRA");
        JSONObject outbound = new JSONObject(config.fullJsonConfig).getJSONArray("outbounds").getJSONObject(0);
        assertEquals(closed, outbound.getJSONObject("settings").getJSONArray("vnext").getJSONObject(0).getInt("port"));
        assertEquals("/w", outbound.getJSONObject("streamSettings").getJSONObject("wsSettings").getString("path"));

        v2ray = start("not a config");
        Thread.sleep(300);
        idle(10);
        v2ray.destroy();
        assertTrue(log(), log().contains("Invalid V2Ray configuration"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
