package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.melteria.app.activities.ConfigExportFileActivity;
import com.melteria.app.activities.ConfigImportFileActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int tag;
    public final Object target;

    public DialogCancelListener(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        switch (this.tag) {
            case 0:
                ConfigExportFileActivity activity = (ConfigExportFileActivity) this.target;
                activity.expiryMillis = 0L;
                CompoundButton validateCheck = activity.validateCheck;
                if (validateCheck != null) {
                    validateCheck.setChecked(false);
                    return;
                }
                return;
            case 1:
                ((ConfigImportFileActivity) this.target).finish();
                return;
        }
    }
}
