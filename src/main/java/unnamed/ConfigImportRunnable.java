package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.melteria.app.activities.ConfigImportFileActivity;
import com.melteria.sshservice.util.MelteRiaWorker;

import java.security.SecureRandom;

/**
 * Action 1 runs the checks and reschedules, 0 finishes the activity, and anything else starts the
 * security check.
 */
public final class ConfigImportRunnable implements Runnable {
    public final int action;
    public final ConfigImportFileActivity activity;

    public ConfigImportRunnable(ConfigImportFileActivity configImportFileActivity, int action) {
        this.action = action;
        this.activity = configImportFileActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                this.activity.startSecurityCheck();
                return;
            }
            case 1: {
                try {
                    MelteRiaWorker.runSecurityChecks();
                    // Next check runs after a random 30 to 40 seconds
                    new Handler(Looper.getMainLooper()).postDelayed(new ConfigImportRunnable(this.activity, 2), new SecureRandom().nextInt(10000) + 30000);
                    return;
                }
                catch (Exception exception) {
                    // Any failure closes every activity in the task and ends the process.
                    this.activity.finishAffinity();
                    System.exit(0);
                    return;
                }
            }
            // Action 0 falls through to finish.
            case 0: 
        }
        this.activity.finish();
    }
}
