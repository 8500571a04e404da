package unnamed;

import android.widget.Button;
import android.widget.Toast;

import com.melteria.app.MelteRiaMainActivity;

/** Kind 3: the V2Ray delay test failed with an exception; says so and resets the TEST button. */
public final class MainActivityUiTask implements Runnable {
    public final MelteRiaMainActivity activity;
    public final Button button;
    public final Exception exception;
    public final int kind;

    public MainActivityUiTask(MelteRiaMainActivity activity, Button button, Exception exception, int kind) {
        this.activity = activity;
        this.button = button;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Error: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
        button.setText("TEST");
        button.setTextColor(activity.getColor(ColorResources.black_light));
        MelteRiaMainActivity.setEnabledRecursive(button, true);
    }
}
