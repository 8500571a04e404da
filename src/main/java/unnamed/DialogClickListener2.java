package unnamed;

import android.content.DialogInterface;

import com.melteria.sshservice.LaunchVpn;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * action chooses the behaviour. With 0 the target must be a PasswordDialog, and with anything
     * else a LaunchVpn; a mismatch throws ClassCastException.
     */
    public DialogClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                PasswordDialog dialog = (PasswordDialog) this.target;
                dialog.clickedEntryIndex = i;
                // -1 equals DialogInterface.BUTTON_POSITIVE.
                dialog.whichButtonClicked = -1;
                dialogInterface.dismiss();
                return;
            default:
                // Any action other than 0 counts as cancelling the password prompt. It logs the
                // state, then closes the activity.
                DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, TunnelProfile.LEVEL_NOTCONNECTED);
                ((LaunchVpn) this.target).finish();
                return;
        }
    }
}
