/*
 * Handles spinner selections for three screens, chosen by kind: 2 drives the main activity's
 * server spinner, 3 stores a picker dialog's value, and any other kind switches the protocol in
 * the config editor. For the server spinner, a selection writes connection settings to encrypted
 * preferences. The custom entry restores a backup of the user's own settings. A listed server
 * first backs up the custom settings if custom was last selected, then writes the host, DNS values
 * and freshly generated credentials. The selection is persisted as last_ssh_spinner_sel, and that
 * value decides whether the next change makes a backup.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.activities.V2RayConfigEditorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    
    /**
     * Values 2 and 3 select their own branches in onItemSelected; every other value is treated as
     * the config editor.
     */
    public final int kind; // Store the type of listener

    /**
     * Cast in onItemSelected to the type that matches kind, so the pairing of kind and target must
     * agree or the first selection throws ClassCastException.
     */
    public final Object target; // Generic target object reference

    // Constructor to initialize the listener with its type and target
    public SpinnerSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 2:
                // Main Activity Server Spinner Logic
                MelteRiaMainActivity activity = (MelteRiaMainActivity) target;
                // Ignore positions outside the server list
                if (position < 0 || position >= activity.serverIds.size()) break;

                // Ids line up with spinner positions, and special ids mark the custom,
                // no-selection and updating rows.
                String selectedId = activity.serverIds.get(position);

                // Check if selection matches a locked config scenario
                if (activity.prefs.getBoolean("protectionConfig", false)
                        && !activity.prefs.getBoolean("inputPassword", false)
                        && !"__CUSTOM__".equals(selectedId)) {
                    // The flag is checked first so that, if the reset re-enters this listener, the
                    // rejection is not repeated.
                    if (!activity.spinnerSilenced) {
                        Toast.makeText(activity, "Config locked: inbuilt servers disabled", Toast.LENGTH_SHORT).show();
                        try {
                            // Silence this listener while the selection is reset
                            activity.spinnerSilenced = true;
                            // The finally clears the flag even if setSelection throws, so later
                            // selections are never left silenced.
                            activity.serverSpinner.setSelection(0, false);
                        } finally {
                            activity.spinnerSilenced = false;
                        }
                    }
                } else if ("__CUSTOM__".equals(selectedId)) {
                    // A non-empty backup host exists only after custom settings were backed up on
                    // an earlier switch to a listed server.
                    String bHost = activity.prefs.getString("backup_custom_service_host", null);
                    if (bHost != null && !bHost.isEmpty()) {
                        // Each backup key is read with the current encrypted value as its default,
                        // so a missing backup key leaves that setting as it was.
                        SettingsEditor prefsE = new SettingsEditor(activity.prefsHelper.getEncryptedPrefs());
                    prefsE.putString("sshServer",    bHost);
                    prefsE.putString("sshPort",      activity.prefs.getString("backup_custom_service_port", activity.prefsHelper.getString("sshPort")));
                    prefsE.putString("sshUser",      activity.prefs.getString("backup_custom_service_user", activity.prefsHelper.getString("sshUser")));
                    prefsE.putString("sshPass",      activity.prefs.getString("backup_custom_service_pass", activity.prefsHelper.getString("sshPass")));
                    prefsE.putString("dnsst",   activity.prefs.getString("backup_custom_dns_ip",      activity.prefsHelper.getString("dnsst")));
                    prefsE.putString("dnspu",   activity.prefs.getString("backup_custom_dns_pub",     activity.prefsHelper.getString("dnspu")));
                    prefsE.putString("dnsnameserver", activity.prefs.getString("backup_custom_dns_ns", activity.prefsHelper.getString("dnsnameserver")));
                    prefsE.apply();
                    try {
                        // Credentials stay out of the fields while protectionConfig is set without
                        // inputPassword, matching the lock rule above; any exception here is
                        // ignored so the selection is still saved below.
                        if (!activity.prefsHelper.getEncryptedPrefs().getBoolean("protectionConfig", false) || activity.prefsHelper.getEncryptedPrefs().getBoolean("inputPassword", false)) {
                            activity.usernameEdit.setText(activity.prefsHelper.getString("sshUser"));
                            activity.passwordEdit.setText(activity.prefsHelper.getString("sshPass"));
                        }
                        // The DNS edit fields may be absent, hence the null checks.
                        TextView dIp = activity.dnsIpEdit; if (dIp != null) dIp.setText(activity.prefsHelper.getString("dnsst"));
                        TextView dPub = activity.dnsPubKeyEdit; if (dPub != null) dPub.setText(activity.prefsHelper.getString("dnspu"));
                        TextView dNs  = activity.dnsNameServerEdit; if (dNs != null) dNs.setText(activity.prefsHelper.getString("dnsnameserver"));
                    } catch (Exception ignored) {}
                    } else {
                        // No backup custom service found — warn if no server is configured
                        String existingHost = activity.prefsHelper.getString("sshServer");
                        // Warns only when no host is configured at all.
                        if (existingHost == null || existingHost.isEmpty()) {
                            Toast.makeText(activity, activity.getString(StringResources.spinner_no_selection), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Save selection and refresh credential fields
                    EncryptedPrefs store = activity.prefs;
                    // Written straight to the underlying preferences, so the key and value are
                    // encoded here with the EncryptedPrefs helpers.
                    SharedPreferences.Editor selEditor = store.preferences.edit();
                    selEditor.putString(EncryptedPrefs.encodeKey("last_ssh_spinner_sel"), store.encodeValue("__CUSTOM__"));
                    selEditor.apply();
                    // Called only after the selection has been persisted.
                    activity.updateCredentialFields();
                } else if ("__NONE__".equals(selectedId) || "__UPDATING__".equals(selectedId)) {
                    // No server selected or fetch in progress — do nothing
                } else {
                    // A valid server was selected from the spinner
                    if (activity.isSpeedUpgradeActive()) {
                        // While the speed upgrade is active, only a debug line with the remaining
                        // minutes is logged; otherwise the speed dialog is shown for this
                        // selection.
                        DebugLog.log("100Mbps active (" + activity.getSpeedUpgradeMinutesLeft() + "m left)");
                    } else {
                        activity.showSpeedDialog();
                    }

                    // Save CUSTOM service if going FROM custom TO another
                    String previousSpinnerSel = activity.prefs.getString("last_ssh_spinner_sel", "__CUSTOM__");
                    // The backup must run before the encrypted settings are overwritten below, or
                    // the custom values would be lost.
                    if ("__CUSTOM__".equals(previousSpinnerSel)) {
                        SettingsEditor prefsEd = new SettingsEditor(activity.prefs);
                        prefsEd.putString("backup_custom_service_host", activity.prefsHelper.getString("sshServer"));
                        prefsEd.putString("backup_custom_service_port", activity.prefsHelper.getString("sshPort"));
                        prefsEd.putString("backup_custom_service_user", activity.prefsHelper.getString("sshUser"));
                        prefsEd.putString("backup_custom_service_pass", activity.prefsHelper.getString("sshPass"));
                        prefsEd.putString("backup_custom_dns_ip",       activity.prefsHelper.getString("dnsst"));
                        prefsEd.putString("backup_custom_dns_pub",      activity.prefsHelper.getString("dnspu"));
                        prefsEd.putString("backup_custom_dns_ns",       activity.prefsHelper.getString("dnsnameserver"));
                        prefsEd.apply();
                    }

                    // Auto-populate fields with selected server
                    try {
                        // Set sshServer = selected hostname on port 443
                        SettingsEditor prefsBeforeCred = new SettingsEditor(activity.prefsHelper.getEncryptedPrefs());
                        // The selected id doubles as the SSH host, so listed server ids must be
                        // usable hostnames.
                        prefsBeforeCred.putString("sshServer", selectedId);
                        // Listed servers always use port 443, replacing whatever port was set
                        // before.
                        prefsBeforeCred.putString("sshPort", "443");

                        // DNS settings; failures here do not stop the credential step
                        try {
                            // dnsnameserver = "dns." + hostname
                            String dnsNameServer = "dns." + selectedId;
                            // Populate publicKey from cached server list if available
                            String cachedServerList = activity.getSharedPreferences("free_servers_cache", Context.MODE_PRIVATE).getString("data", null);
                            String foundPubKey = null;
                            if (cachedServerList != null) {
                                try {
                                    JSONObject cRoot = new JSONObject(cachedServerList);
                                    JSONArray cSrvs = cRoot.optJSONArray("servers");
                                    if (cSrvs != null) {
                                        for (int ci = 0; ci < cSrvs.length(); ci++) {
                                            JSONObject cs = cSrvs.getJSONObject(ci);
                                            // Hostnames match case-insensitively, and the loop
                                            // stops at the first match.
                                            if (selectedId.equalsIgnoreCase(cs.optString("hostname"))) {
                                                foundPubKey = cs.optString("", null);
                        break;
                }
            }
        }
    } catch (Exception ignored) {}
}
// An empty or absent key keeps the previous dnspu value instead of clearing it.
if (foundPubKey != null && !foundPubKey.isEmpty()) {
    prefsBeforeCred.putString("dnspu", foundPubKey);
    TextView dPub = activity.dnsPubKeyEdit;
    if (dPub != null) dPub.setText(foundPubKey);
}

// Use 9.9.9.9 as DNS IP
prefsBeforeCred.putString("dnsst", "9.9.9.9");
// Update shared dnsnameserver info
prefsBeforeCred.putString("dnsnameserver", dnsNameServer);
// The edit fields are set directly because these values are only staged in prefsBeforeCred until
// it is applied.
TextView dIp = activity.dnsIpEdit;       if (dIp != null) dIp.setText("9.9.9.9");
// The name server is derived from the id: for an id srv1 it becomes dns.srv1.
TextView dNs = activity.dnsNameServerEdit; if (dNs != null) dNs.setText(dnsNameServer);
                        } catch (Exception ignored) {}

// Generate SSH credentials
activity.generateSshCredentials();

// Store the generated credentials; show them unless the config is protected
// (inputPassword=true also allows showing them)
String uName = activity.ensureTnlUsername();
// The password is read back from gen_ssh_pass after generation; both values must be non-empty,
// otherwise the previous sshUser and sshPass stay in place.
String uPass = activity.prefs.getString("gen_ssh_pass", "");
if (!uName.isEmpty() && uPass != null && !uPass.isEmpty()) {
    prefsBeforeCred.putString("sshUser", uName);
    prefsBeforeCred.putString("sshPass", uPass);
    try {
        // Same visibility rule as the custom branch.
        if (!activity.prefsHelper.getEncryptedPrefs().getBoolean("protectionConfig", false) || activity.prefsHelper.getEncryptedPrefs().getBoolean("inputPassword", false)) {
            activity.usernameEdit.setText(uName);
            activity.passwordEdit.setText(uPass);
        }
    } catch (Exception ignored) {}
}

// Commit all field assignments
prefsBeforeCred.apply();

// Persist selection as "last_ssh_spinner_sel"
EncryptedPrefs store = activity.prefs;
// An exception anywhere earlier in this try, outside the inner DNS try, skips both the apply and
// this save, so the previous selection stays recorded.
SharedPreferences.Editor selEditor = store.preferences.edit();
selEditor.putString(EncryptedPrefs.encodeKey("last_ssh_spinner_sel"), store.encodeValue(selectedId));
selEditor.apply();
                    } catch (Exception e) {
                        Toast.makeText(activity, StringResources.error_saving_server, Toast.LENGTH_SHORT).show();
                    }

                    // Refresh credential fields to reflect overwritten prefs
                    activity.updateCredentialFields();

                    // Re-fetch inbuilt servers ONLY if cache is older than 15 minutes
                    try {
                        // A missing timestamp defaults to 0, so its age always exceeds the limit.
                        long lastFetch = activity.prefs.getLong("last_inbuilt_fetch_ms", 0);
                        // The in-progress flag prevents overlapping fetches; any exception here is
                        // ignored so the selection itself is unaffected.
                        if (System.currentTimeMillis() - lastFetch > 900_000L
                                && NetworkChecker.isNetworkAvailable(activity)
                                && !activity.serverFetchInProgress) {
                            // The progress indicator is shown and the refresh button disabled
                            // before the fetch starts.
                            if (activity.refreshProgress != null) activity.refreshProgress.setVisibility(View.VISIBLE);
                            if (activity.refreshServersButton != null) activity.refreshServersButton.setEnabled(false);
                            activity.fetchServerList(selectedId, false);
                        }
                    } catch (Exception ignored) {}
                }
                break;

            case 3:
                // Custom Dialog Picker Logic
                PickerDialog dialog = (PickerDialog) target;
                Object selectedItem = parent.getItemAtPosition(position);
                // Stored as text through toString, replacing any earlier choice.
                dialog.selectedValue = selectedItem.toString();
                break;
                
            default:
                // Activity Editor Protocol Logic
                V2RayConfigEditorActivity editor = (V2RayConfigEditorActivity) target;
                String prevProtocol = editor.protocol;
                // protocols is indexed by spinner position, and handlers maps each protocol name
                // to its ProtocolHandler.
                String newProtocol = (String) editor.protocols.get(position);
                // Reselecting the current protocol does nothing; otherwise both fields are updated
                // before renderMethodEditor runs.
                if (!newProtocol.equals(prevProtocol)) {
                    editor.protocol = newProtocol;
                    editor.protocolHandler = (ProtocolHandler) editor.handlers.get(newProtocol);
                    editor.renderMethodEditor();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do for any kind
    }
}
