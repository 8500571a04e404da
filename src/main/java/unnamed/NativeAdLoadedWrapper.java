/*
 * Wraps each loaded ad binder in a LoadedNativeAd and forwards it to the listener given at
 * construction.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedWrapper extends NativeAdCallbackStub {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdLoadedWrapper(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
        listener = onNativeAdLoadedListener;
    }

    @Override
    public final void onAdLoaded(NativeAdBinder ad) {
        LoadedNativeAd nativeAd = new LoadedNativeAd(ad);
        listener.onNativeAdLoaded(nativeAd);
    }
}
