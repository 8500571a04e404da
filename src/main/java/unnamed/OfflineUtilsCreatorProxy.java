/*
 * Client-side Binder proxy. createOfflineUtils writes two interface arguments and an int into a
 * parcel and sends it as transaction code 1 through the inherited transact. It then turns the
 * binder in the reply into an IOfflineUtils.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsCreatorProxy extends BaseProxy implements OfflineUtilsCreator {
    public final IOfflineUtils createOfflineUtils(RequestParcel requestparcel, ConfigParcel adconfigurationparcel) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeInterface(parcel, requestparcel);
        ParcelUtils.writeInterface(parcel, adconfigurationparcel);
        parcel.writeInt(254380000);
        // The reply parcel replaces the request reference, so only the reply is recycled below.
        parcel = transact(parcel, 1);
        IBinder binder = parcel.readStrongBinder();
        IOfflineUtils ioflineutils;
        // A null binder in the reply gives a null result rather than a proxy.
        if (binder == null) {
            ioflineutils = null;
        } else {
            // Use the local implementation when in-process, otherwise wrap the remote binder
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            ioflineutils = localInterface instanceof IOfflineUtils ? (IOfflineUtils) localInterface : new OfflineUtilsProxy(binder);
        }
        parcel.recycle();
        return ioflineutils;
    }

    /**
     * Both arguments are passed unchanged to BaseProxy.
     */
    public OfflineUtilsCreatorProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
