/*
 * Passes a remote binder and its descriptor to BaseProxy and declares itself an IInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy extends BaseProxy implements IInterface {

    public RemoteServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
