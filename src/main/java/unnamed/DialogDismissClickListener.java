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
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int actionKind;
    public final Object target;

    public DialogDismissClickListener(int actionKind, Object target) {
        this.actionKind = actionKind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionKind) {
            case 2:
                HostChecker searchFragment = (HostChecker) this.target;
                // Checks run in order: an empty host is reported first, then a missing proxy,
                // which is required only when direct mode is off. Each message is appended to the
                // shared results list.
                if (searchFragment.hostField.getText().toString().isEmpty()) {
                    HostChecker.results.add("Please Fill The Host");
                    searchFragment.resultsAdapter.notifyDataSetChanged();
                } else if (!searchFragment.directCheck.isChecked() && searchFragment.proxyField.getText().toString().isEmpty()) {
                    HostChecker.results.add("Please Fill The Proxy");
                    searchFragment.resultsAdapter.notifyDataSetChanged();
                } else if (searchFragment.checking) {
                    searchFragment.cancelled.set(true);
                    if (searchFragment.httpConnection != null) {
                        try {
                            searchFragment.httpConnection.disconnect();
                        } catch (Exception ignored) {}
                    }
                    if (searchFragment.tlsConnection != null) {
                        try {
                            searchFragment.tlsConnection.disconnect();
                        } catch (Exception ignored) {}
                    }
                    Future<?> pendingCheck = searchFragment.checkFuture;
                    if (pendingCheck != null) {
                        pendingCheck.cancel(true);
                    }
                    ArrayList emptyResults = new ArrayList<>();
                    searchFragment.handler.post(new HostCheckResult(searchFragment, emptyResults, 1));
                } else {
                    String host = searchFragment.hostField.getText().toString().trim();
                    String dnsServer = searchFragment.methodSpinner.getSelectedItem().toString();
                    String proxyInput = searchFragment.proxyField.getText().toString().trim();
                    if (proxyInput.contains(":")) {
                        String[] parts = proxyInput.split(":");
                        searchFragment.proxyHost = parts.length > 0 ? parts[0] : "";
                        searchFragment.proxyPort = parts.length > 1 ? parts[1] : "80";
                    } else {
                        searchFragment.proxyHost = proxyInput;
                        searchFragment.proxyPort = "80";
                    }
                    searchFragment.targetHost = host;
                    searchFragment.requestMethod = dnsServer;
                    boolean useTls = searchFragment.tlsCheck.isChecked();
                    boolean directMode = searchFragment.directCheck.isChecked();
                    // Two header lines are posted before the check starts: the selected option
                    // with the URL scheme, then the host with Direct or the proxy host.
                    final String dnsEntry = dnsServer + " - URL: " + (useTls ? "https://" : "http://") + host;
                    searchFragment.handler.post(new HostCheckerLineAction(0, searchFragment, dnsEntry, false));
                    final String connection = host + " - " + (directMode ? "Direct" : searchFragment.proxyHost);
                    searchFragment.handler.post(new HostCheckerLineAction(0, searchFragment, connection, true));
                    // The flag is reset and checking is set before submitting, so a click during
                    // the run takes the stop branch.
                    searchFragment.cancelled.set(false);
                    searchFragment.checking = true;
                    searchFragment.handler.post(new HostCheckerAction(searchFragment, 0));
                    searchFragment.checkFuture = searchFragment.executor.submit(new HostCheckTask(searchFragment, useTls, directMode));
                }
                return;
            case 4:
                AlertDialog popup = (AlertDialog) this.target;
                DebugLog.logWarning("Free server: Speed limited to 10Mbps.");
                popup.dismiss();
                return;
            case 6:
                PublicServersActivity listActivity = (PublicServersActivity) this.target;
                listActivity.loadServers();
                return;
            default:
                TetheringSettingsActivity settingsActivity = (TetheringSettingsActivity) this.target;
                boolean enabled = settingsActivity.tetheringSwitch.isChecked();
                // The proxy type is stored as 1 for HTTP and 0 otherwise, and 0 is logged as
                // SOCKS.
                int proxyType = settingsActivity.protocolGroup.getCheckedRadioButtonId() == ViewIds.radio_http ? 1 : 0;
                String detectedIp = settingsActivity.ipInput.getText().toString().trim();
                int port;
                // Non-numeric and out-of-range ports share one path: the field shows an error and
                // nothing is saved. E.g. "0" and "70000" are rejected and "8080" is accepted.
                try {
                    port = Integer.parseInt(settingsActivity.portInput.getText().toString());
                    if (port < 1 || port > 65535) throw new NumberFormatException("Port out of range");
                } catch (NumberFormatException e) {
                    settingsActivity.portInput.setError("Enter a valid port (1-65535)");
                    return;
                }
                // Keys and values are both encoded. All four are written as strings through one
                // editor, and apply() commits them asynchronously before the activity finishes.
                EncryptedPrefs prefs = settingsActivity.preferences;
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
