/*
 * Exposes a UnifiedNativeAdMapper through the NativeAdMapperStub interface. Text, flags, extras,
 * media timing and lifecycle calls go straight to the mapper. Images are copied into
 * NativeAdImageWrapper values, and outgoing views and objects are wrapped in RequestParcel.
 * Incoming wrappers are unwrapped with RequestParcel.unwrap before they reach the mapper. Missing
 * values from the mapper become null, an empty list, or -1.0 for the star rating.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UnifiedNativeAdWrapper extends NativeAdMapperStub {
    public final UnifiedNativeAdMapper mapper;

    public UnifiedNativeAdWrapper(final UnifiedNativeAdMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final String getHeadline() {
        return this.mapper.getHeadline();
    }

    @Override
    public final ArrayList getImages() {
        // A new list is built on every call from the drawable, URI, scale, zza and zzb of each
        // image.
        final List<NativeAd.Image> images = this.mapper.getImages();
        final ArrayList<NativeAdImageWrapper> list = new ArrayList<NativeAdImageWrapper>();
        // A null image list from the mapper yields an empty list, never null.
        if (images != null) {
            for (final NativeAd.Image image : images) {
                list.add(new NativeAdImageWrapper(image.getDrawable(), image.getUri(), image.getScale(), image.zza(), image.zzb()));
            }
        }
        return list;
    }

    @Override
    public final String getBody() {
        return this.mapper.getBody();
    }

    @Override
    public final NativeAdImageSource getIcon() {
        final NativeAd.Image icon = this.mapper.getIcon();
        if (icon != null) {
            // The icon is copied the same way as the images; without an icon, null is returned.
            return new NativeAdImageWrapper(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.zza(), icon.zzb());
        }
        return null;
    }

    @Override
    public final String getCallToAction() {
        return this.mapper.getCallToAction();
    }

    @Override
    public final String getPrice() {
        return this.mapper.getPrice();
    }

    @Override
    public final double getStarRating() {
        final UnifiedNativeAdMapper mapper = this.mapper;
        double starRating = -1.0;
        // A null rating gives -1.0; otherwise the boxed value is unboxed, so 4.5 is returned as
        // 4.5.
        if (mapper.getStarRating() != null) {
            starRating = mapper.getStarRating();
        }
        return starRating;
    }

    @Override
    public final String getStore() {
        return this.mapper.getStore();
    }

    @Override
    public final String getAdvertiser() {
        return this.mapper.getAdvertiser();
    }

    @Override
    public final zzed getVideoController() {
        // Returns zzb() of the mapper's zzc() result, or null when zzc() yields null.
        if (this.mapper.zzc() != null) {
            return this.mapper.zzc().zzb();
        }
        return null;
    }

    @Override
    public final RequestParcel getAdChoicesContent() {
        final View adChoicesContent = this.mapper.getAdChoicesContent();
        if (adChoicesContent == null) {
            return null;
        }
        // A null view returns null instead of a wrapper around null.
        return new RequestParcel(adChoicesContent);
    }

    @Override
    public final RequestParcel getMediaView() {
        // The zzd() view is wrapped the same way as the AdChoices content.
        final View mediaView = this.mapper.zzd();
        if (mediaView == null) {
            return null;
        }
        return new RequestParcel(mediaView);
    }

    @Override
    public final WrappedObject getNativeAdObject() {
        // Any non-null object from zze() is wrapped, not only views.
        final Object nativeAdObject = this.mapper.zze();
        if (nativeAdObject == null) {
            return null;
        }
        return new RequestParcel(nativeAdObject);
    }

    @Override
    public final Bundle getExtras() {
        return this.mapper.getExtras();
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.mapper.getOverrideImpressionRecording();
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.mapper.getOverrideClickHandling();
    }

    @Override
    public final void recordImpression() {
        this.mapper.recordImpression();
    }

    @Override
    public final void handleClick(final WrappedObject wrapper) {
        // The wrapper must hold a View; anything else fails with ClassCastException here.
        final View view = (View)RequestParcel.unwrap(wrapper);
        this.mapper.handleClick(view);
    }

    @Override
    public final void trackViews(final WrappedObject wrapper, final WrappedObject wrapper2, final WrappedObject wrapper3) {
        // The first wrapper must hold a View and the other two HashMaps; all three are unwrapped
        // before the mapper is called.
        final HashMap hashMap = (HashMap)RequestParcel.unwrap(wrapper2);
        final HashMap hashMap2 = (HashMap)RequestParcel.unwrap(wrapper3);
        final View view = (View)RequestParcel.unwrap(wrapper);
        this.mapper.trackViews(view, hashMap, hashMap2);
    }

    @Override
    public final void untrackView(final WrappedObject wrapper) {
        this.mapper.untrackView((View)RequestParcel.unwrap(wrapper));
    }

    @Override
    public final float getMediaContentAspectRatio() {
        return this.mapper.getMediaContentAspectRatio();
    }

    @Override
    public final float getDuration() {
        return this.mapper.getDuration();
    }

    @Override
    public final float getCurrentTime() {
        return this.mapper.getCurrentTime();
    }

    @Override
    public final void destroy() {
        this.mapper.destroy();
    }

}
