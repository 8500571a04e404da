package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class NativeAdViewHolderDelegateStub extends BaseStub implements NativeAdViewHolderDelegateContract {
    /**
     * A null binder gives null. A same-process object implementing the contract is returned
     * directly; otherwise calls go through a proxy wrapping the binder.
     */
    public static NativeAdViewHolderDelegateContract asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
        if (queryLocalInterface instanceof NativeAdViewHolderDelegateContract) {
            return (NativeAdViewHolderDelegateContract) queryLocalInterface;
        }
        return new NativeAdViewHolderDelegateProxy(iBinder);
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            WrappedObject view = WrappedObjectStub.asInterface(parcel.readStrongBinder());
            ParcelChecks.finishRead(parcel);
            bindView(view);
        } else if (code != 2) {
            if (code != 3) {
                return false;
            }
            WrappedObject view2 = WrappedObjectStub.asInterface(parcel.readStrongBinder());
            ParcelChecks.finishRead(parcel);
            updateView(view2);
        } else {
            unbind();
        }
        reply.writeNoException();
        return true;
    }

    public NativeAdViewHolderDelegateStub(String str) {
        super(str);
    }
}
