// Stand-in for the Google Mobile Ads SDK's native ad loader (see MobileAds). No ad loads by itself: a request
// reports no fill, unless a test has handed an ad in with offer(), which the next request delivers.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdLoader {
    private static final Queue<NativeAd> offered = new ConcurrentLinkedQueue<>();
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /** A test's own call: the next native ad request is filled with this ad. */
    public static void offer(NativeAd ad) {
        offered.add(ad);
    }

    public void loadAd(AdRequest request) {
        NativeAd ad = nativeAdListener == null ? null : offered.poll();
        if (ad != null) {
            nativeAdListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
