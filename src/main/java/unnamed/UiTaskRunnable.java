package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.activities.ConfigExportFileActivity;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public UiTaskRunnable(final Object first, final Object second, final Object third, final Object fourth, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final CompletionCallback callback = (CompletionCallback) first;
                final String name = (String) second;
                final String url = (String) third;
                final ConfigExportFileActivity activity = (ConfigExportFileActivity) fourth;
                callback.onComplete(true, name, url, null);
                ConfigFileUtils.showMessage(activity, "File uploaded successfully.");
                return;
            }
            case 1: {
                final MelteRiaMainActivity activity = (MelteRiaMainActivity) first;
                final String publicKey = (String) second;
                final ProgressDialog progressDialog = (ProgressDialog) third;
                final AlertDialog themedDialog = (AlertDialog) fourth;
                try {
                    if (activity.downloadFromCloud(publicKey) != null) {
                        activity.runOnUiThread(new CloudDownloadResultTask(activity, progressDialog, themedDialog, 0));
                    } else {
                        activity.runOnUiThread(new CloudDownloadResultTask(activity, progressDialog, themedDialog, 1));
                    }
                } catch (final Exception e) {
                    activity.runOnUiThread(new UiTaskRunnable(activity, progressDialog, e, themedDialog, 2));
                }
                return;
            }
            case 2: {
                final MelteRiaMainActivity activity = (MelteRiaMainActivity) first;
                final Dialog progressDialog = (ProgressDialog) second;
                final Throwable error = (Exception) third;
                final AlertDialog themedDialog = (AlertDialog) fourth;
                progressDialog.dismiss();
                Toast.makeText(activity, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                themedDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                themedDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                return;
            }
        }
    }
}
