package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.melteria.app.activities.ConfigExportFileActivity;
import com.melteria.sshservice.MelteRiaService;

/** A result callback; kind picks the receiver. Kind 4: the tunnel client has stopped. */
public final class CompletionCallback implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;

    public CompletionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onComplete(boolean ok, String name, String url, String error) {
        switch (kind) {
            case 0:
                // The end of an export, and of its upload (url is where the config can be fetched).
                ConfigExportFileActivity activity = (ConfigExportFileActivity) target;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (!ok) {
                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    DebugLog.logError("Error exporting settings: " + error);
                    return;
                }
                if (url != null) {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(name, url));
                }
                Toast.makeText(activity, url != null ? StringResources.download_url_copied : StringResources.success_export_settings, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                // The service follows its tunnel client down; the ended client reports nothing more.
                ((MelteRiaService) target).tunnelClient = null;
                ((MelteRiaService) target).resetStartFlags();
                return;
        }
    }

    /** Kind 6: the settings screen's battery optimisation entry opens the system's exemption list. */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((Fragment) target).startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        return true;
    }
}
