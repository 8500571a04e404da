package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder stub receiving the listener's transactions under the descriptor passed to the superclass.
 */
public abstract class CustomTemplateAdLoadedListenerStub extends BinderStub implements CustomTemplateAdLoadedListener {
    public CustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Only code 1 is handled. Other codes return false so the caller treats them as unknown.
        if (code == 1) {
            IInterface iInterface;
            IBinder iBinder = parcel.readStrongBinder();
            if (iBinder == null) {
                iInterface = null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                // A same-process binder is used directly and a remote one is wrapped in a proxy. A
                // null binder passes null to the callback.
                iInterface = localInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd)localInterface : new NativeCustomTemplateAdProxy(iBinder);
            }
            ParcelHelper.enforceNoDataAvail(parcel);
            this.onCustomTemplateAdLoaded((NativeCustomTemplateAd)iInterface);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
