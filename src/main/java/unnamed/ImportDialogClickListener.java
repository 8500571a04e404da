/*
 * Handles dialog button clicks for ConfigImportFileActivity, with the action fixed by the mode
 * given at construction. Mode 0 requests external-storage write permission and closes the dialog.
 * Every other mode closes the dialog and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.melteria.app.activities.ConfigImportFileActivity;

public final class ImportDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ConfigImportFileActivity activity;

    public ImportDialogClickListener(ConfigImportFileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Request code 1 is the value the activity's permission-result callback receives
                // for this request.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                activity.finish();
                return;
        }
    }
}
