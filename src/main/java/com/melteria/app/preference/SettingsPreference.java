/*
 * Main settings screen, where parent toggles enable their sub-options: udpForward gates
 * udpResolver, dnsForward gates dnsResolver, and autoPings gates the auto-ping host, fail-restart
 * and airplane options. The airplane option also needs fail-restart. While the tunnel is active
 * every key in `dependentPreferenceKeys` is disabled; when it stops, they are re-enabled and the
 * parent rules are reapplied from saved values. Changing the airplane option asks for Shizuku
 * permission, or offers an install dialog when Shizuku is absent. Tunnel updates arrive only while
 * the fragment is resumed and are handed to `handler`.
 */
package com.melteria.app.preference;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import unnamed.CompletionCallback;
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.DialogClickListener;
import unnamed.DispatchTask;
import unnamed.ShizukuBinder;
import unnamed.ShizukuManager;
import unnamed.ShizukuPermissionListener;
import unnamed.ShizukuService;
import unnamed.ShizukuState;
import unnamed.TunnelStateListener;
import unnamed.XmlRes;

public class SettingsPreference extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, TunnelStateListener {

    public static final String ADVANCED_SCREEN_PREFERENCE_KEY = "screenAdvancedSettings";
    public static final String SSHSERVER_PREFERENCE_KEY = "screenSSHSettings";

    /**
     * Created in `onCreate`, so it posts to that thread's looper; `updateState` uses it.
     */
    public Handler handler;
    public SharedPreferences prefs;
    /**
     * Covers both the parent toggles and their sub-options, so a running tunnel locks all of them
     * together.
     */
    public final String[] dependentPreferenceKeys = {
            "dnsForward", "dnsResolver", "udpForward", "udpResolver", "AutoPing",
            "autoClearLogs", "hideLog", "cpuWakelock", "hideNotif", "hideNetworkSpeed",
            "autoPings", "autoPINGHost", "autoPINGFailRestart", "autoPINGAirplane"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(XmlRes.app_preferences, rootKey);
        // Saved values are read from here whenever a rule depends on a preference that is not the
        // one currently changing.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        
        // Setup preference listeners
        Preference udpForward = findPreference("udpForward");
        if (udpForward != null) {
            udpForward.setOnPreferenceChangeListener(this);
        }
        
        Preference dnsForward = findPreference("dnsForward");
        if (dnsForward != null) {
            dnsForward.setOnPreferenceChangeListener(this);
        }
        
        Preference autoPings = findPreference("autoPings");
        if (autoPings != null) {
            autoPings.setOnPreferenceChangeListener(this);
        }
        
        Preference autoPINGFailRestart = findPreference("autoPINGFailRestart");
        if (autoPINGFailRestart != null) {
            autoPINGFailRestart.setOnPreferenceChangeListener(this);
        }
        
        Preference autoPINGAirplane = findPreference("autoPINGAirplane");
        if (autoPINGAirplane != null) {
            autoPINGAirplane.setOnPreferenceChangeListener(this);
        }
        
        Preference batteryOpt = findPreference("batteryOptimization");
        if (batteryOpt != null) {
            batteryOpt.setOnPreferenceClickListener(new CompletionCallback(6, this));
        }
        
        // The first state comes from the tunnel flag; later updates arrive through `updateState`.
        setDependentPreferencesDisabled(DebugLog.isTunnelActive());
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.removeStateListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        boolean enabled;
        switch (key) {
            case "udpForward":
                // The new value arrives before it is saved, so it comes from newValue, not from prefs.
                enabled = (Boolean) newValue;
                Preference udpResolver = findPreference("udpResolver");
                if (udpResolver != null) {
                    udpResolver.setEnabled(enabled);
                }
                break;
                
            case "dnsForward":
                enabled = (Boolean) newValue;
                Preference dnsResolver = findPreference("dnsResolver");
                if (dnsResolver != null) {
                    dnsResolver.setEnabled(enabled);
                }
                break;
                
            case "autoPings":
                enabled = (Boolean) newValue;
                Preference autoPINGHost = findPreference("autoPINGHost");
                Preference autoPINGFailRestart = findPreference("autoPINGFailRestart");
                Preference autoPINGAirplane = findPreference("autoPINGAirplane");
                if (autoPINGHost != null) {
                    autoPINGHost.setEnabled(enabled);
                }
                if (autoPINGFailRestart != null) {
                    autoPINGFailRestart.setEnabled(enabled);
                }
                if (autoPINGAirplane != null) {
                    // The airplane option also needs fail-restart, read from its saved value
                    // because only "autoPings" is changing here.
                    autoPINGAirplane.setEnabled(enabled && prefs.getBoolean("autoPINGFailRestart", false));
                }
                break;
                
            case "autoPINGFailRestart":
                enabled = (Boolean) newValue;
                Preference autoPINGAirplaneRestart = findPreference("autoPINGAirplane");
                // Enable airplane toggle only if:
                // 1. Shizuku is available
                // 2. Fail restart is enabled
                // 3. AutoPings is enabled
                if (ShizukuState.isShizukuAvailable() && enabled && prefs.getBoolean("autoPings", false)) {
                    autoPINGAirplaneRestart.setEnabled(true);
                } else if (autoPINGAirplaneRestart != null) {
                    autoPINGAirplaneRestart.setEnabled(false);
                }
                break;
                
            case "autoPINGAirplane":
                // Request Shizuku permission if it has not been granted yet
                if (ShizukuState.isShizukuAvailable()) {
                    if (!ShizukuState.hasShizukuPermission()) {
                        // Request permission
                        try {
                            try {
                                // A missing binder raises `IllegalStateException`, and a
                                // `RemoteException` is rewrapped. Both reach the outer catch,
                                // which only logs, and the listener is then never registered.
                                ShizukuService service = ShizukuManager.service;
                                if (service == null) {
                                    throw new IllegalStateException("binder haven't been received");
                                }
                                ((ShizukuBinder) service).requestPermission();
                            } catch (RemoteException e) {
                                throw new RuntimeException(e);
                            }
                            
                            // Listen for permission result
                            ShizukuPermissionListener permissionListener = new ShizukuPermissionListener(this);
                            // The result listener is added only after the request was sent.
                            ShizukuManager.permissionListeners.add(permissionListener);
                            
                            DebugLog.logInfo("Requesting Shizuku permission...");
                        } catch (Exception e) {
                            DebugLog.logError("Failed to request Shizuku permission: " + e.getMessage());
                        }
                    } else {
                        // Already have permission
                        DebugLog.logInfo("Shizuku permission already granted");
                    }
                } else {
                    // Shizuku not available
                    new AlertDialog.Builder(getActivity())
                        .setTitle("Shizuku Not Available")
                        .setMessage("Shizuku is required for automatic network toggling. Would you like to install it?")
                        .setPositiveButton("Install", new DialogClickListener(1, this))
                        .setNegativeButton("Cancel", null)
                        .show();
                }
                break;
        }
        
        // Every change is accepted, including enabling the airplane option when Shizuku is missing
        // or permission is still pending.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.addStateListener(this);
    }

    /**
     * True disables every dependent key. False enables them all and then reapplies the parent
     * rules from saved values. Example: with udpForward saved as false, udpResolver is first
     * enabled by the loop and then disabled again below.
     */
    public final void setDependentPreferencesDisabled(boolean disable) {
        String[] keys = dependentPreferenceKeys;
        boolean autoPingState = false;

        if (disable) {
            // Disable all dependent preferences
            for (String prefKey : keys) {
                // A null preference screen or an unknown key gives null, which is skipped.
                Preference pref = getPreferenceManager().getPreferenceScreen() == null ? null : getPreferenceManager().getPreferenceScreen().findPreference(prefKey);
                if (pref != null) {
                    pref.setEnabled(false);
                }
            }
        } else {
            // Enable all, then restore sub-preference dependencies
            Preference udpResolver = findPreference("udpResolver");
            Preference dnsResolver = findPreference("dnsResolver");
            Preference autoPINGHost = findPreference("autoPINGHost");
            Preference autoPINGFailRestart = findPreference("autoPINGFailRestart");
            Preference autoPINGAirplane = findPreference("autoPINGAirplane");

            // Enable all dependent preferences
            for (String prefKey : keys) {
                Preference pref = getPreferenceManager().getPreferenceScreen() == null ? null : getPreferenceManager().getPreferenceScreen().findPreference(prefKey);
                pref.setEnabled(true);
            }

            // Check the state of dependent parents
            boolean udpForwardState = prefs.getBoolean("udpForward", false);
            boolean dnsForwardState = prefs.getBoolean("dnsForward", false);
            boolean autoPingsState = prefs.getBoolean("autoPings", false);

            // Disable sub-options if their parent is disabled
            if (udpResolver != null) {
                udpResolver.setEnabled(udpForwardState);
            }
            if (dnsResolver != null) {
                dnsResolver.setEnabled(dnsForwardState);
            }
            if (autoPINGHost != null) {
                autoPINGHost.setEnabled(autoPingsState);
            }
            if (autoPINGFailRestart != null) {
                autoPINGFailRestart.setEnabled(autoPingsState);
            }
            
            // Check if should enable autoPINGAirplane
            if (autoPINGAirplane != null) {
                boolean failRestartEnabled = prefs.getBoolean("autoPINGFailRestart", false);
                // The airplane option needs both auto-ping and fail-restart on; unlike the
                // fail-restart change handler, this path does not check Shizuku.
                autoPingState = autoPingsState && failRestartEnabled;
                autoPINGAirplane.setEnabled(autoPingState);
            }
        }
    }

    @Override
    public void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        // The work is posted rather than run here, so it happens on the handler's thread instead
        // of the caller's.
        this.handler.post(new DispatchTask(22, this));
    }
}
