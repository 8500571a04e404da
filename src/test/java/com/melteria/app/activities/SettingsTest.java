package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;
import com.melteria.app.preference.SettingsAdvancedPreference;
import com.melteria.app.preference.SettingsPreference;
import com.melteria.app.preference.SettingsSSHPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefsHelper;
import unnamed.DebugLog;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    public static final String PAYLOAD = "CONNECT [host_port] HTTP/1.1[crlf]Host: [host][crlf][crlf]";

    @org.junit.Before
    public void shortFrames() {
        keepClocksShort();
    }

    /** Frames take 1 ms and animations end at once, so the screens' jobs run well before their scheduled integrity check. */
    public static void keepClocksShort() {
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
        android.animation.ValueAnimator.setDurationScale(0);
    }

    @After
    public void stopTunnel() {
        DebugLog.updateStatus("NOPROCESS", "");
    }

    private static ConfigGeneralActivity open(String action) {
        ConfigGeneralActivity activity = Robolectric.buildActivity(ConfigGeneralActivity.class, new Intent(action)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** On the SSH screen: types the user, password and a custom payload; the caller leaves the screen. */
    public static ActivityController<ConfigGeneralActivity> typeOnTheSshScreen(String user, String password, String payload) {
        ActivityController<ConfigGeneralActivity> ssh = Robolectric.buildActivity(ConfigGeneralActivity.class, new Intent("openSSHScreen")).setup();
        PreferenceFragmentCompat screen = screen(ssh.get());
        enter(screen, "sshUser", user);
        enter(screen, "sshPass", password);
        screen.findPreference("userDefaultPayload").performClick();
        enter(screen, "proxyPayload", payload);
        return ssh;
    }

    private static PreferenceFragmentCompat screen(ConfigGeneralActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_configLinearLayout);
    }

    private static AppPrefsHelper settings() {
        return new AppPrefsHelper(RuntimeEnvironment.getApplication(), 13);
    }

    private static <T extends Fragment> T dialog(PreferenceFragmentCompat screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getParentFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        for (Fragment f : screen.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types text into an edit-text preference's own dialog and presses OK. */
    private static void enter(PreferenceFragmentCompat screen, String key, String text) {
        screen.findPreference(key).performClick();
        Dialog dialog = dialog(screen, DialogFragment.class).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchEnablesItsDependentAndIsStoredAndTheTunnelLocksTheOptions() {
        PreferenceFragmentCompat screen = screen(open(Intent.ACTION_MAIN));
        assertTrue(screen instanceof SettingsPreference);
        Preference resolver = screen.findPreference("udpResolver");
        assertFalse(resolver.isEnabled());
        screen.findPreference("udpForward").performClick();
        assertTrue(resolver.isEnabled());
        assertTrue(settings().getEncryptedPrefs().getBoolean("udpForward", false));

        DebugLog.updateStatus("CONNECTED", "up");
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : ((SettingsPreference) screen).dependentPreferenceKeys) {
            assertFalse(key, screen.findPreference(key).isEnabled());
        }
        DebugLog.updateStatus("NOPROCESS", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findPreference("udpForward").isEnabled());
        assertTrue(resolver.isEnabled());
        assertFalse(screen.findPreference("dnsResolver").isEnabled());
    }

    @Test
    public void sshScreenSavesWhatLaunchVpnReadsAndIsLockedWhileConnected() {
        MelteRiaMainActivity main = Robolectric.buildActivity(MelteRiaMainActivity.class).setup().get();
        ActivityController<ConfigGeneralActivity> ssh = typeOnTheSshScreen("probe-user", "s3cret", PAYLOAD);
        PreferenceFragmentCompat screen = screen(ssh.get());
        assertTrue(screen instanceof SettingsSSHPreference);
        enter(screen, "sshServer", " 127.0.0.1 ");
        enter(screen, "sshPort", "2222");
        assertEquals("127.0.0.1", settings().getString("sshServer"));
        assertEquals(2222, settings().getEncryptedPrefs().getInt("sshPort", 0));
        assertEquals("127.0.0.1", screen.findPreference("sshServer").getSummary().toString());
        assertEquals(PAYLOAD, settings().getString("proxyPayload"));

        // Back on the main screen, START keeps what was typed on the SSH screen.
        ssh.pause();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.activity_starterButtonMain).performClick();
        assertEquals("probe-user", settings().getString("sshUser"));
        assertEquals("s3cret", settings().getString("sshPass"));
        ssh.resume();

        DebugLog.updateStatus("CONNECTED", "up");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getPreferenceScreen().isEnabled());
    }

    @Test
    public void advancedScreenOpensFromTheMainScreenAndItsPickerSavesTheThreadCount() {
        ConfigGeneralActivity activity = open(Intent.ACTION_MAIN);
        screen(activity).findPreference("screenAdvancedSettings").performClick();
        PreferenceFragmentCompat advanced = screen(activity);
        assertTrue(advanced instanceof SettingsAdvancedPreference);
        advanced.findPreference("numberMaxThreadSocks").performClick();
        Dialog dialog = dialog(advanced, DialogFragment.class).getDialog();
        Spinner spinner = findSpinner(dialog.getWindow().getDecorView());
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, settings().getEncryptedPrefs().getInt("numberMaxThreadSocks", 8));
    }

    private static Spinner findSpinner(View view) {
        if (view instanceof Spinner) return (Spinner) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Spinner found = findSpinner(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void proxyDialogSavesHostPortAndAuthAndRefusesAnEmptyPort() {
        PreferenceFragmentCompat screen = screen(open("openSSHScreen"));
        screen.findPreference("proxyRemote").performClick();
        Dialog dialog = dialog(screen, com.melteria.app.fragments.ProxyRemoteDialogFragment.class).getDialog();
        ((EditText) dialog.findViewById(R.id.fragment_proxy_remoteProxyIpEdit)).setText("127.0.0.1");
        dialog.findViewById(R.id.fragment_proxy_remoteSaveButton).performClick();
        assertEquals("Proxy Not Valid", ShadowToast.getTextOfLatestToast());
        assertEquals("", settings().getString("proxyRemote"));

        ((EditText) dialog.findViewById(R.id.fragment_proxy_remoteProxyPortEdit)).setText("3128");
        dialog.findViewById(R.id.fragment_proxy_remoteUserAuthCheck).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fragment_proxy_remoteAuthLinearLayout).getVisibility());
        ((EditText) dialog.findViewById(R.id.fragment_proxy_remoteAuthUsernameEdit)).setText("u1");
        ((EditText) dialog.findViewById(R.id.fragment_proxy_remoteAuthPasswordEdit)).setText("p1");
        dialog.findViewById(R.id.fragment_proxy_remoteSaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1", settings().getString("proxyRemote"));
        assertEquals(3128, settings().getEncryptedPrefs().getInt("proxyRemotePort", 0));
        assertEquals("u1", settings().getString("proxyuser"));
        assertEquals("p1", settings().getString("proxypass"));
        assertTrue(settings().getEncryptedPrefs().getBoolean("userProxyAuthentication", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sniDialogRefusesAnEmptyHostAndSavesHostAndProtocol() {
        PreferenceFragmentCompat screen = screen(open("openSSHScreen"));
        screen.findPreference("sslHost").performClick();
        Dialog dialog = dialog(screen, com.melteria.app.fragments.SSLDialog.class).getDialog();
        dialog.findViewById(R.id.fragment_host_sniOkButton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_empty_value), ShadowToast.getTextOfLatestToast());
        assertEquals("", settings().getString("sslHost"));

        ((EditText) dialog.findViewById(R.id.fragment_host_sniHostTextInput)).setText("sni.example.org");
        ((Spinner) dialog.findViewById(R.id.fragment_host_sniSSLProtocolSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.fragment_host_sniOkButton).performClick();
        assertEquals("sni.example.org", settings().getString("sslHost"));
        assertEquals("TLSv1.2", settings().getString("sslProtocol"));
    }
}
