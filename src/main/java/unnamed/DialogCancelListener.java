package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.melteria.app.activities.ConfigExportFileActivity;
import com.melteria.app.activities.ConfigImportFileActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int tag;
    public final Object target;

    public DialogCancelListener(int i, Object obj) {
        this.tag = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.tag;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConfigExportFileActivity configExportFileActivity = (ConfigExportFileActivity) obj;
                configExportFileActivity.expiryMillis = 0L;
                CompoundButton compoundButton = configExportFileActivity.validateCheck;
                if (compoundButton != null) {
                    compoundButton.setChecked(false);
                    return;
                }
                return;
            case 1:
                ((ConfigImportFileActivity) obj).finish();
                return;
        }
    }
}
