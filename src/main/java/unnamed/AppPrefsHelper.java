package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Opens the app's settings (the tree also calls it PrefsHolder, AppPreferences and
 * SettingsFactory): the plain default preferences and the settings store over them.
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

    public boolean isWakelockEnabled() {
        return prefs.getBoolean("cpuWakelock", false);
    }
}
