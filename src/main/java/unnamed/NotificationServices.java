package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Context.getSystemService(NotificationManager.class) (Android M and later). */
public final class NotificationServices {
    private NotificationServices() {
    }

    public static NotificationManager get(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
