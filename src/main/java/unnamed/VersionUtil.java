/*
 * Holds a flag, computed once at class load, for API level 28 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class VersionUtil {

    public static final boolean IS_API_28_OR_HIGHER = android.os.Build.VERSION.SDK_INT >= 28;
}
