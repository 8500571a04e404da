package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeAdViewDelegateCreator extends RemoteCreator {
    public NativeAdViewDelegateCreator(Object obj) {
        super(obj);
    }

    @Override
    public final Object createFromBinder(IBinder iBinder) {
        // A null binder yields null. A local object implementing the contract is returned as is;
        // otherwise a proxy wraps the remote binder.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        if (queryLocalInterface instanceof NativeAdViewDelegateCreatorContract) {
            return (NativeAdViewDelegateCreatorContract) queryLocalInterface;
        }
        return new NativeAdViewDelegateCreatorProxy(iBinder);
    }
}
