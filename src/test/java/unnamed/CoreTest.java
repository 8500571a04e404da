package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void stateUpdatesReachListenersAndLogItemsAreKeptAndCleared() {
        List<String> states = new ArrayList<>();
        TunnelStateListener listener = (String state, String message, int resId, ConnectionLevel level, Intent intent) -> states.add(state + "/" + level);
        DebugLog.addStateListener(listener);
        DebugLog.updateStatus("CONNECTED", "up");
        assertTrue(DebugLog.isTunnelActive());
        DebugLog.updateState("NOPROCESS", "", StringResources.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
        DebugLog.removeStateListener(listener);
        DebugLog.updateStatus("CONNECTED", "not heard");
        assertEquals(List.of("NOPROCESS/LEVEL_NOTCONNECTED", "CONNECTED/LEVEL_CONNECTED", "NOPROCESS/LEVEL_NOTCONNECTED"), states);
        assertEquals(StringResources.state_connected, DebugLog.getLocalizedResId("CONNECTED"));

        DebugLog.clearLog();
        DebugLog.logInfo("first");
        DebugLog.logException("ssh", new java.io.IOException("refused"));
        Context context = RuntimeEnvironment.getApplication();
        List<LogItem> items = DebugLog.getLogItems();
        assertEquals("first", items.get(0).getString(context));
        assertEquals("ssh: refused", items.get(1).getString(context));
        DebugLog.clearLog();
        assertTrue(DebugLog.getLogItems().isEmpty());
        DebugLog.updateStatus("NOPROCESS", "");
        assertFalse(DebugLog.isTunnelActive());
    }

    @Test
    public void settingsWrittenThroughTheEditorReadBackAsTheServiceReadsThem() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefsHelper helper = new AppPrefsHelper(context, 13);
        new SettingsEditor(helper.getEncryptedPrefs()).putString("sshServer", "127.0.0.1").putString("tunnelType", "3")
                .putBoolean("userProxyAuthentication", true).apply();
        AppPrefsHelper reader = new AppPrefsHelper(context, 13);
        assertEquals("127.0.0.1", reader.getString("sshServer"));
        assertEquals("", reader.getString("sshPort"));
        assertEquals(3, reader.getEncryptedPrefs().getInt("tunnelType", 1));
        assertEquals(1, reader.getEncryptedPrefs().getInt("TUNNEL_MODE", 1));
        assertTrue(reader.getEncryptedPrefs().getBoolean("userProxyAuthentication", false));
        reader.prefs.edit().putString("numberMaxThreadSocks", "not a number").apply();
        assertEquals(8, reader.getEncryptedPrefs().getInt("numberMaxThreadSocks", 8));
    }
}
