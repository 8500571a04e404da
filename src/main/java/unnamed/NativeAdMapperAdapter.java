package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Exposes a mediation NativeAdMapper through the internal native-ad interface, mostly by direct
 * delegation.
 */
public final class NativeAdMapperAdapter
extends InterfaceStub {
    public final NativeAdMapper nativeAdMapper;

    public NativeAdMapperAdapter(NativeAdMapper nativeAdMapper) {
        this.nativeAdMapper = nativeAdMapper;
    }

    @Override
    public final AdImage getIcon() {
        NativeAd.Image image = this.nativeAdMapper.getIcon();
        if (image != null) {
            // Copies drawable, URI, scale and the two zza/zzb values into a MappedAdImage. A
            // missing icon returns null.
            return new MappedAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.zza(), image.zzb());
        }
        return null;
    }

    @Override
    public final String getCallToAction() {
        return this.nativeAdMapper.getCallToAction();
    }

    @Override
    public final double getStarRating() {
        NativeAdMapper mapper = this.nativeAdMapper;
        // Returns -1.0 when there is no rating, since the primitive return cannot carry null.
        if (mapper.getStarRating() != null) {
            return mapper.getStarRating();
        }
        return -1.0;
    }

    @Override
    public final String getStore() {
        return this.nativeAdMapper.getStore();
    }

    @Override
    public final zzed getAdController() {
        // No ad controller is provided. This and getAdObject always return null.
        return null;
    }

    @Override
    public final WrappedObject getAdChoicesContent() {
        // Views cross the interface wrapped. A null view returns null, not an empty wrapper.
        View view = this.nativeAdMapper.getAdChoicesContent();
        if (view == null) {
            return null;
        }
        return new WrappedObject(view);
    }

    @Override
    public final WrappedObject getMediaView() {
        // The media view comes from the mapper's zza accessor.
        View view = this.nativeAdMapper.zza();
        if (view == null) {
            return null;
        }
        return new WrappedObject(view);
    }

    @Override
    public final ObjectHandle getAdObject() {
        return null;
    }

    @Override
    public final Bundle getExtras() {
        return this.nativeAdMapper.getExtras();
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.nativeAdMapper.getOverrideImpressionRecording();
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.nativeAdMapper.getOverrideClickHandling();
    }

    @Override
    public final void recordImpression() {
        this.nativeAdMapper.recordImpression();
    }

    @Override
    public final void handleClick(ObjectHandle viewHandle) {
        // Handles are unwrapped and cast. This one must hold a View, and trackViews needs HashMaps
        // for the clickable and non-clickable handles.
        View view = (View)WrappedObject.unwrap(viewHandle);
        this.nativeAdMapper.handleClick(view);
    }

    @Override
    public final void trackViews(ObjectHandle viewHandle, ObjectHandle clickableViewsHandle, ObjectHandle nonClickableViewsHandle) {
        HashMap hashMap = (HashMap)WrappedObject.unwrap(clickableViewsHandle);
        HashMap hashMap2 = (HashMap)WrappedObject.unwrap(nonClickableViewsHandle);
        View view = (View)WrappedObject.unwrap(viewHandle);
        this.nativeAdMapper.trackViews(view, hashMap, hashMap2);
    }

    @Override
    public final void untrackView(ObjectHandle viewHandle) {
        View view = (View)WrappedObject.unwrap(viewHandle);
        this.nativeAdMapper.untrackView(view);
    }

    @Override
    public final float getMediaContentAspectRatio() {
        return this.nativeAdMapper.getMediaContentAspectRatio();
    }

    @Override
    public final float getDuration() {
        return this.nativeAdMapper.getDuration();
    }

    @Override
    public final float getCurrentTime() {
        return this.nativeAdMapper.getCurrentTime();
    }

    @Override
    public final void destroy() {
        this.nativeAdMapper.destroy();
    }

    @Override
    public final ArrayList getImages() {
        List list = this.nativeAdMapper.getImages();
        // Always returns a list, which is empty when the mapper has no images.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                NativeAd.Image image = (NativeAd.Image)iterator.next();
                arrayList.add(new MappedAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.zza(), image.zzb()));
            }
        }
        return arrayList;
    }

    @Override
    public final String getBody() {
        return this.nativeAdMapper.getBody();
    }

    /**
     * zze, zzj and zzm return the headline, advertiser and price.
     */
    @Override
    public final String zze() {
        return this.nativeAdMapper.getHeadline();
    }

    @Override
    public final String zzj() {
        return this.nativeAdMapper.getAdvertiser();
    }

    @Override
    public final String zzm() {
        return this.nativeAdMapper.getPrice();
    }
}
