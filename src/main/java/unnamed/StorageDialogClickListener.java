/*
 * Handles clicks on a storage-related dialog in ConfigExportFileActivity, with the action code
 * fixed at construction choosing the effect.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.melteria.app.activities.ConfigExportFileActivity;

public final class StorageDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ConfigExportFileActivity activity;

    public StorageDialogClickListener(ConfigExportFileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfigExportFileActivity activity = this.activity;
        switch (this.action) {
            // Action 0 clears the expiry and unticks the validate checkbox if it exists. Every
            // other value asks for the storage write permission with request code 100, which the
            // activity's permission-result callback has to check for.
            case 0:
                activity.expiryMillis = 0L;
                CompoundButton validateCheck = activity.validateCheck;
                if (validateCheck != null) {
                    validateCheck.setChecked(false);
                    return;
                }
                return;
            default:
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                return;
        }
    }
}
