package unnamed;

import com.melteria.app.preference.SettingsPreference;

/** Waits for the answer to the Shizuku permission request made from the settings screen. */
public final class ShizukuPermissionListener {
    public final SettingsPreference settings;

    public ShizukuPermissionListener(SettingsPreference settings) {
        this.settings = settings;
    }
}
