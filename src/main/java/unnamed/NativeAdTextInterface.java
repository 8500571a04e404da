package unnamed;

import android.os.IInterface;

/**
 * Binder interface, so implementations also supply asBinder through IInterface.
 */
public interface NativeAdTextInterface extends IInterface {
    String zze();

    int zzf();
}
