package unnamed;

import android.content.DialogInterface;

import com.melteria.sshservice.LaunchVpn;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /** Any action cancels LaunchVpn's password prompt; the target is the LaunchVpn. */
    public DialogClickListener2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling the password prompt logs the state, then closes the activity.
        DebugLog.updateState("USER_VPN_PASSWORD_CANCELLED", "", StringResources.state_user_vpn_password_cancelled, TunnelProfile.LEVEL_NOTCONNECTED);
        ((LaunchVpn) this.target).finish();
    }
}
