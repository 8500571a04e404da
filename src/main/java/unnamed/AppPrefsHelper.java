package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Opens the app's settings: the plain default preferences and the settings store over them.
 */
public class AppPrefsHelper {
    public final SharedPreferences prefs;
    private final EncryptedPrefs store;

    public AppPrefsHelper(Context context, int kind) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        store = new EncryptedPrefs(prefs);
    }

    public EncryptedPrefs getEncryptedPrefs() {
        return store;
    }

    /** A stored setting as text, "" when unset. */
    public String getString(String key) {
        return store.getString(key, "");
    }

    /** Writes the settings screens' default values into the settings not set. */
    public static void resetPreferenceDefaults(Context context) {
        PreferenceManager.setDefaultValues(context, XmlRes.app_preferences, true);
        PreferenceManager.setDefaultValues(context, XmlRes.advanced_settings_preference, true);
        PreferenceManager.setDefaultValues(context, XmlRes.ssh_preferences, true);
    }

    /** Clears the stored settings; the device's HWID (UUID) stays. */
    public static void clearSessionData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = prefs.getString("UUID", null);
        prefs.edit().clear().putString("UUID", uuid).apply();
    }

    public boolean isWakelockEnabled() {
        return prefs.getBoolean("cpuWakelock", false);
    }
}
