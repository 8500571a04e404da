/*
 * Entry activity for starting the tunnel: on a main-action launch it asks for VPN permission, and
 * once that is granted it checks the network and the saved settings before starting
 * MelteRiaService. When VpnService.prepare returns null the permission is already held, so
 * onCreate calls onActivityResult itself with RESULT_OK, and both paths then share the same
 * checks. A non-empty v2rayjson setting skips the SSH checks. Otherwise the proxy, payload,
 * server/port and credential checks run in that order, and a failed check logs a not-connected
 * state, shows a toast and finishes. Missing credentials open a login dialog instead, and
 * cancelling it ends in onCancel.
 */
package com.melteria.sshservice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AlertDialogParams;
import unnamed.ApiCompat;
import unnamed.ConnectionLevel;
import unnamed.DebugLog;
import unnamed.DialogButtonListener;
import unnamed.LayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LogItem;
import unnamed.NetworkChecker;
import unnamed.PasswordDialogListener;
import unnamed.AppPrefsHelper;
import unnamed.StringResources;
import unnamed.EncryptedPrefs;
import unnamed.ShowPasswordListener;
import unnamed.ThemedDialogBuilder;
import unnamed.ViewIds;

/**
 * Activity started at every launch, regardless
 * of the tunnel type. Its goal is to : <br/>
 * - Request the main required permission : VPN permission <br/>
 * - Display optional windows : Authentication window and Log window <br/><br/>
 *
 * On Android 8.0 and above the service is started as a foreground service.
 */

public class LaunchVpn extends AppCompatActivity implements DialogInterface.OnCancelListener {

    /**
     * Request code sent with the permission intent and matched in onActivityResult; results for
     * any other code are ignored there.
     */
    public static final int START_VPN_PROFILE = 70;

    public AppPrefsHelper settings;

    /**
     * Password typed into the login dialog, passed to the service as the sshPass extra even while
     * it is still null.
     */
    public String enteredPassword;
    /**
     * showNoLogWindow comes from the launch intent and, when true, stops the openLogs broadcast
     * before a start.
     */
    public boolean showNoLogWindow = false, vpnStarted = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.launchvpn);
        
        settings = new AppPrefsHelper(this, 13);

        Intent intent = getIntent();
        // Only ACTION_MAIN launches run the permission flow; for any other action, onCreate only
        // sets the layout and settings.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Clear the logs if enabled in settings
            if (settings.prefs.getBoolean("autoClearLogs", false)) DebugLog.clearLog();
            showNoLogWindow = intent.getBooleanExtra("com.melteria.app.showNoLogWindow", false);

            // Ask for VPN permission
                Intent requestPermission = VpnService.prepare(this);
                // A non-null intent means the user must still grant VPN access; null means access
                // is already granted, handled by the direct call in the else branch.
                if (requestPermission != null) {
                    // User doesn't have VPN access yet
                    DebugLog.updateState("USER_VPN_PERMISSION", "", StringResources.state_user_vpn_permission, ConnectionLevel.LEVEL_WAITING_FOR_USER_INPUT);

                    try {
                        // The user's answer comes back in onActivityResult with START_VPN_PROFILE.
                        startActivityForResult(requestPermission, START_VPN_PROFILE);
                    } catch (ActivityNotFoundException ane) {
                        // The system has no VPN support
						DebugLog.addLogItem(new LogItem(StringResources.no_vpn_support_image));

                        // Sent through LocalBroadcastManager, so it reaches only receivers
                        // registered in this app's process.
                        Intent openLogs = new Intent("com.melteria.app:openLogs");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(openLogs);
                    }
                } else onActivityResult(START_VPN_PROFILE, Activity.RESULT_OK, null);
        }
    }

    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

            // Results for other request codes pass through unhandled, and results other than
            // CANCELED or OK are ignored.
            if (request == START_VPN_PROFILE) {
                if (result == Activity.RESULT_CANCELED) {
                    // User did not accept VPN access
                    DebugLog.updateState("USER_VPN_PERMISSION_CANCELLED", "", StringResources.state_user_vpn_permission_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
                    // From Android 7.0 (N) an extra warning line is added to the log.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						DebugLog.addLogItem(new LogItem(StringResources.nought_alwayson_warning));
                    }
                    finish();
                } else if (result == Activity.RESULT_OK) {
                    // check settings
                    final EncryptedPrefs tunnelPrefs = settings.getEncryptedPrefs();

                    // check internet connection
                    if (!NetworkChecker.isNetworkAvailable(this)) {
                        // With no network, the password-cancelled state id is reused together with
                        // the NOTCONNECTED level.
                        DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
                        Toast.makeText(this, StringResources.error_internet_off, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // A non-empty v2rayjson setting starts the service at once, without the
                        // tunnel, payload, server or credential checks.
                        if (!settings.getString("v2rayjson").isEmpty()) {
                            if (!showNoLogWindow) {
                                Intent intent = new Intent("com.melteria.app:openLogs");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            }
                            Intent startVpn = new Intent(this, MelteRiaService.class);

                            // Cleared right before every service start, on this path and on the
                            // SSH path.
                            NetworkChecker.cache.clear();

							// From API 26 a plain startService from the background can be refused,
							// so these versions go through the foreground-service start.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								ApiCompat.startVpnForegroundService(this, startVpn);
							} else {
								startService(startVpn);
							}
                            finish();
                        } else {

                            // tunnelType defaults to 1; only 2 requires both proxyRemote and
                            // proxyRemotePort. For example, type 2 with an empty port stops here.
                            if (tunnelPrefs.getInt("tunnelType", 1) == 2 && (settings.getString("proxyRemote").isEmpty() || settings.getString("proxyRemotePort").isEmpty())) {
                                // settings check depending on tunnel type: proxy
                                DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
                                Toast.makeText(this, StringResources.error_proxy_invalid, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (!tunnelPrefs.getBoolean("userDefaultPayload", true) && settings.getString("proxyPayload").isEmpty()) {
                                // settings check depending on payload
                                DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
                                // Reached when userDefaultPayload is explicitly false (it defaults
                                // to true) and proxyPayload is empty.
                                Toast.makeText(this, StringResources.error_empty_payload, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {

                                // settings check: user, password, server & port
                                if (settings.getString("sshServer").isEmpty() ||
                                        settings.getString("sshPort").isEmpty()) {
                                    // A missing server or port also opens the general
                                    // configuration activity on its SSH screen after the toast.
                                    DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
                                    Toast.makeText(this, StringResources.error_empty_settings, Toast.LENGTH_SHORT).show();
                                    finish();

                                    //Opening ConfigGeneralActivity ssh screen
                                    Intent configIntent = new Intent();
                                    // The class name is built from this app's package name plus a
                                    // fixed suffix.
                                    configIntent.setComponent(new ComponentName(
                                            this,
                                            this.getPackageName() + ".activities.ConfigGeneralActivity"));
                                    configIntent.setAction("openSSHScreen");
                                    configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(configIntent);
                                    finish();
                                } else if (settings.getString("sshUser").isEmpty()
                                        || (settings.getString("sshPass").isEmpty()
                                        && ((enteredPassword == null) || enteredPassword.isEmpty())
                                )) {
                                    // User didn't enter his credentials
                                    DebugLog.updateState("USER_VPN_PASSWORD", "", StringResources.state_user_vpn_password, ConnectionLevel.LEVEL_WAITING_FOR_USER_INPUT);

                                    // if no username, password or empty
                                    ThemedDialogBuilder dialog = new ThemedDialogBuilder(this);
                                    // Reached when sshUser is empty, or when sshPass is empty and
                                    // no password was entered; for example, user "u", saved
                                    // password "" and enteredPassword null.
                                    AlertDialogParams params = dialog.params;
                                    params.title = params.context.getText(StringResources.title_auth);
                                    params.message = params.context.getText(StringResources.auth_message);
                                    // Cancelling the dialog calls onCancel below, which logs the
                                    // cancelled state and finishes.
                                    params.onCancelListener = this;

                                    // Username and password are prefilled from settings and
                                    // save-password starts checked; the show-password and OK
                                    // listeners both receive this view.
                                    View v = getLayoutInflater().inflate(LayoutRes.userpass, null, false);
                                    ((EditText) v.findViewById(ViewIds.username)).setText(settings.getString("sshUser"));
                                    ((EditText) v.findViewById(ViewIds.password)).setText(settings.getString("sshPass"));
                                    ((CheckBox) v.findViewById(ViewIds.save_password)).setChecked(true);
                                    ImageButton showPassword = v.findViewById(ViewIds.show_password);

                                    showPassword.setOnClickListener(new ShowPasswordListener(this, v));
                                    params.view = v;

                                    PasswordDialogListener okListener = new PasswordDialogListener(this, StringResources.password, v);
                                    params.positiveButtonText = params.context.getText(android.R.string.ok);
                                    params.positiveButtonListener = okListener;
                                    DialogButtonListener cancelListener = new DialogButtonListener(1, this);
                                    params.negativeButtonText = params.context.getText(android.R.string.cancel);
                                    params.negativeButtonListener = cancelListener;
                                    dialog.create().show();
                                } else {


                                    // All checks passed: the log window is opened unless
                                    // suppressed, then the service is started the same way as on
                                    // the v2rayjson path.
                                    if (!showNoLogWindow) {
                                        Intent intent = new Intent("com.melteria.app:openLogs");
                                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                    }
                                    // enteredPassword may be null here when a saved sshPass
                                    // exists, and the extra is then null.
                                    Intent startVpn = new Intent(this, MelteRiaService.class).putExtra("sshPass", enteredPassword);

                                    NetworkChecker.cache.clear();

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

										ApiCompat.startVpnForegroundService(this, startVpn);
									} else {
										startService(startVpn);
									}

                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Uses the same state id and NOTCONNECTED level as the settings checks that stop the
        // start.
        DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
        finish();
    }

}
