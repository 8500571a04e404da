package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The settings store (the tree also calls it SettingsStore and PrefsStore). Its cipher is not in
 * the tree, so keys and values are kept as given, in the app's default preferences, where the
 * settings screens write too. Values written as text read back as numbers or booleans.
 */
public class EncryptedPrefs implements SharedPreferences {
    public final SharedPreferences preferences;

    public EncryptedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String encodeKey(String key) {
        return key;
    }

    public String encodeValue(String value) {
        return value;
    }

    private Object get(String key) {
        return preferences.getAll().get(encodeKey(key));
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences.getStringSet(encodeKey(key), defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return (int) getLong(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        Object value = get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? defValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = get(key);
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            return value == null ? defValue : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = get(key);
        return value == null ? defValue : Boolean.parseBoolean(value.toString());
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(encodeKey(key));
    }

    @Override
    public Editor edit() {
        return preferences.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
