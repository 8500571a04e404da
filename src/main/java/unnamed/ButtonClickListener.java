/*
 * Handles clicks for four screens: the host checker, a notice dialog, a public server list and
 * tethering settings. For the host checker, one button both starts and stops a check. Starting
 * fills the checker's proxy and target fields, posts log lines to its handler and submits a task
 * to its executor. Stopping goes through the cancelled flag, the open connections and the stored
 * future.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melteria.app.activities.HostChecker;
import com.melteria.app.activities.PublicServersActivity;
import com.melteria.app.activities.TetheringSettingsActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * One click listener shared by several screens. actionKind picks the branch, and target must match
 * the type that branch casts to, or a ClassCastException is thrown. Any value other than 2, 4 and
 * 6 reaches the tethering branch.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int actionKind;
    public final Object target;

    public ButtonClickListener(int actionKind, Object target) {
        this.actionKind = actionKind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionKind) {
            case 2:
                HostChecker checker = (HostChecker) this.target;
                // Inputs are checked in order: an empty host is rejected first. The message goes
                // into the static results list, and the adapter is refreshed so it shows at once.
                if (checker.hostField.getText().toString().isEmpty()) {
                    HostChecker.results.add("Please Fill The Host");
                    checker.resultsAdapter.notifyDataSetChanged();
                } else if (!checker.directCheck.isChecked() && checker.proxyField.getText().toString().isEmpty()) {
                    HostChecker.results.add("Please Fill The Proxy");
                    checker.resultsAdapter.notifyDataSetChanged();
                } else if (checker.checking) {
                    checker.cancelled.set(true);
                    if (checker.httpConnection != null) {
                        try {
                            checker.httpConnection.disconnect();
                        } catch (Exception ignored) {}
                    }
                    if (checker.tlsConnection != null) {
                        try {
                            checker.tlsConnection.disconnect();
                        } catch (Exception ignored) {}
                    }
                    Future<?> pendingCheck = checker.checkFuture;
                    if (pendingCheck != null) {
                        pendingCheck.cancel(true);
                    }
                    ArrayList emptyResults = new ArrayList<>();
                    // Posts an empty result list with code 1 to the UI handler.
                    checker.handler.post(new HostCheckResult(checker, emptyResults, 1));
                } else {
                    String host = checker.hostField.getText().toString().trim();
                    // The spinner selection is stored as requestMethod and becomes the prefix of
                    // the first log line.
                    String dnsServer = checker.methodSpinner.getSelectedItem().toString();
                    String proxyInput = checker.proxyField.getText().toString().trim();
                    if (proxyInput.contains(":")) {
                        String[] parts = proxyInput.split(":");
                        checker.proxyHost = parts.length > 0 ? parts[0] : "";
                        checker.proxyPort = parts.length > 1 ? parts[1] : "80";
                    } else {
                        checker.proxyHost = proxyInput;
                        checker.proxyPort = "80";
                    }
                    checker.targetHost = host;
                    checker.requestMethod = dnsServer;
                    boolean useTls = checker.tlsCheck.isChecked();
                    boolean directMode = checker.directCheck.isChecked();
                    final String dnsEntry = dnsServer + " - URL: " + (useTls ? "https://" : "http://") + host;
                    // Two lines are posted before the check starts. The first is the method with
                    // the URL, whose scheme follows the TLS box. The second is the host with
                    // "Direct" or the proxy host.
                    checker.handler.post(new HostCheckerLineAction(0, checker, dnsEntry, false));
                    final String connection = host + " - " + (directMode ? "Direct" : checker.proxyHost);
                    checker.handler.post(new HostCheckerLineAction(0, checker, connection, true));
                    // The flag is reset and checking is set before the task is submitted. A stale
                    // cancel is cleared, and the next click reaches the stop branch.
                    checker.cancelled.set(false);
                    checker.checking = true;
                    checker.handler.post(new HostCheckerAction(checker, 0));
                    checker.checkFuture = checker.executor.submit(new HostCheckTask(checker, useTls, directMode));
                }
                return;
            case 4:
                AlertDialog popup = (AlertDialog) this.target;
                DebugLog.logWarning("Free server: Speed limited to 10Mbps.");
                popup.dismiss();
                return;
            case 6:
                PublicServersActivity listActivity = (PublicServersActivity) this.target;
                // Reloads the server list in place.
                listActivity.loadServers();
                return;
            default:
                TetheringSettingsActivity settingsActivity = (TetheringSettingsActivity) this.target;
                boolean enabled = settingsActivity.tetheringSwitch.isChecked();
                // Stores 1 when the HTTP radio is checked and 0 otherwise, which the log below
                // shows as SOCKS.
                int proxyType = settingsActivity.protocolGroup.getCheckedRadioButtonId() == ViewIds.radio_http ? 1 : 0;
                String detectedIp = settingsActivity.ipInput.getText().toString().trim();
                int port;
                // A non-numeric port, or one out of range such as "0" or "70000", ends in the
                // catch. The field gets an error, and the method returns without saving or
                // closing.
                try {
                    port = Integer.parseInt(settingsActivity.portInput.getText().toString());
                    if (port < 1 || port > 65535) throw new NumberFormatException("Port out of range");
                } catch (NumberFormatException e) {
                    settingsActivity.portInput.setError("Enter a valid port (1-65535)");
                    return;
                }
                EncryptedPrefs prefs = settingsActivity.preferences;
                // Each key and value passes through the EncryptedPrefs encoders and is stored as a
                // string. apply writes asynchronously.
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putString(EncryptedPrefs.encodeKey("tethering_enabled"), prefs.encodeValue(Boolean.toString(enabled)));
                editor.putString(EncryptedPrefs.encodeKey("tethering_proxy_type"), prefs.encodeValue(Integer.toString(proxyType)));
                editor.putString(EncryptedPrefs.encodeKey("tethering_ip"), prefs.encodeValue(detectedIp));
                editor.putString(EncryptedPrefs.encodeKey("tethering_port"), prefs.encodeValue(Integer.toString(port)));
                editor.apply();

                DebugLog.logInfo("Tethering settings saved: " + (enabled ? "enabled" : "disabled") + ", Protocol: " + (proxyType == 1 ? "HTTP" : "SOCKS") + ", IP: " + detectedIp + ", Port: " + port);
                settingsActivity.finish();
                return;
        }
    }
}
