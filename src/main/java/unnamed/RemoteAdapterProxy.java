/*
 * BaseProxy subclass typed as RemoteAdapter, passing the binder and string straight through.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteAdapterProxy extends BaseProxy implements RemoteAdapter {
  public RemoteAdapterProxy(final IBinder binder, final String delegate) {
    super(binder, delegate);
  }
}
