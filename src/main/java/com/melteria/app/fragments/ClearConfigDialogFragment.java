package com.melteria.app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;

import unnamed.AppPrefsHelper;
import unnamed.ConfigUtils;

public class ClearConfigDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        AlertDialog dialog = builder.create();

        dialog.setTitle(getContext().getString(R.string.attention));
        dialog.setMessage(getContext().getString(R.string.alert_clear_settings));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppPrefsHelper.clearAll(getActivity());
                AppPrefsHelper.restoreDefaults(getActivity());
                ConfigUtils.resetConfig();

                MelteRiaMainActivity.refresh(getActivity());

                Toast.makeText(getContext(), R.string.success_clear_settings, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return dialog;
    }
}
