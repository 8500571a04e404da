/*
 * Seven-day countdown that advances the elapsed-time clock stored in a shared TrafficMonitor each
 * second and broadcasts connection statistics. With traffic counting on, a tick reads uplink and
 * downlink counters from the core controller of the proxy or VPN service behind the ServiceBridge.
 * It adds them to running totals and sends them in a local broadcast. Every tick then sends a
 * package-scoped broadcast of state, duration and formatted traffic. On finish, the monitor's
 * timer is cancelled and a new TrafficMonitor's timer is started.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import dev.dev7.lib.v2ray.services.V2rayProxyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

public final class TrafficTimer extends CountDownTimer {

    public TrafficTimer(TrafficMonitor trafficMonitor, ServiceBridge serviceBridge) {
        // 86400000 * 7 is 604,800,000 ms, seven days, which still fits in an int; the 1000 ms
        // interval fires onTick once per second.
        super(86400000 * 7, 1000);
        this.stats = trafficMonitor;
        this.connection = serviceBridge;
    }

    @Override
    public final void onFinish() {
        // Stops the current monitor's timer before a replacement is built for the same service and
        // bridge.
        stats.timer.cancel();

        TrafficMonitor trafficMonitor = new TrafficMonitor(stats.service, this.connection);
        // The replacement's timer starts only while its started flag is false, and the flag is set
        // afterwards.
        if (trafficMonitor.started) return;
        trafficMonitor.timer.start();
        trafficMonitor.started = true;
    }

    public final TrafficMonitor stats;
    public final ServiceBridge connection;

    @Override
    public final void onTick(long millisUntilFinished) {
        TrafficMonitor trafficMonitor = stats;
        Context service = trafficMonitor.service;

        // Advance the elapsed-time counters once per tick
        trafficMonitor.seconds++;
        // These counters carry like a clock. A counter that reaches 59 resets to 0 and adds one to
        // the next counter. hours wraps at 23.
        if (trafficMonitor.seconds == 59) {
            trafficMonitor.minutes++;
            trafficMonitor.seconds = 0;
        }
        if (trafficMonitor.minutes == 59) {
            trafficMonitor.minutes = 0;
            trafficMonitor.hours++;
        }
        if (trafficMonitor.hours == 23) {
            trafficMonitor.hours = 0;
        }
        // Readings and the local broadcast happen only while trafficEnabled is set; otherwise the
        // delta and total fields keep their last values for the statistics broadcast below.
        if (trafficMonitor.trafficEnabled) {

            // uploadMeter starts at -1 and downloadMeter is set to -1 when no controller exists,
            // so a missing core reports -1 for both, and that -1 is also added to the totals.
            long uploadMeter = -1;
            long downloadMeter = 0;

            // Kind 15 casts the target to V2rayProxyService and reads its d controller; any other
            // kind casts it to V2rayVPNService and reads f, so target must match kind. Each
            // reading sums the block and proxy counters.
            switch (connection.kind) {
                case 15:
                    CoreController proxyController = ((V2rayProxyService) connection.target).d;
                    if (proxyController != null) {
                        downloadMeter = proxyController.corePoint.queryStats("block", "downlink") + proxyController.corePoint.queryStats("proxy", "downlink");
                    } else downloadMeter = -1;
                    break;
                default:
                    CoreController vpnController = ((V2rayVPNService) connection.target).f;
                    if (vpnController != null) {
                        downloadMeter = vpnController.corePoint.queryStats("block", "downlink") + vpnController.corePoint.queryStats("proxy", "downlink");
                    } else downloadMeter = -1;
                    break;
            }
            trafficMonitor.downloadDelta = downloadMeter;

            switch (connection.kind) {
                case 15:
                    CoreController proxyController = ((V2rayProxyService) connection.target).d;
                    if (proxyController != null) {
                        uploadMeter = proxyController.corePoint.queryStats("block", "uplink") + proxyController.corePoint.queryStats("proxy", "uplink");
                    }
                    break;
                default:
                    CoreController vpnController = ((V2rayVPNService) connection.target).f;
                    if (vpnController != null) {
                        uploadMeter = vpnController.corePoint.queryStats("block", "uplink") + vpnController.corePoint.queryStats("proxy", "uplink");
                    }
                    break;
            }
            trafficMonitor.uploadDelta = uploadMeter;

            trafficMonitor.totalDownload += trafficMonitor.downloadDelta;
            trafficMonitor.totalUpload += trafficMonitor.uploadDelta;


            // Raw long values reach in-process receivers only, through LocalBroadcastManager.
            Intent intent = new Intent("TUN2SOCKS_TRAFFIC_UPDATE");
            intent.putExtra("DOWNLOAD_SPEED", trafficMonitor.downloadDelta);
            intent.putExtra("UPLOAD_SPEED", trafficMonitor.uploadDelta);
            intent.putExtra("TOTAL_DOWNLOAD", trafficMonitor.totalDownload);
            intent.putExtra("TOTAL_UPLOAD", trafficMonitor.totalUpload);
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);

        }


        // Built every tick, even with traffic off; for example 1 hour 5 minutes 9 seconds joins as
        // pad(1):pad(5):pad(9).
        trafficMonitor.durationText = V2RayConfigs.pad(trafficMonitor.hours) + ":" + V2RayConfigs.pad(trafficMonitor.minutes) + ":" + V2RayConfigs.pad(trafficMonitor.seconds);

        Intent intent = new Intent("V2RAY_SERVICE_STATICS_INTENT");
        // setPackage limits this system broadcast to receivers in the service's own app.
        intent.setPackage(service.getPackageName());
        intent.putExtra("CONNECTION_STATE_EXTRA", connection.getConnectionState());
        intent.putExtra("CORE_STATE_EXTRA", connection.getState());
        intent.putExtra("SERVICE_DURATION_EXTRA", trafficMonitor.durationText);
        intent.putExtra("SERVICE_TYPE_EXTRA", service.getClass().getSimpleName());
        // formatTraffic gets true for the per-tick readings and false for the running totals.
        intent.putExtra("UPLOAD_SPEED_EXTRA", V2RayConfigs.formatTraffic(trafficMonitor.uploadDelta, true));
        intent.putExtra("DOWNLOAD_SPEED_EXTRA", V2RayConfigs.formatTraffic(trafficMonitor.downloadDelta, true));
        intent.putExtra("UPLOADED_TRAFFIC_EXTRA", V2RayConfigs.formatTraffic(trafficMonitor.totalUpload, false));
        intent.putExtra("DOWNLOADED_TRAFFIC_EXTRA", V2RayConfigs.formatTraffic(trafficMonitor.totalDownload, false));
        service.sendBroadcast(intent);
    }
}
