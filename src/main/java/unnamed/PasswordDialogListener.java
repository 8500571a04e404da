package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melteria.sshservice.LaunchVpn;

/**
 * OK of LaunchVpn's login dialog: keeps the user name, keeps the password in the settings when
 * "save password" is ticked (else for this launch only), and goes on with the start.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    public final LaunchVpn activity;
    public final int titleResId;
    public final View view;

    public PasswordDialogListener(LaunchVpn activity, int titleResId, View view) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String user = ((EditText) view.findViewById(ViewIds.username)).getText().toString();
        String password = ((EditText) view.findViewById(ViewIds.password)).getText().toString();
        SettingsEditor editor = new SettingsEditor(activity.settings.getEncryptedPrefs()).putString("sshUser", user);
        if (((CheckBox) view.findViewById(ViewIds.save_password)).isChecked()) editor.putString("sshPass", password);
        editor.apply();
        activity.enteredPassword = password;
        activity.onActivityResult(LaunchVpn.START_VPN_PROFILE, Activity.RESULT_OK, null);
    }
}
