package com.melteria.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.melteria.app.activities.ConfigExportFileActivity;
import com.melteria.app.activities.ConfigImportFileActivity;
import com.melteria.app.activities.V2RayConfigEditorActivity;
import com.melteria.app.fragments.ClearConfigDialogFragment;
import com.melteria.sshservice.LaunchVpn;
import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.util.MelteRiaWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AppPrefsHelper;
import unnamed.BackPressedCallback;
import unnamed.ButtonClickListener;
import unnamed.ConfigFileUtils;
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.DrawerNavigationHandler;
import unnamed.EncryptedPrefs;
import unnamed.LogsDrawer;
import unnamed.MainActivityTask;
import unnamed.MainClickListener;
import unnamed.MainUpdateReceiver;
import unnamed.NetworkChecker;
import unnamed.ServerEntry;
import unnamed.ServerSpinnerAdapter;
import unnamed.SettingsEditor;
import unnamed.SpeedUpgradeCountdown;
import unnamed.SpinnerSelectionListener;
import unnamed.StringResources;
import unnamed.TaskRunnable;
import unnamed.ThemeDelegate;
import unnamed.TunnelStateListener;
import unnamed.UiTaskRunnable;
import unnamed.V2RayTestRunnable;
import unnamed.ViewIds;

/**
 * The main screen: tunnel mode and method, the free-server spinner, the SSH and DNS fields, the
 * start/stop button and the connection state, with the menu drawer on the left and the log drawer
 * on the right.
 */
public class MelteRiaMainActivity extends AppCompatActivity implements TunnelStateListener {
    /** Where the free-server list is fetched from; the tree names no address, so it is this setting. */
    public static final String SERVER_LIST_URL_KEY = "freeServersUrl";
    public static final String SERVER_LIST_URL_DEFAULT = "http://127.0.0.1:8080/servers.json";
    /** How long a speed upgrade lasts once its reward is granted. */
    public static final long SPEED_UPGRADE_MS = 60 * 60_000L;

    public static Context appContext;

    public AppPrefsHelper prefsHelper;
    public EncryptedPrefs prefs;
    public SettingsEditor prefsEditor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Handler lockHandler;

    public Spinner serverSpinner;
    public boolean spinnerSilenced, serverFetchInProgress;
    public final ArrayList<String> serverIds = new ArrayList<>();
    public final ArrayList<ServerEntry> serverItems = new ArrayList<>();
    public ServerSpinnerAdapter serverSpinnerAdapter;
    public View refreshServersButton, refreshProgress;

    public TextView usernameEdit, passwordEdit, dnsIpEdit, dnsPubKeyEdit, dnsNameServerEdit;
    public EditText v2rayConfigEdit;
    public TextView configMessageText;
    public boolean v2rayInitialized;

    public RewardedAd rewardedAd;
    public ViewGroup bannerAdView;
    public boolean bannerShown, sessionActive;
    public int connectionRetries;

    public LogsDrawer logsDrawer;
    public ThemeDelegate themeDelegate;

    public Button startButton;
    public TextView speedText;
    public RadioGroup modeGroup, methodGroup;
    public final MainUpdateReceiver updateReceiver = new MainUpdateReceiver(0, this);
    public final MainUpdateReceiver trafficReceiver = new MainUpdateReceiver(2, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prefsHelper = new AppPrefsHelper(this, 13);
        prefs = prefsHelper.getEncryptedPrefs();
        prefsEditor = new SettingsEditor(prefs);
        // The device's hardware ID (UUID) is made once, on the first start.
        if (!prefsHelper.prefs.contains("UUID")) prefsHelper.prefs.edit().putString("UUID", UUID.randomUUID().toString()).apply();
        AppCompatDelegate.setDefaultNightMode(prefsHelper.prefs.getString("modeNight", "off").equals("on")
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(ViewIds.drawerLayoutMain);
        NavigationView navigationView = findViewById(ViewIds.drawerNavigationView);
        themeDelegate = new ThemeDelegate(this, drawer, prefsHelper, prefs, navigationView);
        navigationView.setNavigationItemSelectedListener(new DrawerNavigationHandler(navigationView, themeDelegate));
        themeDelegate.applyMode(prefsHelper.prefs.getString("modeNight", "off").equals("on") ? "Day" : "Night");
        logsDrawer = new LogsDrawer(this, drawer);
        findViewById(ViewIds.showLogs).setOnClickListener(new MainClickListener(this, 0));
        findViewById(ViewIds.renew_acc).setOnClickListener(new MainClickListener(this, 1));

        usernameEdit = findViewById(ViewIds.activity_mainInputPasswordUserEdit);
        passwordEdit = findViewById(ViewIds.activity_mainInputPasswordPassEdit);
        dnsIpEdit = findViewById(ViewIds.DNSIp);
        dnsPubKeyEdit = findViewById(ViewIds.DNSPubKey);
        dnsNameServerEdit = findViewById(ViewIds.DNSNameServer);
        v2rayConfigEdit = findViewById(ViewIds.V2RAYConfigUrl);
        configMessageText = findViewById(ViewIds.activity_mainMessageConfigTextView);
        Button testButton = findViewById(ViewIds.test_server_delay);
        testButton.setOnClickListener(v -> {
            setEnabledRecursive(testButton, false);
            new Thread(new V2RayTestRunnable(this, testButton, 0)).start();
        });
        findViewById(ViewIds.btn_edit_v2ray_config).setOnClickListener(v -> startActivityForResult(
                new Intent(this, V2RayConfigEditorActivity.class).putExtra("V2RAY_CONFIG_URL", v2rayConfigEdit.getText().toString()), 101));
        findViewById(ViewIds.DNSIpReload).setOnClickListener(v -> new Thread(new MainActivityTask(this, 0)).start());

        modeGroup = findViewById(ViewIds.activity_tabLinearLayout);
        methodGroup = findViewById(ViewIds.activity_mainMethodConnection);
        updateCredentialFields();
        modeGroup.setOnCheckedChangeListener((group, id) -> saveTunnelMode());
        methodGroup.setOnCheckedChangeListener((group, id) -> saveTunnelMode());

        startButton = findViewById(ViewIds.activity_starterButtonMain);
        startButton.setOnClickListener(v -> startOrStopTunnel());
        speedText = findViewById(ViewIds.speed_text);

        serverSpinner = findViewById(ViewIds.spinnerSshServers);
        refreshServersButton = findViewById(ViewIds.btnRefreshServers);
        refreshProgress = findViewById(ViewIds.progressRefreshServers);
        serverSpinnerAdapter = new ServerSpinnerAdapter(this, serverItems);
        serverSpinner.setAdapter(serverSpinnerAdapter);
        refreshServerSpinner(prefs.getString("last_ssh_spinner_sel", "__CUSTOM__"));
        // The listener comes after the restored selection has been laid out, so restoring it
        // does not run a server selection again.
        serverSpinner.post(() -> serverSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this)));
        refreshServersButton.setEnabled(!prefs.getBoolean("protectionConfig", false) || prefs.getBoolean("inputPassword", false));
        refreshServersButton.setOnClickListener(v -> {
            refreshServersButton.setEnabled(false);
            refreshProgress.setVisibility(View.VISIBLE);
            fetchServerList(selectedServerId(), true);
        });

        bannerAdView = findViewById(ViewIds.ad_view_container);
        handler.post(new SpeedUpgradeCountdown(this, findViewById(ViewIds.tvSpeedUpgradeCountdown), (ImageButton) findViewById(ViewIds.btnSpeedUpgrade), 1));
        findViewById(ViewIds.btnSpeedUpgrade).setOnClickListener(v -> showSpeedDialog());
        handler.post(new MainActivityTask(this, 1));
        handler.post(new MainActivityTask(this, 6));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, new IntentFilter(MainUpdateReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, new IntentFilter(MainUpdateReceiver.ACTION));
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(trafficReceiver, new IntentFilter("TUN2SOCKS_TRAFFIC_UPDATE"));
        DebugLog.addStateListener(this);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

        // The integrity check first runs 30 to 40 s after start; task 5 then repeats it.
        lockHandler = new Handler(Looper.getMainLooper());
        lockHandler.postDelayed(new MainActivityTask(this, 8), 30000 + new SecureRandom().nextInt(10000));
    }

    @Override
    public void onPause() {
        super.onPause();
        saveFields();
    }

    @Override
    public void onDestroy() {
        DebugLog.removeStateListener(this);
        logsDrawer.release();
        unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trafficReceiver);
        handler.removeCallbacksAndMessages(null);
        lockHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The V2Ray editor (101) and the public-servers screen (102) return a V2Ray config.
        if ((requestCode == 101 || requestCode == 102) && resultCode == RESULT_OK && data != null && data.hasExtra("UPDATED_V2RAY_CONFIG_URL")) {
            String config = data.getStringExtra("UPDATED_V2RAY_CONFIG_URL");
            new SettingsEditor(prefs).putString("v2rayjson", config).apply();
            v2rayConfigEdit.setText(config);
        }
        // The public-servers screen may have changed the settings.
        if (requestCode == 102) updateCredentialFields();
        if (requestCode == 103 && resultCode == RESULT_OK) handler.post(new MainActivityTask(this, 6));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.ImportConfig) {
            startActivityForResult(new Intent(this, ConfigImportFileActivity.class), 103);
        } else if (id == ViewIds.ExportConfig) {
            startActivity(new Intent(this, ConfigExportFileActivity.class));
        } else if (id == ViewIds.ResetSetting) {
            new ClearConfigDialogFragment().show(getSupportFragmentManager(), "clear");
        } else if (id == ViewIds.CloudImportConfig) {
            showCloudImportDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Asks for a cloud config key; OK downloads and applies that config (UiTaskRunnable 1). */
    public void showCloudImportDialog() {
        EditText keyEdit = new EditText(this);
        keyEdit.setHint(R.string.cloud_key);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.cloud_import).setView(keyEdit)
                .setPositiveButton(StringResources.ok, null).setNegativeButton(StringResources.cancel, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
            ProgressDialog progress = ProgressDialog.show(this, null, getString(StringResources.importing_settings), true);
            new Thread(new UiTaskRunnable(this, keyEdit.getText().toString().trim(), progress, dialog, 1)).start();
        });
    }

    public JSONObject downloadFromCloud(String key) throws IOException {
        return ConfigFileUtils.downloadConfig(this, key);
    }

    /** The start/stop button: starts the tunnel through LaunchVpn, or stops the running one. */
    public void startOrStopTunnel() {
        if (DebugLog.isTunnelActive()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MelteRiaService.stopBroadcastAction));
        } else {
            saveFields();
            startActivity(new Intent(this, LaunchVpn.class).setAction(Intent.ACTION_MAIN));
        }
    }

    /** Writes the chosen mode (1 SSH, 2 V2Ray) and method (1 direct, 2 proxy, 3 TLS, 4 DNS). */
    public void saveTunnelMode() {
        int method = methodGroup.getCheckedRadioButtonId();
        new SettingsEditor(prefs)
                .putString("TUNNEL_MODE", modeGroup.getCheckedRadioButtonId() == ViewIds.activity_V2RAYSetting ? "2" : "1")
                .putString("tunnelType", method == ViewIds.activity_mainSSHProxyRadioButton ? "2"
                        : method == ViewIds.activity_mainSSLRadioButton ? "3" : method == ViewIds.activity_mainDNSRadioButton ? "4" : "1")
                .apply();
        showModeViews();
    }

    public void showModeViews() {
        boolean v2ray = prefs.getInt("TUNNEL_MODE", 1) == 2;
        findViewById(ViewIds.activity_mainMethodConnectionLayout).setVisibility(v2ray ? View.GONE : View.VISIBLE);
        ((View) v2rayConfigEdit.getParent()).setVisibility(v2ray ? View.VISIBLE : View.GONE);
        findViewById(ViewIds.activity_DNSSetting).setVisibility(!v2ray && prefs.getInt("tunnelType", 1) == 4 ? View.VISIBLE : View.GONE);
    }

    /** Saves the credential, DNS and V2Ray fields into the settings the tunnel reads. */
    public void saveFields() {
        boolean hidden = prefs.getBoolean("protectionConfig", false) && !prefs.getBoolean("inputPassword", false);
        SettingsEditor editor = new SettingsEditor(prefs);
        if (!hidden) {
            editor.putString("sshUser", usernameEdit.getText().toString().trim());
            editor.putString("sshPass", passwordEdit.getText().toString());
        }
        editor.putString("dnsst", dnsIpEdit.getText().toString().trim());
        editor.putString("dnspu", dnsPubKeyEdit.getText().toString().trim());
        editor.putString("dnsnameserver", dnsNameServerEdit.getText().toString().trim());
        String v2ray = v2rayConfigEdit.getText().toString().trim();
        if (!"Hidden".equals(v2ray)) editor.putString("v2rayjson", v2ray);
        editor.apply();
    }

    /** Fills every field and radio button from the settings. */
    public void updateCredentialFields() {
        boolean hidden = prefs.getBoolean("protectionConfig", false) && !prefs.getBoolean("inputPassword", false);
        usernameEdit.setText(hidden ? "Hidden" : prefsHelper.getString("sshUser"));
        passwordEdit.setText(hidden ? "Hidden" : prefsHelper.getString("sshPass"));
        usernameEdit.setEnabled(!hidden);
        passwordEdit.setEnabled(!hidden);
        dnsIpEdit.setText(prefsHelper.getString("dnsst"));
        dnsPubKeyEdit.setText(prefsHelper.getString("dnspu"));
        dnsNameServerEdit.setText(prefsHelper.getString("dnsnameserver"));
        String v2ray = prefsHelper.getString("v2rayjson");
        v2rayConfigEdit.setText(prefs.getBoolean("protectionConfig", false) && !v2ray.isEmpty() ? "Hidden" : v2ray);
        String message = prefsHelper.getString("configMessage");
        configMessageText.setText(message);
        configMessageText.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        modeGroup.check(prefs.getInt("TUNNEL_MODE", 1) == 2 ? ViewIds.activity_V2RAYSetting : ViewIds.activity_TNL_SSH);
        int type = prefs.getInt("tunnelType", 1);
        methodGroup.check(type == 2 ? ViewIds.activity_mainSSHProxyRadioButton : type == 3 ? ViewIds.activity_mainSSLRadioButton
                : type == 4 ? ViewIds.activity_mainDNSRadioButton : ViewIds.activity_mainSSHDirectRadioButton);
        showModeViews();
    }

    public void resetInputStyles() {
        for (TextView field : new TextView[]{usernameEdit, passwordEdit, dnsIpEdit, dnsPubKeyEdit, dnsNameServerEdit, v2rayConfigEdit}) {
            field.setError(null);
        }
        updateCredentialFields();
    }

    @Override
    public void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        runOnUiThread(() -> {
            boolean active = DebugLog.isTunnelActive();
            startButton.setText(active ? StringResources.stop : StringResources.start);
            getSupportActionBar().setSubtitle(messageResId != 0 ? getString(messageResId) : state);
            // The mode and method stay as they are while a tunnel runs.
            setEnabledRecursive(modeGroup, !active);
            setEnabledRecursive(methodGroup, !active);
            if (level != ConnectionLevel.LEVEL_CONNECTED) speedText.setText("");
        });
    }

    /** The traffic line: speeds, totals and the duration when the service reports one. */
    public void showTraffic(Intent intent) {
        String text = "↓ " + MelteRiaService.formatSpeed(intent.getLongExtra("DOWNLOAD_SPEED", 0L))
                + " ↑ " + MelteRiaService.formatSpeed(intent.getLongExtra("UPLOAD_SPEED", 0L))
                + "  Total: ↓ " + MelteRiaService.formatBytes(intent.getLongExtra("TOTAL_DOWNLOAD", 0L))
                + " ↑ " + MelteRiaService.formatBytes(intent.getLongExtra("TOTAL_UPLOAD", 0L));
        if (intent.hasExtra("SERVICE_DURATION_EXTRA")) text += "  " + intent.getStringExtra("SERVICE_DURATION_EXTRA");
        speedText.setText(text);
    }

    public String selectedServerId() {
        int position = serverSpinner.getSelectedItemPosition();
        return position >= 0 && position < serverIds.size() ? serverIds.get(position) : "__CUSTOM__";
    }

    /**
     * Rebuilds the spinner rows: the custom entry, then the cached free servers with their cached
     * pings (or a placeholder row), and selects selectId, or the current selection when null.
     */
    public void refreshServerSpinner(String selectId) {
        if (selectId == null) selectId = prefs.getString("last_ssh_spinner_sel", "__CUSTOM__");
        SharedPreferences cache = getSharedPreferences("free_servers_cache", MODE_PRIVATE);
        serverIds.clear();
        serverItems.clear();
        serverIds.add("__CUSTOM__");
        serverItems.add(new ServerEntry(getString(StringResources.spinner_custom_server), null, null, -1L, "__CUSTOM__", null));
        try {
            JSONObject pings = new JSONObject(cache.getString("ping_cache", "{}"));
            JSONArray servers = new JSONObject(cache.getString("data", "{}")).optJSONArray("servers");
            for (int i = 0; servers != null && i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                String host = server.optString("hostname");
                if (host.isEmpty() || serverIds.contains(host)) continue;
                serverIds.add(host);
                serverItems.add(new ServerEntry(server.optString("country", host), server.optString("city"),
                        server.optString("countryCode"), pings.optLong(host, -1L), host, server.toString()));
            }
        } catch (Exception e) {
            DebugLog.logException("Free servers", e);
        }
        if (serverIds.size() == 1) {
            String placeholder = serverFetchInProgress ? "__UPDATING__" : "__NONE__";
            serverIds.add(placeholder);
            serverItems.add(new ServerEntry(getString(serverFetchInProgress ? StringResources.loading_servers : StringResources.no_free_servers),
                    null, null, -1L, placeholder, null));
        }
        serverSpinnerAdapter.notifyDataSetChanged();
        int position = Math.max(0, serverIds.indexOf(selectId));
        try {
            spinnerSilenced = true;
            serverSpinner.setSelection(position, false);
        } finally {
            spinnerSilenced = false;
        }
    }

    /**
     * Downloads the free-server list into the free_servers_cache, then shows it with selectedId
     * selected; with ping, every server is pinged afterwards. A failure goes to task 4.
     */
    public void fetchServerList(String selectedId, boolean ping) {
        serverFetchInProgress = true;
        if (serverIds.contains("__NONE__")) refreshServerSpinner(selectedId);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(prefs.getString(SERVER_LIST_URL_KEY, SERVER_LIST_URL_DEFAULT)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                String data = body.toString("UTF-8");
                new JSONObject(data).getJSONArray("servers");
                getSharedPreferences("free_servers_cache", MODE_PRIVATE).edit().putString("data", data).apply();
                prefs.edit().putLong(EncryptedPrefs.encodeKey("last_inbuilt_fetch_ms"), System.currentTimeMillis()).apply();
                runOnUiThread(() -> {
                    serverFetchInProgress = false;
                    refreshServerSpinner(selectedId);
                    refreshServersButton.setEnabled(true);
                    refreshProgress.setVisibility(View.GONE);
                    if (ping) new Thread(new TaskRunnable(10, this, new ArrayList<>(serverItems))).start();
                });
            } catch (Exception e) {
                DebugLog.logException("Free servers", e);
                runOnUiThread(() -> {
                    serverFetchInProgress = false;
                    refreshServerSpinner(selectedId);
                });
                runOnUiThread(new MainActivityTask(this, 4));
            }
        }).start();
    }

    /** The user name of the free servers' account, made once and kept. */
    public String ensureTnlUsername() {
        String user = prefs.getString("gen_ssh_user", "");
        if (user.isEmpty()) {
            user = "tnl" + Long.toString(Math.abs(new SecureRandom().nextLong()), 36).substring(0, 8);
            new SettingsEditor(prefs).putString("gen_ssh_user", user).apply();
        }
        return user;
    }

    /** A password for the free servers, kept for a day (gen_ssh_exp), so the account exists. */
    public void generateSshCredentials() {
        ensureTnlUsername();
        if (prefs.getString("gen_ssh_pass", "").isEmpty() || prefs.getLong("gen_ssh_exp", 0L) < System.currentTimeMillis()) {
            new SettingsEditor(prefs)
                    .putString("gen_ssh_pass", Long.toString(Math.abs(new SecureRandom().nextLong()), 36))
                    .putString("gen_ssh_exp", String.valueOf(System.currentTimeMillis() + 24 * 3600_000L))
                    .putBoolean("user_exists_flag", true)
                    .apply();
        }
    }

    public boolean isSpeedUpgradeActive() {
        return prefs.getLong("speed_upgrade_exp", 0L) > System.currentTimeMillis();
    }

    public long getSpeedUpgradeMinutesLeft() {
        return Math.max(0L, prefs.getLong("speed_upgrade_exp", 0L) - System.currentTimeMillis()) / 60_000L;
    }

    /** The choice after picking a free server: watch an ad for 100 Mbps, or stay at 10 Mbps. */
    public void showSpeedDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_speed_upgrade, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(ViewIds.btnUpgradeSpeed).setOnClickListener(v -> {
            dialog.dismiss();
            handler.post(new MainActivityTask(this, 7));
        });
        view.findViewById(ViewIds.btnFreeSpeed).setOnClickListener(new ButtonClickListener(4, dialog));
        dialog.show();
    }

    /** Shows the loaded rewarded ad; its reward starts a speed upgrade. */
    public void showSpeedUpgradeAd() {
        if (rewardedAd == null) {
            Toast.makeText(this, "The ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
            return;
        }
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.show(this, reward -> {
            new SettingsEditor(prefs).putString("speed_upgrade_exp", String.valueOf(System.currentTimeMillis() + SPEED_UPGRADE_MS)).apply();
            DebugLog.log("100Mbps active (" + getSpeedUpgradeMinutesLeft() + "m left)");
            handler.post(new SpeedUpgradeCountdown(this, findViewById(ViewIds.tvSpeedUpgradeCountdown), (ImageButton) findViewById(ViewIds.btnSpeedUpgrade), 1));
            loadRewardedAd();
        });
    }

    public void loadRewardedAd() {
        RewardedAd.load(this, getString(StringResources.reward_ads), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
                DebugLog.logDebug("Rewarded ad: " + error.getMessage());
            }
        });
    }

    public void scheduleBannerAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(StringResources.banner_ads));
        bannerAdView.removeAllViews();
        bannerAdView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Task 8: the next run of the integrity check (task 5). */
    public void scheduleDelayedRecheck() {
        MelteRiaWorker.init(this);
        lockHandler.post(new MainActivityTask(this, 5));
    }

    public static void sendMainUpdateBroadcast(Context context) {
        context.sendBroadcast(new Intent(MainUpdateReceiver.ACTION).setPackage(context.getPackageName()));
    }

    public static void refresh(Context context) {
        sendMainUpdateBroadcast(context);
    }

    public static void onSettingsChanged(Context context) {
        sendMainUpdateBroadcast(context);
    }

    public static ArrayList<String> toHostAddresses(List<InetAddress> addresses) {
        ArrayList<String> hosts = new ArrayList<>();
        for (InetAddress address : addresses) hosts.add(address.getHostAddress());
        return hosts;
    }

    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setEnabledRecursive(group.getChildAt(i), enabled);
        }
    }
}
