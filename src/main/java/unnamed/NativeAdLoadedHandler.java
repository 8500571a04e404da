package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/** Keeps a loaded native ad in its list slot and shows it. */
public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    public final int position;
    public final NativeAdViewHolder holder;

    public NativeAdLoadedHandler(int position, NativeAdViewHolder holder) {
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        this.holder.adapter.items.set(this.position, ad);
        this.holder.bind(ad);
    }
}
