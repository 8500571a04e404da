package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.util.MelteRiaTile;

/**
 * Kind 0: the main screen reloads its fields when the settings change (ACTION, sent by
 * MelteRiaMainActivity.sendMainUpdateBroadcast). Kind 1: the quick-settings tile redraws on the same
 * broadcast. Kind 2: the main screen shows the tunnel's traffic (TUN2SOCKS_TRAFFIC_UPDATE). Kind 3:
 * V2RayService passes the V2Ray core's state (V2RAY_CONNECTION_UPDATE, extra STATE) to the log hub.
 */
public final class MainUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.melteria.app:MAIN_UPDATE";

    public final int kind;
    public final Object target;

    public MainUpdateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                MelteRiaMainActivity activity = (MelteRiaMainActivity) target;
                activity.updateCredentialFields();
                activity.refreshServerSpinner(null);
                return;
            }
            case 1:
                ((MelteRiaTile) target).updateTile();
                return;
            case 2:
                ((MelteRiaMainActivity) target).showTraffic(intent);
                return;
            case 3: {
                String state = intent.getStringExtra("STATE");
                DebugLog.updateStatus(state, "V2Ray " + state.toLowerCase());
                return;
            }
        }
    }
}
