package com.melteria.app.preference;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.fragments.ProxyRemoteDialogFragment;
import com.melteria.app.fragments.SSLDialog;

import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.TunnelStateListener;
import unnamed.XmlRes;

/**
 * SSH screen: server, port, user, password and payload, under the keys LaunchVpn reads; the proxy
 * and SNI entries open their dialogs. Locked while a tunnel is active, as the advanced screen is.
 */
public class SettingsSSHPreference extends PreferenceFragmentCompat implements TunnelStateListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlRes.ssh_preferences, rootKey);
        findPreference("proxyRemote").setOnPreferenceClickListener(preference -> {
            new ProxyRemoteDialogFragment().show(getParentFragmentManager(), "proxyRemote");
            return true;
        });
        findPreference("sslHost").setOnPreferenceClickListener(preference -> {
            new SSLDialog().show(getParentFragmentManager(), "sslHost");
            return true;
        });
        getPreferenceScreen().setEnabled(!DebugLog.isTunnelActive());
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.addStateListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.removeStateListener(this);
        // The main screen reloads its fields from what was entered here, as after the dialogs.
        MelteRiaMainActivity.onSettingsChanged(getActivity());
    }

    @Override
    public void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        getView().post(() -> getPreferenceScreen().setEnabled(!DebugLog.isTunnelActive()));
    }
}
