/*
 * Advanced settings screen, whose whole preference tree is disabled while
 * `DebugLog.isTunnelActive()` is true. It registers as a tunnel state listener only between
 * `onResume` and `onPause` and re-checks that flag on every state update. Turning on the debug
 * toggle shows a warning, the app-filter toggle enables or disables its two sub-options, and
 * `PickerDialog` preferences open a `NumberPickerPreference` dialog.
 */
package com.melteria.app.preference;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.melteria.app.view.NumberPickerPreference;

import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.AppPrefsHelper;
import unnamed.PickerDialog;
import unnamed.TunnelStateListener;
import unnamed.XmlRes;

public class SettingsAdvancedPreference extends PreferenceFragmentCompat implements TunnelStateListener, Preference.OnPreferenceChangeListener {

    /**
     * Shows the human-readable entry matching `value`; a value not among the entry values leaves
     * the summary unchanged.
     */
    public static void setListPreferenceSummary(ListPreference listPreference, String value) {
        int index = listPreference.findIndexOfValue(value);
        if (index >= 0) {
            listPreference.setSummary(listPreference.getEntries()[index]);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlRes.advanced_settings_preference, rootKey);
        PreferenceManager.getDefaultSharedPreferences(getContext());
        new AppPrefsHelper(getContext(), 13);
        findPreference("modeDebug").setOnPreferenceChangeListener(this);
        findPreference("filterApps").setOnPreferenceChangeListener(this);
        getPreferenceScreen().setEnabled(!DebugLog.isTunnelActive());
        // With the tunnel off and the encrypted "protectionConfig" flag true, the debug toggle
        // stays locked even though the screen is enabled.
        if (!DebugLog.isTunnelActive() && new AppPrefsHelper(getContext(), 13).getEncryptedPrefs().getBoolean("protectionConfig", false)) {
            findPreference("modeDebug").setEnabled(false);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Only `PickerDialog` preferences get the custom dialog; its tag is the one the preference
        // library uses for its own dialogs.
        if (!(preference instanceof PickerDialog)) {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        NumberPickerPreference dialog = NumberPickerPreference.newInstance(preference.getKey());
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.removeStateListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        switch (key) {
            case "modeDebug":
                // The warning appears only when debug is switched on, and the change is accepted
                // either way.
                if ((Boolean) newValue) {
                    Toast.makeText(getContext(), "Please turn off debug mode after testing to avoid memory from overreaction and decreased performance.", Toast.LENGTH_SHORT).show();
                }
                return true;
            case "filterApps":
                boolean enabled = (Boolean) newValue;
                // Both sub-options follow the new value of "filterApps".
                String[] keys = {"filterBypassMode", "filterAppsList"};
                for (int i = 0; i < keys.length; i++) {
                    findPreference(keys[i]).setEnabled(enabled);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.addStateListener(this);
    }

    @Override
    public void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        // Posted to the fragment's view so the screen is enabled or disabled on the UI thread.
        getView().post(new Runnable() {
            @Override
            public void run() {
                getPreferenceScreen().setEnabled(!DebugLog.isTunnelActive());
            }
        });
    }
}
