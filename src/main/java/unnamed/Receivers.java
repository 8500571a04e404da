package unnamed;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receivers of the V2Ray module. */
public final class Receivers {
    /** V2RAY_TRAFFIC_RESET: zeroes the monitor's counters. */
    public static final class TrafficResetReceiver extends BroadcastReceiver {
        public final TrafficMonitor monitor;

        public TrafficResetReceiver(TrafficMonitor monitor, Service service, ServiceBridge manager) {
            this.monitor = monitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            monitor.resetStats();
        }
    }
}
