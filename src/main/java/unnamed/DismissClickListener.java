package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.melteria.app.MelteRiaMainActivity;

/**
 * Only dismisses the dialog; the app context it reads is not used.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = MelteRiaMainActivity.appContext;
        dialog.dismiss();
    }
}
