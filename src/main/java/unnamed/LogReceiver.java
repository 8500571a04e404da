package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** V2RAY_LOG: writes the V2Ray module's messages to the log. */
public final class LogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("MESSAGE");
        if (intent.getBooleanExtra("ERROR", false)) {
            DebugLog.logError(message);
        } else {
            DebugLog.log(message);
        }
    }
}
