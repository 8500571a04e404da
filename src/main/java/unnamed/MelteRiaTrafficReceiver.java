/*
 * Receives broadcasts for a tunnel service, in one of two roles fixed at construction. Role 0
 * handles restart and stop actions: a restart starts a thread unless the service is already
 * restarting, and a stop resets the service's start flags. Any other role reads speed and
 * byte-total extras. It then either cancels notification 2, when the service is stopping or
 * network speed is hidden, or, while connected, draws a speed icon and reposts that notification.
 * The builder and duration text that the updates depend on live on the shared service object.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melteria.sshservice.MelteRiaService;

import java.util.Locale;

public final class MelteRiaTrafficReceiver extends BroadcastReceiver {
    // 0: restart/stop broadcasts, otherwise traffic statistics updates
    public final int variant;
    public final MelteRiaService service;

    public MelteRiaTrafficReceiver(MelteRiaService service, int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.variant) {
            case 0:
                MelteRiaService melteRiaService = this.service;
                String action = intent.getAction();
                // Broadcasts without an action are ignored.
                if (action != null) {
                    if (action.equals(MelteRiaService.restartBroadcastAction)) {
                        if (!melteRiaService.restarting) {
                            new Thread(new DispatchTask(17, this)).start();
                            return;
                        }
                        return;
                    } else if (action.equals(MelteRiaService.stopBroadcastAction)) {
                        melteRiaService.resetStartFlags();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                // Missing extras default to 0.
                long downloadSpeed = intent.getLongExtra("DOWNLOAD_SPEED", 0L);
                long uploadSpeed = intent.getLongExtra("UPLOAD_SPEED", 0L);
                long totalDownload = intent.getLongExtra("TOTAL_DOWNLOAD", 0L);
                long totalUpload = intent.getLongExtra("TOTAL_UPLOAD", 0L);
                // The duration is replaced only when the extra is present, so later updates reuse
                // the last value.
                if (intent.hasExtra("SERVICE_DURATION_EXTRA")) {
                    this.service.durationText = intent.getStringExtra("SERVICE_DURATION_EXTRA");
                }
                MelteRiaService tunnelService = this.service;
                // Stopping is checked first, so no update is posted during shutdown even while
                // connected; a failed cancel is ignored.
                if (tunnelService.stopping) {
                    try {
                        NotificationManager notificationManager = tunnelService.getSystemService(NotificationManager.class);
                        if (notificationManager != null) {
                            notificationManager.cancel(2);
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (tunnelService.prefsHolder.prefs.getBoolean("hideNetworkSpeed", false)) {
                    NotificationManager notificationManager = tunnelService.getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.cancel(2);
                        return;
                    }
                    return;
                } else if (tunnelService.connected) {
                    String trafficText = "↓ " + MelteRiaService.formatSpeed(downloadSpeed) + " ↑ "
                            + MelteRiaService.formatSpeed(uploadSpeed) + "\nTotal: ↓ " + MelteRiaService.formatBytes(totalDownload)
                            + " ↑ " + MelteRiaService.formatBytes(totalUpload);
                    // This default stays when parsing fails or when the unit is B/s or
                    // unrecognised.
                    String iconLabel = "0 KB/s";
                    try {
                        // The live download speed is parsed back out of the built text: parts[1]
                        // is the text between the first "↓" and the next "↑". For a download of
                        // "1.5 MB/s" this gives the pieces "1.5" and "MB/s".
                        String[] parts = trafficText.split("↓");
                        if (parts.length >= 2) {
                            String[] speedParts = parts[1].split("↑")[0].trim().split(" ");
                            if (speedParts.length >= 2) {
                                // A number that does not parse throws, and the catch leaves the
                                // default label.
                                double value = Double.parseDouble(speedParts[0]);
                                String unit = speedParts[1];
                                if (!unit.equalsIgnoreCase("B/s")) {
                                    if (unit.equalsIgnoreCase("KB/s")) {
                                        // KB/s values are truncated, so 12.7 becomes "12 KB/s".
                                        iconLabel = ((int) value) + " KB/s";
                                    } else if (unit.equalsIgnoreCase("MB/s")) {
                                        // Whole values drop the decimal (3.0 gives "3 MB/s");
                                        // others keep one digit (2.46 gives "2.5 MB/s"), and
                                        // Locale.US forces a period.
                                        if (value == ((int) value)) {
                                            iconLabel = ((int) value) + " MB/s";
                                        } else {
                                            iconLabel = String.format(Locale.US, "%.1f MB/s", value);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    Bitmap bitmap = tunnelService.largeIcon;
                    // Recreated when missing or recycled, so the service always holds a usable
                    // 64x64 bitmap.
                    if (bitmap == null || bitmap.isRecycled()) {
                        tunnelService.largeIcon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                    }
                    String[] labelParts = iconLabel.split(" ");
                    // Fallbacks cover a label without a space.
                    String valueText = labelParts.length > 0 ? labelParts[0] : "0";
                    String unitText = labelParts.length > 1 ? labelParts[1] : "B/s";
                    // Text is centred at x = 48; the value's baseline is at y = 48 and the unit's
                    // at 48 + 43.2 = 91.2.
                    Bitmap iconBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setFakeBoldText(true);
                    paint.setColor(Color.WHITE);
                    paint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.BLACK);
                    // Values longer than three characters, such as "1234", use the smaller size;
                    // "2.5" still uses 60.
                    if (valueText.length() > 3) {
                        paint.setTextSize(50.0f);
                    } else {
                        paint.setTextSize(60.0f);
                    }
                    canvas.drawText(valueText, 48.0f, 48.0f, paint);
                    paint.setTextSize(40.0f);
                    canvas.drawText(unitText, 48.0f, 48.0f + 43.2f, paint);
                    Icon icon = Icon.createWithBitmap(iconBitmap);
                    Notification.Builder builder = tunnelService.cachedBuilder;
                    // The first update builds the builder with the drawable small icon; the drawn
                    // speed icon is set only on later updates. setChannelId needs API 26, hence
                    // the version check.
                    if (builder == null) {
                        tunnelService.cachedBuilder = new Notification.Builder(tunnelService).setContentTitle("Network Traffic").setSubText(tunnelService.durationText).setSmallIcon(DrawableRes.ic_network_speed).setOngoing(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ApiCompat.setTrafficChannelId(tunnelService.cachedBuilder);
                        }
                    } else {
                        builder.setContentTitle("Network Traffic");
                        tunnelService.cachedBuilder.setSubText(tunnelService.durationText);
                        tunnelService.cachedBuilder.setSmallIcon(icon);
                    }
                    // This string replaces the bare duration subtext set above.
                    SpannableString spannableString = new SpannableString("Connection time: " + tunnelService.durationText);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, spannableString.length(), 0);
                    tunnelService.cachedBuilder.setContentText(trafficText).setSubText(spannableString.toString());
                    NotificationManager notificationManager = tunnelService.getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        // Reusing id 2, the same id cancelled above, makes each update replace the
                        // previous notification.
                        notificationManager.notify(2, tunnelService.cachedBuilder.build());
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
