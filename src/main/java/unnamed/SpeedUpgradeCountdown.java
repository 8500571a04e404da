/*
 * Only kind 1 has behavior; any other kind makes run do nothing. Kind 1 refreshes a countdown
 * label and a buy button on the main activity, then reposts itself on the activity's handler. Both
 * views show only when the preference flag says a user exists and the spinner holds a real server
 * entry. While the upgrade is active, the countdown replaces the button.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melteria.app.MelteRiaMainActivity;

/**
 * A Runnable whose job is chosen by kind. owner, first and second are cast per kind, so callers
 * must pass the matching types.
 */
public final class SpeedUpgradeCountdown implements Runnable {
    public final int kind;
    public Object owner;
    public Object first;
    public Object second;

    public SpeedUpgradeCountdown(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                View buyButton = (ImageButton) this.second;
                MelteRiaMainActivity activity = (MelteRiaMainActivity) this.owner;
                TextView countdownLabel = (TextView) this.first;
                // With a null label or button the method returns without reposting, which ends the
                // refresh loop.
                if (countdownLabel != null && buyButton != null) {
                    boolean userExists = activity.prefs.getBoolean("user_exists_flag", false);
                    // Defaults to true, so a selection that is not a server entry, or a failure
                    // while reading the spinner, still counts as a real server. Only the three
                    // placeholder host ids clear it.
                    boolean realServerSelected = true;
                    try {
                        Object selectedItem = activity.serverSpinner.getSelectedItem();
                        if (selectedItem instanceof ServerEntry) {
                            String id = ((ServerEntry) selectedItem).host;
                            if ("__CUSTOM__".equals(id) || "__UPDATING__".equals(id) || "__NONE__".equals(id)) {
                                realServerSelected = false;
                            }
                        }
                    } catch (Exception ignored) {}
                    if (activity.isSpeedUpgradeActive() && userExists && realServerSelected) {
                        long msRemaining = activity.prefs.getLong("speed_upgrade_exp", 0L) - System.currentTimeMillis();
                        // An expiry already past clamps to zero; for example 125,400 ms left gives
                        // 125 seconds, shown as 2m 5s.
                        long secondsTotal = (msRemaining >= 0L ? msRemaining : 0L) / 1000L;
                        long minutes = secondsTotal / 60L;
                        long seconds = secondsTotal % 60L;
                        countdownLabel.setVisibility(View.VISIBLE);
                        countdownLabel.setText("100Mbps active: " + minutes + "m " + seconds + "s left");
                        buyButton.setVisibility(View.GONE);
                    } else {
                        countdownLabel.setVisibility(View.GONE);
                        if (userExists && realServerSelected) {
                            buyButton.setVisibility(View.VISIBLE);
                        } else {
                            buyButton.setVisibility(View.GONE);
                        }
                    }
                    // Dropping pending posts of this runnable first leaves only the post made
                    // below queued.
                    activity.handler.removeCallbacks(this);
                    int visibility = countdownLabel.getVisibility();
                    Handler handler = activity.handler;
                    // Refresh every second while the countdown shows, otherwise every 5 seconds
                    if (visibility == View.VISIBLE) {
                        handler.postDelayed(this, 1000L);
                    } else {
                        handler.postDelayed(this, 5000L);
                    }
                }
                return;
            }
        }
    }

    /**
     * Sets the same fields as the other constructor but takes first, second and owner in that
     * order; the boolean is not read.
     */
    public SpeedUpgradeCountdown(Object first, Object second, Object owner, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }
}
