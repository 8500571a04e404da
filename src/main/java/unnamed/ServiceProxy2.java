/*
 * Binder proxy for IRemoteService that passes the remote binder and descriptor to BaseProxy and
 * adds nothing.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy2 extends BaseProxy implements IRemoteService {

  public ServiceProxy2(IBinder remote, String interfaceDesc) {
    super(remote, interfaceDesc);
  }
}
