package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/** Whether the Shizuku service is reachable, and whether it lets this app use it. */
public final class ShizukuState {
    private ShizukuState() {
    }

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
