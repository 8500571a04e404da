package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/** Whether the Shizuku service (which toggles the network on ping failure) is there and lets this app in. */
public final class NetworkState {
    public static boolean isShizukuAvailable() {
        IBinder binder = ShizukuManager.binder;
        return binder != null && binder.pingBinder();
    }

    public static boolean hasShizukuPermission() {
        try {
            return isShizukuAvailable() && ((ShizukuBinder) ShizukuManager.service).isEnabled();
        } catch (RemoteException e) {
            return false;
        }
    }
}
