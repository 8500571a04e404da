package unnamed;

import android.os.IBinder;

/** Forgets the Shizuku service when its process dies. */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    @Override
    public void binderDied() {
        ShizukuManager.setBinder(null, null);
    }
}
