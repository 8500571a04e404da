package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Context.getSystemService(NotificationManager.class) (Android M and later). */
public final class FontRequestConfig {
    private FontRequestConfig() {
    }

    public static NotificationManager prepare(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
