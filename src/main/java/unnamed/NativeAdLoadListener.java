package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** Hides an ad slot whose ad did not load. */
public final class NativeAdLoadListener extends AdListener {
    public final NativeAdViewHolder holder;

    public NativeAdLoadListener(NativeAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.holder.show(false);
    }
}
