/*
 * Declares the callbacks an Android binder interface delivers to an ad listener, covering request,
 * load, failure, display, playback, click, app-event, metadata and custom-event stages, each as
 * its own call.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackListener extends IInterface {
  void onAdRequest(zze adError);

  void onAdFailed(zze adError);

  void onRewardedAd(NativeAdTextInterface view);

  void onAdStarted();

  void onAdImpression();

  void onAdClicked();

  void onAdCompleted();

  void onAppEvent(String name, String data);

  void onAdLoaded();

  void onAdError(int errorCode);

  /**
   * Carries both a numeric code and a message, where onAdError carries only the code.
   */
  void onFailureWithMessage(int i, String message);

  void onAdClosed();

  void onAdOpened();

  void onAdDismissed();

  void onAdPaused();

  void onAdMuted();

  void onAdUnmuted();

  void onAdResumed();

  void onAdMetadata(String metadata);

  void onCustomEvent(CustomFormatAdDelegate item, String value);

}
