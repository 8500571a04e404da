/*
 * Implements BinderInterface by returning whatever IBinder is currently in the public binder
 * field, which may be null.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements BinderInterface {
	public IBinder binder;

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
