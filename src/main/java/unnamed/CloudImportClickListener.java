package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melteria.app.activities.PublicServersActivity;

/**
 * "Use" in the server details: hands the server's V2Ray config back to the main screen, which
 * started this screen for request code 102, and closes the list.
 */
public final class CloudImportClickListener implements View.OnClickListener {
    public final PublicServersActivity activity;
    public final ServerInfo server;
    public final AlertDialog dialog;
    public final int kind;

    public CloudImportClickListener(PublicServersActivity activity, ServerInfo server, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.server = server;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        if (this.server.v2rayConfig == null || this.server.v2rayConfig.isEmpty()) {
            Toast.makeText(this.activity, StringResources.error_selecting_server, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("UPDATED_V2RAY_CONFIG_URL", this.server.v2rayConfig));
        Toast.makeText(this.activity, StringResources.server_selected_successfully, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
