package unnamed;

import com.melteria.app.preference.SettingsPreference;

/** Waits for Shizuku's answer to the settings screen's permission request (ShizukuManager.dispatchPermissionResult). */
public final class ShizukuPermissionListener {
    public final SettingsPreference settings;

    public ShizukuPermissionListener(SettingsPreference settings) {
        this.settings = settings;
    }
}
