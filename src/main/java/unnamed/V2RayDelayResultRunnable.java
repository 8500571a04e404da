package unnamed;

import android.widget.Button;
import android.widget.Toast;

import com.melteria.app.MelteRiaMainActivity;

/**
 * Shows the V2Ray delay test's result on the TEST button, coloured as the service log colours it
 * (600 ms or less good, up to 800 medium, above slow); a failed test resets the button.
 */
public final class V2RayDelayResultRunnable implements Runnable {
    public final MelteRiaMainActivity activity;
    public final long delay;
    public final Button button;

    public V2RayDelayResultRunnable(MelteRiaMainActivity activity, long delay, Button button) {
        this.activity = activity;
        this.delay = delay;
        this.button = button;
    }

    @Override
    public void run() {
        if (delay < 0) {
            Toast.makeText(activity, "V2Ray server delay test failed", Toast.LENGTH_SHORT).show();
            button.setText("TEST");
            button.setTextColor(activity.getColor(ColorResources.black_light));
        } else {
            button.setText(delay + "ms");
            button.setTextColor(activity.getColor(delay <= 600 ? ColorResources.ping_good : delay <= 800 ? ColorResources.ping_medium : ColorResources.ping_slow));
        }
        MelteRiaMainActivity.setEnabledRecursive(button, true);
    }
}
