package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The state of the device's network, as the auto-ping failure action asks for it. */
public final class ErrorMessages {
    /** Set by the tunnel engine when it starts auto-ping. */
    public static Context context;

    private ErrorMessages() {
    }

    public static boolean isNetworkOnline() {
        return context != null && NetworkChecker.isNetworkAvailable(context);
    }

    public static boolean isCellular() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
