/*
 * Binder proxy for the overlay creator service; the constructor only passes the remote binder and
 * interface name to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class OverlayCreatorProxy extends BaseProxy implements OverlayCreatorService {
    public OverlayCreatorProxy(IBinder remote, String interfaceName) {
        super(remote, interfaceName);
    }
}
