package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tracks traffic counters for the service and broadcasts zeroed stats. The reset receiver is
 * registered as soon as the object is constructed.
 */
public final class TrafficMonitor {
    public int seconds;
    public int minutes;
    public int hours;
    public long totalDownload;
    public long downloadDelta;
    public long uploadDelta;

    public final Service service;

    public long totalUpload;

    public boolean trafficEnabled;

    public String durationText = "00:00:00";

    public Receivers.TrafficResetReceiver receiver;
    public boolean started;

    public final TrafficTimer timer;

    public TrafficMonitor(Service service, ServiceBridge manager) {
        this.service = service;
        resetStats();
        this.started = false;
        this.receiver = new Receivers.TrafficResetReceiver(this, service, manager);
        // stop() unregisters this receiver only when started is true.
        LocalBroadcastManager.getInstance(service).registerReceiver(this.receiver, new IntentFilter("V2RAY_TRAFFIC_RESET"));
        this.timer = new TrafficTimer(this, manager);
    }

    /**
     * Zeroes every counter and sends a local V2RAY_TRAFFIC_UPDATE broadcast with all-zero long
     * extras, so listeners show cleared values.
     */
    public final void resetStats() {
        durationText = "00:00:00";
        seconds = 0;
        minutes = 0;
        hours = 0;
        downloadDelta = 0;
        uploadDelta = 0;
        totalDownload = 0;
        totalUpload = 0;
        Intent intent = new Intent("V2RAY_TRAFFIC_UPDATE");
        intent.putExtra("DOWNLOAD_SPEED", 0L);
        intent.putExtra("UPLOAD_SPEED", 0L);
        intent.putExtra("TOTAL_DOWNLOAD", 0L);
        intent.putExtra("TOTAL_UPLOAD", 0L);
        LocalBroadcastManager.getInstance(this.service).sendBroadcast(intent);
    }

    /**
     * Clears local stats first. Then it sends a package-restricted broadcast describing a stopped,
     * disconnected core with zero formatted figures.
     */
    public final void sendStatsBroadcast(Service service){
        resetStats();
        Intent intent = new Intent("V2RAY_SERVICE_STATICS_INTENT");
        intent.setPackage(service.getPackageName());
        intent.putExtra("CONNECTION_STATE_EXTRA", ConnectionState.DISCONNECTED);
        intent.putExtra("CORE_STATE_EXTRA", ServiceState.STOPPED);
        intent.putExtra("SERVICE_TYPE_EXTRA", service.getClass().getSimpleName());
        intent.putExtra("SERVICE_DURATION_EXTRA", "00:00:00");
        intent.putExtra("UPLOAD_SPEED_EXTRA", "0.0 B/s");
        intent.putExtra("DOWNLOAD_SPEED_EXTRA", "0.0 B/s");
        intent.putExtra("UPLOADED_TRAFFIC_EXTRA", "0.0 B");
        intent.putExtra("DOWNLOADED_TRAFFIC_EXTRA", "0.0 B");
        service.sendBroadcast(intent);
    }

    public final void stop() {
        // Makes stop() a no-op unless traffic was started, so repeated calls cancel the updater
        // only once.
        if (this.started) {
            this.started = false;
            this.timer.cancel();
            if (this.receiver != null) {
                Service service = this.service;
                try {
                    LocalBroadcastManager.getInstance(service).unregisterReceiver(this.receiver);
                    // The field is cleared only after a successful unregister. If unregister
                    // throws, the receiver stays set.
                    this.receiver = null;
                } catch (Exception ignored) {
                }
            }
        }
    }
}
