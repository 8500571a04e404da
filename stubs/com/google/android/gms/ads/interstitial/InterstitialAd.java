// Stand-in for the Google Mobile Ads SDK's full-screen ad (see MobileAds): load never fills.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(AdLoadCallback.noFill());
    }

    public abstract void show(Activity activity);
}
