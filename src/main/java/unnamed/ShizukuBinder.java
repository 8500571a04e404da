package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client proxy for the Shizuku service. Each call writes the interface token first and then the
 * arguments. Both parcels are recycled in finally, so they are not leaked when transact or
 * readException throws.
 */
public final class ShizukuBinder implements ShizukuService {
    public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public final boolean isEnabled() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			IBinder _b = this.remote;
			_b.transact(16, _data, _reply, 0);
			// readException rethrows a server-side exception, so it must come before the result is
			// read.
			_reply.readException();
			_result = _reply.readInt()!=0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public final int getVersion() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public final RemoteProcess newProcess(String[] cmd) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		RemoteProcess _result;
		try {
			_data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			// The server reads arguments in this order: the command array, then a null string
			// array, then a null string.
			_data.writeStringArray(cmd);
			IBinder _b = null;
			_data.writeStringArray(null);
			_data.writeString(null);
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			_b = _reply.readStrongBinder();
			// A null binder yields null. A binder local to this process returns its own
			// RemoteProcess; any other binder is wrapped in a proxy.
			if (_b != null) {
				IInterface _i1 = _b.queryLocalInterface("moe.shizuku.server.IRemoteProcess");
				if (_i1 != null && _i1 instanceof RemoteProcess) {
					_result = (RemoteProcess) _i1;
				} else {
					RemoteProcessProxy _p = new RemoteProcessProxy();
					_result = _p;
					_p.remote = _b;
				}
			} else {
				_result = null;
			}
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public final void requestPermission() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			_data.writeInt(1001);
			IBinder _b = this.remote;
			_b.transact(15, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
