/*
 * Shows a confirmation dialog with the attention title, the alert_clear_settings message and Yes
 * and No buttons. Both buttons share one DialogClickHandler type, built with this fragment and a
 * code: 1 for Yes and 0 for No.
 */
package com.melteria.app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melteria.app.R;

import unnamed.DialogClickHandler;

public class ClearConfigDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created empty and then set up through its own setters rather than through
        // the builder.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();

        dialog.setTitle(getContext().getString(R.string.attention));
        dialog.setMessage(getContext().getString(R.string.alert_clear_settings));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.yes), new DialogClickHandler(this, 1));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.no), new DialogClickHandler(this, 0));
        return dialog;
    }
}
