package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.melteria.stubs.PublicServerListServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.StringResources;
import unnamed.ViewIds;

/** The public servers screen, started as the drawer starts it, with its list served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PublicServersTest {
    private static final String UUID = "b831381d-6324-4d53-ad4f-8cda48b30811";
    private final List<ServerSocket> endpoints = new ArrayList<>();
    private PublicServerListServer listServer;
    private int closedPort;

    @Before
    public void serveList() throws Exception {
        for (int i = 0; i < 6; i++) {
            endpoints.add(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        }
        endpoints.get(0).close(); // the first server is unreachable
        closedPort = endpoints.get(0).getLocalPort();
        listServer = new PublicServerListServer(List.of(
                entry("trojan", 0, "Germany", "Berlin", "50"), entry("vless", 1, "Germany", "Frankfurt", "120"),
                entry("vmess", 2, "Japan", "Tokyo", "80"), entry("ss", 3, "Brazil", "Sao Paulo", "200"),
                entry("wireguard", 4, "Canada", "Toronto", "300"), entry("vless", 5, "Finland", "Helsinki", "90")));
        System.setProperty("melteria.servers.url", listServer.url());
    }

    @After
    public void stop() throws Exception {
        listServer.stop();
        for (ServerSocket s : endpoints) s.close();
        System.clearProperty("melteria.servers.url");
    }

    private String link(int i) {
        return "vless://" + UUID + "@127.0.0.1:" + endpoints.get(i).getLocalPort() + "?encryption=none&security=none&type=tcp#s" + i;
    }

    private JSONObject entry(String protocol, int i, String country, String city, String ms) throws Exception {
        return new JSONObject("{\"protocol\":\"" + protocol + "\",\"ipAddress\":\"127.0.0.1\",\"port\":\"" + endpoints.get(i).getLocalPort()
                + "\",\"v2rayConfig\":\"" + link(i) + "\",\"responseTime\":\"" + ms + "\",\"updatedDate\":\"2025-01-01 12:00\","
                + "\"location\":{\"country\":\"" + country + "\",\"countryCode\":\"XX\",\"city\":\"" + city + "\",\"isp\":\"Local ISP\"}}");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private PublicServersActivity open() throws Exception {
        PublicServersActivity activity = Robolectric.buildActivity(PublicServersActivity.class).setup().get();
        waitFor(() -> activity.loadingBar.getVisibility() == View.GONE && !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static View row(PublicServersActivity activity, String location) {
        for (int i = 0; i < activity.serversList.getChildCount(); i++) {
            View child = activity.serversList.getChildAt(i);
            if (texts(child, new ArrayList<>()).contains(location)) return child;
        }
        throw new AssertionError("no row " + location);
    }

    @Test
    public void servedListIsShownAndFilteredBySearch() throws Exception {
        AdLoader.offer(new NativeAd() { // the test's own call: the list's one ad slot gets this ad
            public String getHeadline() { return "Local ad"; }
            public String getBody() { return "Ad body"; }
            public String getCallToAction() { return "Open"; }
        });
        PublicServersActivity activity = open();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Server Notice", ((TextView) notice.findViewById(ViewIds.warning_title)).getText().toString());
        notice.findViewById(ViewIds.btn_understand).performClick();
        assertFalse(notice.isShowing());

        assertEquals("Available Servers (6)", activity.countText.getText().toString());
        assertEquals(7, activity.serverAdapter.getItemCount());
        List<String> shown = texts(activity.serversList, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("V2Ray Vless", "Germany, Frankfurt",
                "127.0.0.1:" + endpoints.get(1).getLocalPort(), "120ms", "Local ad", "Ad body")));

        Toolbar toolbar = activity.findViewById(ViewIds.toolbar_main);
        SearchView search = (SearchView) toolbar.getMenu().findItem(ViewIds.action_search_server).getActionView();
        search.setQuery("japan", false);
        assertEquals("Available Servers (1)", activity.countText.getText().toString());
        assertEquals("Tokyo", activity.visibleServers.get(0).city);
        search.setQuery("nowhere", false);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(activity.getString(StringResources.no_matching_servers), activity.errorMessage.getText().toString());
    }

    @Test
    public void listIsCachedForAnHour() throws Exception {
        open();
        PublicServersActivity cached = open();
        assertEquals(1, listServer.requests());
        assertEquals("Available Servers (6)", cached.countText.getText().toString());
        // No ad was offered, so the ad slot reports no fill and takes no room.
        assertEquals(0, cached.serversList.findViewHolderForAdapterPosition(5).itemView.getHeight());

        cached.getSharedPreferences("server_cache", Context.MODE_PRIVATE).edit()
                .putLong("servers_cache_timestamp", System.currentTimeMillis() - 3600_001L).commit();
        open();
        assertEquals(2, listServer.requests());
    }

    @Test
    public void failingFetchShowsErrorAndRetryReloads() throws Exception {
        listServer.answerWith(500);
        PublicServersActivity activity = open();
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("Server error: HTTP 500", activity.errorMessage.getText().toString());
        listServer.answerWith(200);
        activity.retryButton.performClick();
        waitFor(() -> activity.serversList.getVisibility() == View.VISIBLE);
        assertEquals(6, activity.visibleServers.size());
        assertEquals(2, listServer.requests());
    }

    @Test
    public void testAllOrdersByMeasuredDelay() throws Exception {
        PublicServersActivity activity = open();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar_main);
        ((SearchView) toolbar.getMenu().findItem(ViewIds.action_search_server).getActionView()).setQuery("germany", false);
        assertEquals("Berlin", activity.visibleServers.get(0).city);

        shadowOf(activity).clickMenuItem(ViewIds.action_test_all_servers);
        waitFor(() -> "Server testing completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Frankfurt", activity.visibleServers.get(0).city);
        assertTrue(Integer.parseInt(activity.visibleServers.get(0).responseTime) < 9999);
        assertEquals("Berlin", activity.visibleServers.get(1).city);
        assertEquals("9999", activity.visibleServers.get(1).responseTime);
        waitFor(() -> activity.serversList.getChildCount() == 2);
        View unavailable = row(activity, "Germany, Berlin");
        assertTrue(texts(unavailable, new ArrayList<>()).contains("Unavailable"));
        unavailable.performClick();
        assertEquals("This server is currently unavailable", ShadowToast.getTextOfLatestToast());

        // The next load keeps the measured times.
        PublicServersActivity again = open();
        assertEquals("9999", again.allServers.get(0).responseTime);
    }

    @Test
    public void useHandsTheServerConfigBackToTheMainScreen() throws Exception {
        PublicServersActivity activity = open();
        row(activity, "Germany, Frankfurt").performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Germany", ((TextView) details.findViewById(ViewIds.server_tv_country)).getText().toString());
        assertEquals("120ms", ((TextView) details.findViewById(ViewIds.server_tv_response)).getText().toString());
        assertEquals(View.GONE, details.findViewById(ViewIds.server_tv_warning).getVisibility());
        assertEquals(link(1), ((TextView) details.findViewById(ViewIds.server_tv_config_url)).getText().toString());

        details.findViewById(ViewIds.server_btn_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        details.findViewById(ViewIds.server_btn_confirm).performClick();
        assertFalse(details.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(link(1), shadowOf(activity).getResultIntent().getStringExtra("UPDATED_V2RAY_CONFIG_URL"));
        assertTrue(activity.isFinishing());
    }
}
