/*
 * Adapts a NativeAdImageSource to NativeAd.Image. The constructor reads the drawable, URI, scale,
 * width and height once, and the getters return those stored values. Each read is guarded on its
 * own, so a RemoteException on one property leaves only that property at its default while the
 * others still load.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class NativeAdImage extends NativeAd.Image {
  public final NativeAdImageSource delegate;
  public final Drawable drawable;
  public final Uri uri;
  public final double scale;
  public final int width;
  public final int height;

  public NativeAdImage(final NativeAdImageSource delegate) {
    this.delegate = delegate;
    Drawable drawable = null;
    Uri uri = null;
    // These are the values kept when a read fails: null drawable and URI, scale 1.0, and width and
    // height of -1.
    double scale = 1.0;
    int width = -1;
    int height = -1;
    try {
      final WrappedObject wrappedDrawable = this.delegate.getDrawableWrapper();
      Drawable unwrapped = null;
      // A null wrapper leaves the drawable null; otherwise the unwrapped object is cast to
      // Drawable.
      if (wrappedDrawable != null) {
        unwrapped = (Drawable) RequestParcel.unwrap(wrappedDrawable);
      }
      drawable = unwrapped;
    } catch (final RemoteException e) {
      // The exception is passed to zzo.zzg and the default stays in place.
      zzo.zzg("", e);
    }
    this.drawable = drawable;

    try {
      uri = this.delegate.getUri();
    } catch (final RemoteException e) {
      zzo.zzg("", e);
    }
    this.uri = uri;

    try {
      scale = this.delegate.getScale();
    } catch (final RemoteException e) {
      zzo.zzg("", e);
    }
    this.scale = scale;

    try {
      width = this.delegate.getWidth();
    } catch (final RemoteException e) {
      zzo.zzg("", e);
    }
    this.width = width;

    try {
      height = this.delegate.getHeight();
    } catch (final RemoteException e) {
      zzo.zzg("", e);
    }
    this.height = height;
  }

  @Override
  public final Drawable getDrawable() {
    return this.drawable;
  }

  @Override
  public final Uri getUri() {
    return this.uri;
  }

  @Override
  public final double getScale() {
    return this.scale;
  }

  @Override
  public final int zza() {
    return this.width;
  }

  @Override
  public final int zzb() {
    return this.height;
  }
}
