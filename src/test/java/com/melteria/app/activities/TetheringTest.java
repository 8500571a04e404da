package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefsHelper;
import unnamed.EncryptedPrefs;
import unnamed.ViewIds;

/** The tethering settings screen: its saved settings are what the tethering proxy reads. */
@RunWith(RobolectricTestRunner.class)
public class TetheringTest {
    final EncryptedPrefs prefs = new AppPrefsHelper(RuntimeEnvironment.getApplication(), 13).getEncryptedPrefs();

    @Test
    public void saveWritesTheSettings() {
        TetheringSettingsActivity screen = Robolectric.buildActivity(TetheringSettingsActivity.class).setup().get();
        assertEquals("8080", screen.portInput.getText().toString());
        screen.tetheringSwitch.setChecked(true);
        ((RadioButton) screen.findViewById(ViewIds.radio_http)).setChecked(true);
        screen.ipInput.setText("127.0.0.1");
        screen.portInput.setText("8123");
        screen.findViewById(ViewIds.button_save).performClick();
        assertTrue(prefs.getBoolean("tethering_enabled", false));
        assertEquals(1, prefs.getInt("tethering_proxy_type", 0));
        assertEquals("127.0.0.1", prefs.getString("tethering_ip", ""));
        assertEquals(8123, prefs.getInt("tethering_port", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void portZeroIsRefused() {
        TetheringSettingsActivity screen = Robolectric.buildActivity(TetheringSettingsActivity.class).setup().get();
        screen.tetheringSwitch.setChecked(true);
        screen.portInput.setText("0");
        screen.findViewById(ViewIds.button_save).performClick();
        assertEquals("Enter a valid port (1-65535)", screen.portInput.getError().toString());
        assertFalse(prefs.contains("tethering_enabled"));
        assertFalse(screen.isFinishing());
    }
}
