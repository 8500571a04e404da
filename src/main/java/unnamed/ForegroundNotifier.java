package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The V2Ray service's foreground notification (id 1); TaskRunnable's default kind takes it
 * down again.
 */
public final class ForegroundNotifier {
    public final NotificationManager notificationManager;
    public boolean active;

    public ForegroundNotifier(Service service) {
        notificationManager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("v2ray_service", "V2Ray", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void show(Service service, String text) {
        service.startForeground(1, new NotificationCompat.Builder(service, "v2ray_service")
                .setSmallIcon(V2RayConfigs.currentConfig.node).setContentTitle("V2Ray").setContentText(text)
                .setOngoing(true).build());
        active = true;
    }
}
