/*
 * Forwards custom-format ad clicks to the registration's listener, wrapping the ad once and
 * reusing that wrapper.
 */
package unnamed;

public final class CustomClickBridge extends ClickCallbackBase {

  public final CustomClickRegistration bridge;

  public CustomClickBridge(CustomClickRegistration wrapper) {
    bridge = wrapper;
  }

  @Override
  public void onCustomClickEvent(CustomFormatAdDelegate adValue, String clickEvent) {
    if (bridge.clickListener == null) {
      return;
    }

    CustomFormatAdWrapper adapter;
    // Locks on the registration so concurrent clicks create at most one wrapper. Later clicks
    // reuse cachedAd even for another adValue.
    synchronized (bridge) {
      if (bridge.cachedAd == null) {
        bridge.cachedAd = new CustomFormatAdWrapper(adValue);
      }
      adapter = bridge.cachedAd;
    }

    bridge.clickListener.onCustomClick(adapter, clickEvent);
  }
}
