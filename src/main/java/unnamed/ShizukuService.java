package unnamed;

import android.os.IInterface;

/** The Shizuku service's interface (IShizukuService); ShizukuBinder is its client proxy. */
public interface ShizukuService extends IInterface {
}
