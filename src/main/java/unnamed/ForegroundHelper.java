package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** startForeground with the service's foreground type (Android Q and later). */
public final class ForegroundHelper {
    private ForegroundHelper() {
    }

    public static void startForegroundTyped(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
