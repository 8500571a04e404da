package com.melteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;
import com.melteria.app.activities.AboutActivity;
import com.melteria.app.activities.ConfigImportFileActivity;
import com.melteria.app.activities.V2RayConfigEditorActivity;
import com.melteria.sshservice.LaunchVpn;
import com.melteria.sshservice.MelteRiaService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefsHelper;
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.EncryptedPrefs;
import unnamed.SettingsEditor;
import unnamed.StringResources;
import unnamed.ViewIds;

/** The main screen's jobs, each from the screen's own start as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EncryptedPrefs settings = new AppPrefsHelper(app, 13).getEncryptedPrefs();
    private HttpServer server;

    private final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    /** Activities that other test classes left open would be recreated when the night mode changes. */
    @Before
    public void forgetOtherTestsActivities() throws ReflectiveOperationException {
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) controller.pause().stop().destroy();
        DebugLog.updateState("NOPROCESS", "", StringResources.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
        if (server != null) server.stop(0);
    }

    private MelteRiaMainActivity start() {
        org.robolectric.android.controller.ActivityController<MelteRiaMainActivity> controller = Robolectric.buildActivity(MelteRiaMainActivity.class,
                new Intent(app, MelteRiaMainActivity.class)).setup();
        started.add(controller);
        MelteRiaMainActivity activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(MelteRiaMainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Presses start and runs LaunchVpn as the intent asks; returns what LaunchVpn started. */
    private Intent pressStartThroughLaunchVpn(MelteRiaMainActivity activity) {
        activity.findViewById(ViewIds.activity_starterButtonMain).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchVpn.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        ShadowVpnService.setPrepareResult(null); // VPN permission granted earlier
        LaunchVpn launchVpn = Robolectric.buildActivity(LaunchVpn.class, launch).setup().get();
        Intent next = shadowOf(launchVpn).getNextStartedActivity();
        return next;
    }

    @Test
    public void startWithNoSshServerOpensTheSshSettings() {
        Intent next = pressStartThroughLaunchVpn(start());
        assertEquals("com.melteria.app.activities.ConfigGeneralActivity", next.getComponent().getClassName());
        assertEquals("openSSHScreen", next.getAction());
    }

    @Test
    public void startWithTheFieldsFilledReachesTheService() {
        new SettingsEditor(settings).putString("sshServer", "127.0.0.1").putString("sshPort", "2222").apply();
        MelteRiaMainActivity activity = start();
        type(activity, ViewIds.activity_mainInputPasswordUserEdit, "alice");
        type(activity, ViewIds.activity_mainInputPasswordPassEdit, "pw");
        type(activity, ViewIds.DNSNameServer, "t.example.net");
        pressStartThroughLaunchVpn(activity);
        assertEquals(MelteRiaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("alice", settings.getString("sshUser", ""));
        assertEquals("pw", settings.getString("sshPass", ""));
        assertEquals("t.example.net", settings.getString("dnsnameserver", ""));
    }

    @Test
    public void whileRunningTheButtonStopsAndTheStateAndTrafficShow() {
        MelteRiaMainActivity activity = start();
        List<String> stops = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stops.add(intent.getAction());
            }
        }, new IntentFilter(MelteRiaService.stopBroadcastAction));
        DebugLog.updateStatus("CONNECTED", "");
        idle();
        TextView button = activity.findViewById(ViewIds.activity_starterButtonMain);
        assertEquals(app.getString(StringResources.stop), button.getText().toString());
        assertEquals(app.getString(StringResources.state_connected), activity.getSupportActionBar().getSubtitle().toString());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("TUN2SOCKS_TRAFFIC_UPDATE")
                .putExtra("DOWNLOAD_SPEED", 2048L).putExtra("UPLOAD_SPEED", 512L).putExtra("TOTAL_DOWNLOAD", 4096L));
        idle();
        assertTrue(((TextView) activity.findViewById(ViewIds.speed_text)).getText().toString().startsWith("↓ 2.0 KB/s ↑ 512 B/s"));
        button.performClick();
        idle();
        assertEquals(List.of(MelteRiaService.stopBroadcastAction), stops);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void modeAndMethodButtonsWriteWhatTheTunnelReads() {
        MelteRiaMainActivity activity = start();
        activity.findViewById(ViewIds.activity_mainDNSRadioButton).performClick();
        assertEquals(1, settings.getInt("TUNNEL_MODE", 0));
        assertEquals(4, settings.getInt("tunnelType", 0));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.activity_DNSSetting).getVisibility());
        activity.findViewById(ViewIds.activity_V2RAYSetting).performClick();
        assertEquals(2, settings.getInt("TUNNEL_MODE", 0));
        assertEquals(View.GONE, activity.findViewById(ViewIds.activity_mainMethodConnectionLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.V2RAYConfigUrl).getVisibility());
    }

    @Test
    public void settingsChangedElsewhereReloadTheFields() {
        MelteRiaMainActivity activity = start();
        new SettingsEditor(settings).putString("sshUser", "bob").putString("dnsst", "8.8.4.4").apply();
        MelteRiaMainActivity.refresh(activity);
        idle();
        assertEquals("bob", ((TextView) activity.findViewById(ViewIds.activity_mainInputPasswordUserEdit)).getText().toString());
        assertEquals("8.8.4.4", ((TextView) activity.findViewById(ViewIds.DNSIp)).getText().toString());
    }

    @Test
    public void logDrawerShowsTheLogOpensOnLaunchVpnsBroadcastAndClears() {
        MelteRiaMainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayoutMain);
        DebugLog.log("<b>first</b> line");
        idle();
        ListView list = activity.findViewById(ViewIds.listLogs);
        assertEquals("first line", list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.melteria.app:openLogs"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll(); // the slide's last frame, as a draw would run it
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        activity.findViewById(ViewIds.clear_log).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void dnsReloadPutsTheDevicesDnsServerInTheField() throws Exception {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.LinkProperties link = new android.net.LinkProperties();
        link.addDnsServer(java.net.InetAddress.getByName("10.0.0.53"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        MelteRiaMainActivity activity = start();
        activity.findViewById(ViewIds.DNSIpReload).performClick();
        waitFor(activity, () -> settings.getString("dnsst", "").equals("10.0.0.53"));
        assertEquals("10.0.0.53", activity.dnsIpEdit.getText().toString());
    }

    @Test
    public void leftDrawerRoutesItsItemsAndTogglesTheTheme() {
        MelteRiaMainActivity activity = start();
        NavigationView navigation = activity.findViewById(ViewIds.drawerNavigationView);
        navigation.getMenu().performIdentifierAction(ViewIds.About, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(ViewIds.showUUID, 0);
        String hardwareId = new AppPrefsHelper(app, 13).prefs.getString("UUID", "");
        assertTrue(!hardwareId.isEmpty());
        assertEquals(hardwareId, app.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        start();
        assertEquals(hardwareId, new AppPrefsHelper(app, 13).prefs.getString("UUID", ""));
        DebugLog.updateStatus("CONNECTED", "");
        navigation.getMenu().performIdentifierAction(ViewIds.filterApp, 0);
        assertEquals(app.getString(StringResources.error_tunnel_service_execution), ShadowToast.getTextOfLatestToast());
        navigation.getMenu().performIdentifierAction(ViewIds.dark_mode, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("on", new AppPrefsHelper(app, 13).prefs.getString("modeNight", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private void cacheServers() {
        app.getSharedPreferences("free_servers_cache", Context.MODE_PRIVATE).edit()
                .putString("data", "{\"servers\":[{\"hostname\":\"sg1.example.net\",\"country\":\"Singapore\",\"countryCode\":\"SG\"},"
                        + "{\"hostname\":\"de1.example.net\",\"country\":\"Germany\",\"city\":\"Berlin\",\"countryCode\":\"DE\"}]}")
                .putString("ping_cache", "{\"sg1.example.net\":42}").apply();
        settings.edit().putLong("last_inbuilt_fetch_ms", System.currentTimeMillis()).apply();
    }

    @Test
    public void selectingAFreeServerFillsTheSettingsAndCustomRestoresThem() {
        cacheServers();
        new SettingsEditor(settings).putString("sshServer", "my.host").putString("sshPort", "22").putString("sshUser", "me")
                .putString("dnsst", "1.1.1.1").apply();
        MelteRiaMainActivity activity = start();
        assertEquals(3, activity.serverSpinner.getCount());
        activity.serverSpinner.setSelection(2);
        idle();
        assertEquals("de1.example.net", settings.getString("sshServer", ""));
        assertEquals("443", settings.getString("sshPort", ""));
        assertEquals("9.9.9.9", settings.getString("dnsst", ""));
        assertEquals("dns.de1.example.net", settings.getString("dnsnameserver", ""));
        assertTrue(settings.getString("sshUser", "").startsWith("tnl"));
        assertEquals("9.9.9.9", activity.dnsIpEdit.getText().toString());
        assertEquals(settings.getString("sshUser", ""), activity.usernameEdit.getText().toString());

        activity.serverSpinner.setSelection(0);
        idle();
        assertEquals("my.host", settings.getString("sshServer", ""));
        assertEquals("me", settings.getString("sshUser", ""));
        assertEquals("1.1.1.1", settings.getString("dnsst", ""));
        assertEquals("me", activity.usernameEdit.getText().toString());
    }

    @Test
    public void refreshReadsTheServedListAndAFailedFetchSaysSo() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/servers.json", exchange -> {
            byte[] body = "{\"servers\":[{\"hostname\":\"nl1.example.net\",\"country\":\"Netherlands\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        new SettingsEditor(settings).putString(MelteRiaMainActivity.SERVER_LIST_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/servers.json").apply();
        MelteRiaMainActivity activity = start();
        activity.findViewById(ViewIds.btnRefreshServers).performClick();
        waitFor(activity, () -> activity.serverIds.contains("nl1.example.net"));
        assertEquals(List.of("__CUSTOM__", "nl1.example.net"), activity.serverIds);
        assertTrue(activity.findViewById(ViewIds.btnRefreshServers).isEnabled());

        new SettingsEditor(settings).putString(MelteRiaMainActivity.SERVER_LIST_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.json").apply();
        activity.findViewById(ViewIds.btnRefreshServers).performClick();
        waitFor(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(StringResources.error_loading_generic), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(ViewIds.progressRefreshServers).getVisibility());
        assertEquals(List.of("__CUSTOM__", "nl1.example.net"), activity.serverIds);

        app.getSharedPreferences("free_servers_cache", Context.MODE_PRIVATE).edit().clear().apply();
        MelteRiaMainActivity fresh = start();
        fresh.findViewById(ViewIds.btnRefreshServers).performClick();
        waitFor(fresh, () -> fresh.refreshServersButton.isEnabled());
        assertEquals(List.of("__CUSTOM__", "__NONE__"), fresh.serverIds);
    }

    private static void waitFor(MelteRiaMainActivity activity, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void rewardedButtonWithNoFillSaysTheAdIsNotReady() {
        MelteRiaMainActivity activity = start();
        activity.findViewById(ViewIds.renew_acc).performClick();
        assertEquals("The ad wasn't ready yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGrantedRewardStartsTheSpeedUpgradeCountdown() {
        cacheServers();
        MelteRiaMainActivity activity = start();
        activity.serverSpinner.setSelection(1);
        idle();
        activity.rewardedAd = new RewardedAd(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "speed";
            }
        });
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnUpgradeSpeed).performClick();
        idle();
        TextView countdown = activity.findViewById(ViewIds.tvSpeedUpgradeCountdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("100Mbps active: 59m"));
    }

    @Test
    public void v2rayTestShowsTheMeasuredDelayOnTheButton() throws Exception {
        try (ServerSocket v2rayServer = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            MelteRiaMainActivity activity = start();
            type(activity, ViewIds.V2RAYConfigUrl, "{\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":"
                    + v2rayServer.getLocalPort() + "}]}}]}");
            TextView button = activity.findViewById(ViewIds.test_server_delay);
            button.performClick();
            waitFor(activity, () -> button.isEnabled());
            assertTrue(button.getText().toString(), button.getText().toString().endsWith("ms"));
        }
    }

    @Test
    public void v2rayTestWithAnEmptyConfigSaysSo() throws Exception {
        MelteRiaMainActivity activity = start();
        type(activity, ViewIds.V2RAYConfigUrl, "");
        TextView button = activity.findViewById(ViewIds.test_server_delay);
        button.performClick();
        waitFor(activity, () -> button.isEnabled());
        assertEquals("Error: V2Ray configuration is empty", ShadowToast.getTextOfLatestToast());
        assertEquals("TEST", button.getText().toString());
    }

    @Test
    public void theV2rayEditorsResultGoesIntoTheFieldAndTheSetting() {
        MelteRiaMainActivity activity = start();
        type(activity, ViewIds.V2RAYConfigUrl, "vless://old@127.0.0.1:443");
        activity.findViewById(ViewIds.btn_edit_v2ray_config).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(V2RayConfigEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("vless://old@127.0.0.1:443", editor.getStringExtra("V2RAY_CONFIG_URL"));
        shadowOf(activity).receiveResult(editor, android.app.Activity.RESULT_OK,
                new Intent().putExtra("UPDATED_V2RAY_CONFIG_URL", "vless://new@127.0.0.1:8443"));
        assertEquals("vless://new@127.0.0.1:8443", activity.v2rayConfigEdit.getText().toString());
        assertEquals("vless://new@127.0.0.1:8443", settings.getString("v2rayjson", ""));
    }

    @Test
    public void anImportedConfigReloadsTheScreenWithItsMessage() {
        MelteRiaMainActivity activity = start();
        shadowOf(activity).clickMenuItem(ViewIds.ImportConfig);
        Intent importer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigImportFileActivity.class.getName(), importer.getComponent().getClassName());
        new SettingsEditor(settings).putString("sshUser", "carol").putString("configMessage", "Welcome").apply();
        shadowOf(activity).receiveResult(importer, android.app.Activity.RESULT_OK, null);
        idle();
        TextView message = activity.findViewById(ViewIds.activity_mainMessageConfigTextView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Welcome", message.getText().toString());
        assertEquals("carol", activity.usernameEdit.getText().toString());
    }
}
