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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.sshservice.LaunchVpn;
import com.melteria.sshservice.MelteRiaService;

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
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.LogItem;
import unnamed.SettingsEditor;
import unnamed.TunnelStateListener;
import unnamed.V2RayConfigs;
import unnamed.ViewIds;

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
    private final TunnelStateListener listener = (state, message, resId, level, intent) -> states.add(state + "/" + level);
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

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** A config with a socks inbound on socksPort and a vless outbound to the local server. */
    private String config(int socksPort) {
        return "{\"inbounds\":[{\"tag\":\"socks\",\"listen\":\"127.0.0.1\",\"port\":" + socksPort + ",\"protocol\":\"socks\"}],"
                + "\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":" + server.getLocalPort()
                + ",\"users\":[{\"id\":\"a3482e88-686a-4a58-8126-99c9df64b7bf\",\"encryption\":\"none\"}]}]}}]}";
    }

    private List<Intent> trafficTicks() {
        List<Intent> traffic = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                traffic.add(intent);
            }
        }, new IntentFilter("TUN2SOCKS_TRAFFIC_UPDATE"));
        return traffic;
    }

    /** Runs the core service the connect task started (the system's part), and sends 5 bytes through its socks inbound. */
    private ServiceController<V2rayVPNService> runCoreAndFetch(int socksPort) throws Exception {
        Intent coreStart = shadowOf(app).getNextStartedService();
        assertEquals(V2rayVPNService.class.getName(), coreStart.getComponent().getClassName());
        ServiceController<V2rayVPNService> core = Robolectric.buildService(V2rayVPNService.class, coreStart).create().startCommand(0, 1);
        assertTrue(log(), core.get().f.corePoint.getIsRunning());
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
        return core;
    }

    /** After a fetch: connected, and the stats counted the 5 bytes. */
    private void assertConnectedWithStats(List<Intent> traffic) {
        idle(2100);
        assertTrue(states.toString(), states.contains("CONNECTED/" + ConnectionLevel.LEVEL_CONNECTED));
        long downloaded = 0;
        for (Intent tick : traffic) downloaded = Math.max(downloaded, tick.getLongExtra("TOTAL_DOWNLOAD", 0));
        assertEquals(5, downloaded);
    }

    @Test
    public void startCommandMeasuresDelayConnectsWithStatsAndStopEndsIt() throws Exception {
        int socksPort = freePort();
        List<Intent> traffic = trafficTicks();
        ServiceController<V2RayService> v2ray = start(config(socksPort));
        Thread.sleep(300);
        idle(10);
        assertTrue(log(), log().matches("(?s).*V2Ray server delay: .*>\\d+ms<.*"));
        ServiceController<V2rayVPNService> core = runCoreAndFetch(socksPort);
        assertConnectedWithStats(traffic);

        v2ray.get().stopV2Ray();
        idle(600);
        assertFalse(core.get().f.corePoint.getIsRunning());
        assertTrue(shadowOf(core.get()).isStoppedBySelf());
        assertTrue(shadowOf(v2ray.get()).isStoppedBySelf());
        v2ray.destroy();
        assertEquals("DISCONNECTED/" + ConnectionLevel.LEVEL_NOTCONNECTED, states.get(states.size() - 1));
    }

    @Test
    public void theStartButtonHandsOverToV2RayAndPressingItAgainStopsIt() throws Exception {
        int socksPort = freePort();
        List<Intent> traffic = trafficTicks();
        new SettingsEditor(new AppPrefsHelper(app, 13).getEncryptedPrefs()).putString("TUNNEL_MODE", "2").apply();
        org.robolectric.android.controller.ActivityController<MelteRiaMainActivity> screen = Robolectric.buildActivity(MelteRiaMainActivity.class).setup();
        MelteRiaMainActivity activity = screen.get();
        ((TextView) activity.findViewById(ViewIds.V2RAYConfigUrl)).setText(config(socksPort));
        activity.findViewById(ViewIds.activity_starterButtonMain).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        Robolectric.buildActivity(LaunchVpn.class, launch).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MelteRiaService.class.getName(), started.getComponent().getClassName());
        ServiceController<MelteRiaService> service = Robolectric.buildService(MelteRiaService.class, started).create().startCommand(0, 1);

        // The tunnel thread hands over to V2RayService.
        Intent handOver = null;
        for (int i = 0; i < 100 && handOver == null; i++) {
            Thread.sleep(50);
            idle(10);
            handOver = shadowOf(app).getNextStartedService();
        }
        assertEquals(log(), V2RayService.class.getName(), handOver.getComponent().getClassName());
        assertEquals("START_V2RAY", handOver.getStringExtra("ACTION"));
        ServiceController<V2RayService> v2ray = Robolectric.buildService(V2RayService.class, handOver).create().startCommand(0, 1);
        v2ray.get().executor.submit(() -> { }).get();
        Thread.sleep(300);
        idle(10);
        ServiceController<V2rayVPNService> core = runCoreAndFetch(socksPort);
        assertConnectedWithStats(traffic);

        Thread tunnelThread = service.get().tunnelThread;
        activity.findViewById(ViewIds.activity_starterButtonMain).performClick();
        idle(10); // delivers the local stop broadcast
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy(); // the system's part
        tunnelThread.join(5000);
        idle(600);
        assertFalse(tunnelThread.isAlive());
        assertFalse(core.get().f.corePoint.getIsRunning());
        assertTrue(shadowOf(v2ray.get()).isStoppedBySelf());
        screen.pause().stop().destroy();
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
        V2RayConfigs.Config config = (V2RayConfigs.Config) shadowOf(app).getNextStartedService().getSerializableExtra("V2RAY_SERVICE_CONFIG_EXTRA");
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
