package unnamed;

import com.melteria.app.activities.ConfigGeneralActivity;
import com.melteria.sshservice.util.MelteRiaWorker;

import java.security.SecureRandom;

/**
 * The settings screen's integrity check, as ConfigImportRunnable does it for the import screen:
 * kind 0 runs the checks and schedules the next round in 30-40 s; any other kind starts that round.
 */
public final class RandomDelayRunnable implements Runnable {
    public final ConfigGeneralActivity activity;
    public final int kind;

    public RandomDelayRunnable(ConfigGeneralActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            activity.postRandomDelayed();
            return;
        }
        try {
            MelteRiaWorker.runSecurityChecks();
            activity.mainHandler.postDelayed(new RandomDelayRunnable(activity, 1), new SecureRandom().nextInt(10000) + 30000);
        } catch (Exception e) {
            // Any failure closes every activity in the task and ends the process.
            activity.finishAffinity();
            System.exit(0);
        }
    }
}
