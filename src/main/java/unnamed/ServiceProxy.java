package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BaseProxy implements ServiceProxyContract {
    /**
     * Binder proxy that passes the binder and descriptor straight to BaseProxy.
     */
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
