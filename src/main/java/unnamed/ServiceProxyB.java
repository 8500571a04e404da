package unnamed;

import android.os.IBinder;

public final class ServiceProxyB extends BaseProxy implements ServiceProxyBContract {
    /**
     * Binder proxy that passes the binder and descriptor straight to BaseProxy.
     */
    public ServiceProxyB(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
