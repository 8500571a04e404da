package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melteria.app.MelteRiaMainActivity;

/**
 * End of a cloud download on the main screen: kind 0 (the config was applied) closes the key
 * dialog and refreshes the main screen; kind 1 (nothing applied) lets the user try again.
 */
public final class CloudDownloadResultTask implements Runnable {
    public final MelteRiaMainActivity activity;
    public final ProgressDialog progressDialog;
    public final AlertDialog dialog;
    public final int kind;

    public CloudDownloadResultTask(MelteRiaMainActivity activity, ProgressDialog progressDialog, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        progressDialog.dismiss();
        if (kind == 0) {
            dialog.dismiss();
            Toast.makeText(activity, StringResources.success_import_settings, Toast.LENGTH_SHORT).show();
            new MainActivityTask(activity, 6).run();
        } else {
            Toast.makeText(activity, StringResources.error_file_invalid, Toast.LENGTH_LONG).show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
        }
    }
}
