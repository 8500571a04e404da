/*
 * Binder stub that turns incoming transactions into H5 ad events. Code 1 reads a string, passes
 * the parcel to ParcelUtils.consume, forwards the string to the listener and writes an empty
 * no-exception reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;

public final class H5AdsEventStub extends BinderStub implements IRemoteService {
    public final OnH5AdsEventListener listener;

    public H5AdsEventStub(OnH5AdsEventListener onH5AdsEventListener) {
        super("com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
        this.listener = onH5AdsEventListener;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            String readString = parcel.readString();
            ParcelUtils.consume(parcel);
            this.listener.onH5AdsEvent(readString);
            parcel2.writeNoException();
            return true;
        }
        // Any other transaction code is reported as unhandled.
        return false;
    }
}
