package unnamed;

import android.os.IInterface;

/** A process the Shizuku service runs for the app (IRemoteProcess). */
public interface RemoteProcess extends IInterface {
}
