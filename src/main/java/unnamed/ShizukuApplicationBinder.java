package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's side of Shizuku (IShizukuApplication), handed to the service on attach: the service
 * answers permission requests through it.
 */
public final class ShizukuApplicationBinder extends Binder implements IInterface {
    /** dispatchRequestPermissionResult(int requestCode, in Bundle data). */
    public static final int DISPATCH_PERMISSION_RESULT = 3;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != DISPATCH_PERMISSION_RESULT) return super.onTransact(code, data, reply, flags);
        data.enforceInterface("moe.shizuku.server.IShizukuApplication");
        int requestCode = data.readInt();
        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
        ShizukuManager.dispatchPermissionResult(requestCode, result.getBoolean("shizuku:request-permission-reply-allowed") ? 0 : -1);
        return true;
    }
}
