/*
 * Wraps notification-channel, receiver, foreground-service and process calls that need newer
 * Android versions behind static helpers, and callers guard them with a version check, as the
 * traffic receiver does before setTrafficChannelId. Each channel factory pairs a fixed channel id
 * with a name and an importance, and the description, badge and vibration helpers adjust such a
 * channel object. The setTrafficChannelId and setBackgroundChannelId helpers point a
 * Notification.Builder at the same id strings, so the strings on both sides must stay in step.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melteria.app.util.MelteRiaTile;
import com.melteria.sshservice.LaunchVpn;

public abstract class ApiCompat {
    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * The id "traffic_monitor_channel" must match the string in setTrafficChannelId, which the
     * traffic receiver applies to its cached builder.
     */
    public static NotificationChannel createTrafficChannel() {
        return new NotificationChannel("traffic_monitor_channel", "Traffic Monitor", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setConnectionsDescription(NotificationChannel channel) {
        channel.setDescription("Notifications for active connections");
    }

    /**
     * Shares the id "openvpn_newstat" with createStatusChannel, so both build the same channel
     * under different names.
     */
    public static NotificationChannel createTrafficChannelNamed(String channelName) {
        return new NotificationChannel("openvpn_newstat", channelName, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createBackgroundChannel() {
        return new NotificationChannel("openvpn_bg", "Background Service", NotificationManager.IMPORTANCE_MIN);
    }

    /**
     * Same id and IMPORTANCE_MIN as createBackgroundChannel; only the name comes from the caller,
     * and setBackgroundChannelId targets this id.
     */
    public static NotificationChannel createBackgroundChannelNamed(String channelName) {
        return new NotificationChannel("openvpn_bg", channelName, NotificationManager.IMPORTANCE_MIN);
    }

    public static void setTrafficChannelId(Notification.Builder builder) {
        builder.setChannelId("traffic_monitor_channel");
    }

    public static void setBackgroundChannelId(Notification.Builder builder) {
        builder.setChannelId("openvpn_bg");
    }

    public static void setAppDescription(NotificationChannel channel) {
        channel.setDescription("MelteRia");
    }

    public static void setServiceDescription(NotificationChannel channel) {
        channel.setDescription("Persistent service notification");
    }

    public static void setSpeedDescription(NotificationChannel channel) {
        channel.setDescription("Live network speed and data usage");
    }

    public static NotificationChannel createStatusChannel() {
        return new NotificationChannel("openvpn_newstat", "Connection Status", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The channel id is the string "MelteRia", which is also the text setAppDescription uses as a
     * description.
     */
    public static NotificationChannel createAppChannelNamed(String channelName) {
        return new NotificationChannel("MelteRia", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void setStateDescription(NotificationChannel channel) {
        channel.setDescription("Tunnel connection state changes");
    }

    public static NotificationChannel createUserActionsChannel() {
        return new NotificationChannel("openvpn_userreq", "User Actions", NotificationManager.IMPORTANCE_LOW);
    }

    public static void registerTileReceiver(MelteRiaTile tile, MainUpdateReceiver updateReceiver, IntentFilter intentFilter) {
        // Newer platform versions require an export flag for context-registered receivers.
        tile.registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A service started this way must call startForeground soon after, or the platform reports an
     * error.
     */
    public static void startVpnForegroundService(LaunchVpn launchVpn, Intent intent) {
        launchVpn.startForegroundService(intent);
    }

    /**
     * destroyForcibly does not wait for the process to exit, and the returned Process is discarded
     * here.
     */
    public static void destroyProcess(Process process) {
        process.destroyForcibly();
    }
}
