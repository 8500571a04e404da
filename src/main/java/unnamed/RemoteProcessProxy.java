package unnamed;

import android.os.IBinder;

/** Client proxy of a process the Shizuku service runs. */
public final class RemoteProcessProxy implements RemoteProcess {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
