package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What a ThemedDialogBuilder's dialog shows. */
public class AlertDialogParams {
    public final Context context;
    public CharSequence title, message, positiveButtonText, negativeButtonText;
    public View view;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnClickListener positiveButtonListener, negativeButtonListener;

    public AlertDialogParams(Context context) {
        this.context = context;
    }
}
