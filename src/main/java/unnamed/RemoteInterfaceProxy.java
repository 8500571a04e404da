/*
 * BaseProxy subclass typed only as IInterface, passing the binder and string straight to
 * BaseProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteInterfaceProxy extends BaseProxy implements IInterface {
  public RemoteInterfaceProxy(final IBinder binder, final String delegate) {
    super(binder, delegate);
  }
}
