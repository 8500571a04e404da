package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.melteria.sshservice.LaunchVpn;

/** The eye button of LaunchVpn's login dialog: shows or hides the password. */
public final class ShowPasswordListener implements View.OnClickListener {
    public final LaunchVpn activity;
    public final View view;

    public ShowPasswordListener(LaunchVpn activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        EditText password = view.findViewById(ViewIds.password);
        password.setTransformationMethod(password.getTransformationMethod() instanceof PasswordTransformationMethod
                ? null : PasswordTransformationMethod.getInstance());
        password.setSelection(password.length());
    }
}
