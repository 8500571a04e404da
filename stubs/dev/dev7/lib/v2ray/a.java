// Stand-in for the V2Ray service library's (dev.dev7.lib.v2ray, not served) statistics receiver: it gets
// each V2RAY_SERVICE_STATICS_INTENT the running service sends and, when the connection state in it
// changes, tells the app with a local V2RAY_CONNECTION_UPDATE broadcast (extra STATE).
package dev.dev7.lib.v2ray;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a extends BroadcastReceiver {
    private String connectionState = "DISCONNECTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = String.valueOf(intent.getSerializableExtra("CONNECTION_STATE_EXTRA"));
        if (state.equals(connectionState)) return;
        connectionState = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("V2RAY_CONNECTION_UPDATE").putExtra("STATE", state));
    }
}
