package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melteria.app.MelteRiaMainActivity;

/**
 * The main screen's full-screen ad: shown when it loads (and last_ads_time noted); a failed load
 * counts a retry and tries again (DispatchTask 16, at most 3 tries).
 */
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final MelteRiaMainActivity activity;

    public InterstitialAdCallback(MelteRiaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        new SettingsEditor(activity.prefs).putString("last_ads_time", String.valueOf(SystemClock.elapsedRealtime())).apply();
        if (!activity.isFinishing()) ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.connectionRetries++;
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(16, this), 5000);
    }
}
