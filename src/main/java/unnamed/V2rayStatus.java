package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Posts the V2Ray module's messages as local V2RAY_LOG broadcasts (for LogReceiver). */
public final class V2rayStatus {
    public static Context appContext;

    public static void postError(String message) {
        post(message, true);
    }

    public static void postStatus(String message) {
        post(message, false);
    }

    private static void post(String message, boolean error) {
        if (appContext == null) return;
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("V2RAY_LOG").putExtra("MESSAGE", message).putExtra("ERROR", error));
    }
}
