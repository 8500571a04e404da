package unnamed;

import androidx.preference.Preference;

/**
 * Interface definition for a callback to be invoked when a {@link Preference} is changed.
 */
public interface PreferenceChangeCallback {

    /**
     * Called when a Preference is changed.
     *
     * @param preference The changed Preference.
     * @param newValue   The new value of the Preference.
     */
    boolean onPreferenceChange(Preference preference, Object newValue);
}
