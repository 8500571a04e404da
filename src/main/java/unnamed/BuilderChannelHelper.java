package unnamed;

import android.app.Notification;

/** Notification.Builder.setChannelId (Android O and later). */
public final class BuilderChannelHelper {
    private BuilderChannelHelper() {
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }
}
