/*
 * Wraps a native ad unconfirmed-click listener in an InterfaceStub, passing the given interface
 * descriptor string to the superclass.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

public final class UnconfirmedClickListenerStub extends InterfaceStub {
    public final NativeAd.UnconfirmedClickListener listener;

    public UnconfirmedClickListenerStub(NativeAd.UnconfirmedClickListener listener) {
        super("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
        this.listener = listener;
    }
}
