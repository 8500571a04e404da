package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.sshservice.util.MelteRiaWorker;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * One runnable type for several main-activity jobs. taskId picks the job, and any id not listed
 * falls to the recheck.
 */
public final class MainActivityTask implements Runnable {
    public final MelteRiaMainActivity activity;
    public final int taskId;

    public MainActivityTask(MelteRiaMainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ConnectivityManager conMgr = (ConnectivityManager) MelteRiaMainActivity.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] nets;
                if (conMgr == null) {
                    nets = null;
                } else {
                    nets = conMgr.getAllNetworks();
                }
                String[] dnsServers;
                // A missing ConnectivityManager or network list gives an empty array, so nothing is
                // set.
                if (nets == null) {
                    dnsServers = new String[0];
                } else {
                    Network activeNetwork = conMgr.getActiveNetwork();

                    ArrayList<String> servers = new ArrayList<>();
                    int defaultInsertionPoint = 0;

                    for (Network net : nets) {
                        LinkProperties properties = conMgr.getLinkProperties(net);
                        if (properties == null) {
                            continue;
                        }

                        NetworkInfo info = conMgr.getNetworkInfo(net);

                        // The active network is found by equality with getActiveNetwork().
                        boolean activeState = net.equals(activeNetwork);

                        // DNS servers of an active VPN are placed at the front, ahead of every
                        // other server. The insertion point moves past them.
                        if (info != null && activeState && info.getType() == ConnectivityManager.TYPE_VPN) {
                            ArrayList<String> newServers = MelteRiaMainActivity.toHostAddresses(properties.getDnsServers());
                            servers.addAll(0, newServers);
                            defaultInsertionPoint += newServers.size();
                            continue;
                        }

                        boolean isDefaultRoute = false;
                        for (RouteInfo route : properties.getRoutes()) {
                            if (route.isDefaultRoute()) {
                                // DNS of networks with a default route goes after the VPN servers
                                // and before the others.
                                servers.addAll(defaultInsertionPoint, MelteRiaMainActivity.toHostAddresses(properties.getDnsServers()));
                                isDefaultRoute = true;
                                break;
                            }
                        }

                        // A non-active network without a default route is appended at the end. The
                        // active one goes at the insertion point.
                        if (!isDefaultRoute && !activeState) {
                            servers.addAll(MelteRiaMainActivity.toHostAddresses(properties.getDnsServers()));
                        } else if (!isDefaultRoute) {
                            servers.addAll(defaultInsertionPoint, MelteRiaMainActivity.toHostAddresses(properties.getDnsServers()));
                        }
                    }
                    dnsServers = servers.toArray(new String[servers.size()]);
                }
                if (dnsServers != null && dnsServers.length > 0) {
                    // Only the first server, the highest priority, becomes the resolver.
                    String activeDns = dnsServers[0];
                    if (activeDns != null) {
                        activity.runOnUiThread(new DnsResolverTask(activity, activeDns, 0));
                    }
                }
            }
            break;
            case 1: {
                if (activity.prefsHelper.getString("tnluseraccreward").contains("failed") || activity.prefsHelper.getString("tnluseraccreward").isEmpty()) {
                    activity.loadRewardedAd();
                }
                // A full-screen ad is loaded at most once per session, and only if 600 s, or 10
                // minutes, have passed since last_ads_time. It is skipped once three connection
                // retries are reached.
                if (!activity.sessionActive && (SystemClock.elapsedRealtime() - activity.prefs.getLong("last_ads_time", 0)) / 1000 >= 600) {
                    if (activity.connectionRetries < 3) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(
                                activity, activity.getString(StringResources.setupAdsInterstitial_ads), adRequest, new InterstitialAdCallback(activity));
                    }
                    // Set even when the load is skipped for retries, so it is not tried again this
                    // session.
                    activity.sessionActive = true;
                }
                if (activity.bannerAdView != null && !activity.isFinishing()) {
                    long lastAdsTime = activity.prefs.getLong("last_ads_time", 0);
                    long now = SystemClock.elapsedRealtime();
                    long timeDiff = (now - lastAdsTime) / 1000;
                    if (timeDiff >= 600) {
                        // Banner initialisation is put off by one second as task 3, and only while
                        // the activity is not finishing.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new MainActivityTask(activity, 3),
                                1000
                        );
                        activity.bannerShown = true;
                    }
                }
            }
            break;
            case 2: {
                try {
                    // The flag lets the spinner listener ignore this selection. The finally block
                    // resets it even if setSelection throws.
                    activity.spinnerSilenced = true;
                    activity.serverSpinner.setSelection(0, false);
                } finally {
                    activity.spinnerSilenced = false;
                }
            }
            break;
            case 3: {
                // The activity is checked again because this runs after a delay.
                if (!activity.isFinishing()) {
                    MobileAds.initialize(activity);
                    activity.scheduleBannerAd();
                }
            }
            break;
            case 4: {
                Toast.makeText(activity, StringResources.error_loading_generic, Toast.LENGTH_SHORT).show();
                if (activity.refreshServersButton != null) {
                    activity.refreshServersButton.setEnabled(true);
                }
                if (activity.refreshProgress != null) {
                    activity.refreshProgress.setVisibility(View.GONE);
                }
            }
            break;
            case 5: {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // The activity is checked again after the checks run. On success the next
                        // run is set for 30 to 40 s later, as task 8.
                        MelteRiaWorker.runSecurityChecks();
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            if (activity.lockHandler == null) {
                                activity.lockHandler = new Handler(Looper.getMainLooper());
                            }
                            int delay = 30000 + new SecureRandom().nextInt(10000);
                            activity.lockHandler.postDelayed(
                                    new MainActivityTask(activity, 8),
                                    delay
                            );
                        }
                    } catch (Exception e) {
                        // Any exception from the checks closes all activities and ends the
                        // process.
                        activity.finishAffinity();
                        System.exit(0);
                    }
                }
            }
            break;
            case 6: {
                MelteRiaMainActivity.sendMainUpdateBroadcast(activity);
                AppPrefsHelper instance = new AppPrefsHelper(activity, 13);
                SharedPreferences prefs = instance.prefs;
                long validateConfig = prefs.getLong("validateConfig", 0);
                // A value of 0 or less means no validation time is stored, so nothing is logged.
                if (validateConfig > 0) {
                    DebugLog.logResource(StringResources.log_settings_valid, DateFormat.getDateFormat(activity).format(validateConfig));
                }
            }
            break;
            case 7: {
                activity.showSpeedUpgradeAd();
            }
            break;
            default: {
                activity.scheduleDelayedRecheck();
            }
            break;
        }
    }
}
