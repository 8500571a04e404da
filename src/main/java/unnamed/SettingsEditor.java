package unnamed;

import android.content.SharedPreferences;

/** Writes settings into an EncryptedPrefs store, each key and text value encoded as the store does. */
public class SettingsEditor {
    private final EncryptedPrefs store;
    private final SharedPreferences.Editor editor;

    public SettingsEditor(EncryptedPrefs store) {
        this.store = store;
        this.editor = store.preferences.edit();
    }

    public SettingsEditor putString(String key, String value) {
        editor.putString(EncryptedPrefs.encodeKey(key), store.encodeValue(value));
        return this;
    }

    public SettingsEditor putBoolean(String key, boolean value) {
        editor.putBoolean(EncryptedPrefs.encodeKey(key), value);
        return this;
    }

    public void apply() {
        editor.apply();
    }
}
