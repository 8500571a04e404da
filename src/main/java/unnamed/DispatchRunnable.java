package unnamed;

import android.content.Intent;
import android.net.TrafficStats;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * kind 23: the once-a-second traffic tick of a tun2socks thread (Tun2SocksThread), sending the app's
 * speed and totals since the thread started as TUN2SOCKS_TRAFFIC_UPDATE. kind 1: the auto-ping
 * failure action, run once at a time through DispatchTask 18.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                AutoPingThread pinger = (AutoPingThread) target;
                AutoPingState state = pinger.listener;
                synchronized (state) {
                    if (state.pending != 0) return;
                    state.pending = 1;
                }
                state.failureCount = pinger.failures;
                new DispatchTask(18, state).run();
                return;
            }
            default: {
                Tun2SocksThread tun2socks = (Tun2SocksThread) target;
                int uid = tun2socks.context.getApplicationInfo().uid;
                long totalDownload = TrafficStats.getUidRxBytes(uid) - tun2socks.uidRxBytes;
                long totalUpload = TrafficStats.getUidTxBytes(uid) - tun2socks.uidTxBytes;
                Intent update = new Intent("TUN2SOCKS_TRAFFIC_UPDATE")
                        .putExtra("DOWNLOAD_SPEED", totalDownload - tun2socks.rxBaseline)
                        .putExtra("UPLOAD_SPEED", totalUpload - tun2socks.txBaseline)
                        .putExtra("TOTAL_DOWNLOAD", totalDownload)
                        .putExtra("TOTAL_UPLOAD", totalUpload);
                tun2socks.rxBaseline = totalDownload;
                tun2socks.txBaseline = totalUpload;
                LocalBroadcastManager.getInstance(tun2socks.context).sendBroadcast(update);
                if (tun2socks.running) tun2socks.handler.postDelayed(this, 1000);
            }
        }
    }
}
