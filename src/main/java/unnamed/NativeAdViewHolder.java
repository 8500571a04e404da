package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** An ad slot of the public server list (layout item_native_ad); empty until an ad loads. */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final ServerAdapter adapter;
    public final TextView headlineView;
    public final TextView bodyView;
    public final TextView callToActionView;

    public NativeAdViewHolder(ServerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.headlineView = itemView.findViewById(ViewIds.item_ad_headline);
        this.bodyView = itemView.findViewById(ViewIds.item_ad_body);
        this.callToActionView = itemView.findViewById(ViewIds.ad_call_to_action);
    }

    public final void bind(NativeAd ad) {
        NativeAdView adView = (NativeAdView) this.itemView;
        this.headlineView.setText(ad.getHeadline());
        this.bodyView.setText(ad.getBody());
        this.callToActionView.setText(ad.getCallToAction());
        adView.setHeadlineView(this.headlineView);
        adView.setBodyView(this.bodyView);
        adView.setCallToActionView(this.callToActionView);
        adView.setNativeAd(ad);
        show(true);
    }

    /** An ad slot with no ad takes no room in the list. */
    public final void show(boolean visible) {
        ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        this.itemView.setLayoutParams(params);
        this.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
