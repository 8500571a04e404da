package unnamed;

import android.content.DialogInterface;

import com.melteria.sshservice.LaunchVpn;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /** Any action cancels LaunchVpn's password prompt; the target is the LaunchVpn. */
    public DialogButtonListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling the password prompt logs the state, then closes the activity.
        DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, ConnectionLevel.LEVEL_NOTCONNECTED);
        ((LaunchVpn) this.target).finish();
    }
}
