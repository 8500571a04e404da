package unnamed;

import android.widget.Button;
import android.widget.Toast;

import com.melteria.app.MelteRiaMainActivity;

/**
 * Runs one of two steps chosen by action. 0 tests the V2Ray config off the UI thread. Any other
 * value reports an empty config and resets the test button, so it must run on the UI thread.
 */
public final class V2RayTestRunnable implements Runnable {
    public final int action;
    public final MelteRiaMainActivity activity;
    public final Button button;

    public V2RayTestRunnable(MelteRiaMainActivity activity, Button button, int action) {
        this.action = action;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                try {
                    boolean protectionConfig = this.activity.prefs.getBoolean("protectionConfig", false);
                    boolean unlockV2ray = this.activity.prefs.getBoolean("config_unlock_v2ray", false);
                    String config;
                    // When either preference flag is set, the typed input is ignored and only the
                    // stored config is used. Otherwise an empty input falls back to the stored
                    // config.
                    if (!protectionConfig && !unlockV2ray) {
                        if (this.activity.v2rayConfigEdit.getText() != null) {
                            config = this.activity.v2rayConfigEdit.getText().toString().trim();
                        } else {
                            config = "";
                        }
                        if (config.isEmpty()) {
                            config = this.activity.prefsHelper.getString("v2rayjson");
                        }
                    } else {
                        config = this.activity.prefsHelper.getString("v2rayjson");
                    }
                    // A hidden config is never shown in the input, so the stored one is used
                    if ("Hidden".equals(config)) {
                        config = this.activity.prefsHelper.getString("v2rayjson");
                    }
                    if (config != null && !config.isEmpty()) {
                        // Initializes only once per activity. The flag is set after initialize
                        // returns, so an initialize that throws is tried again on the next test.
                        if (!this.activity.v2rayInitialized) {
                            int icon = DrawableRes.ic_v2ray;
                            this.activity.getString(StringResources.app_name);
                            V2RayHelper.init(this.activity, icon);
                            this.activity.v2rayInitialized = true;
                        }
                        long delay = V2RayHelper.measureDelay(config);
                        this.activity.runOnUiThread(new V2RayDelayResultRunnable(this.activity, delay, this.button));
                    } else {
                        // Reposts this class with action 1 so the error toast and button reset run
                        // on the UI thread.
                        this.activity.runOnUiThread(new V2RayTestRunnable(this.activity, this.button, 1));
                    }
                } catch (Exception exception) {
                    // Any failure, including one from initialize, goes to the UI thread as action
                    // 3.
                    this.activity.runOnUiThread(new MainActivityUiTask(this.activity, this.button, exception, 3));
                }
                return;
            default:
                Toast.makeText(this.activity, "Error: V2Ray configuration is empty", Toast.LENGTH_SHORT).show();
                this.button.setText("TEST");
                this.button.setTextColor(this.activity.getColor(ColorResources.black_light));
                MelteRiaMainActivity.setEnabledRecursive(this.button, true);
        }
    }
}
