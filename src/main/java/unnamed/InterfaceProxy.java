package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {

	public final IBinder remote;
	public final String descriptor;

	public InterfaceProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	/**
	 * Sends a call and returns the reply, which the caller must recycle; the request parcel is
	 * always recycled here.
	 */
	public final Parcel transactAndRead(Parcel data, int code)
			throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply.
			reply.readException();
			return reply;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	/**
	 * Creates a new Parcel for use as a request and writes the descriptor.
	 *
	 * @return A new Parcel ready for writing request arguments.
	 */
	public final Parcel newRequestParcel() {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(this.descriptor);
		return request;
	}
}
