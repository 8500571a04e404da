package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Builds an AlertDialog from the AlertDialogParams that its callers fill in. */
public class ThemedDialogBuilder {
    public final AlertDialogParams params;
    private final int theme;

    public ThemedDialogBuilder(Context context) {
        this(context, 0);
    }

    public ThemedDialogBuilder(Context context, int theme) {
        this.params = new AlertDialogParams(context);
        this.theme = theme;
    }

    public ThemedDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context, theme)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setOnCancelListener(params.onCancelListener);
        if (params.positiveButtonText != null) builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        if (params.negativeButtonText != null) builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        return builder.create();
    }
}
