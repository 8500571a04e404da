package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** A dialog button that closes its dialog: 0 the server notice, 1 the server details' cancel. */
public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public DismissDialogListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
