/*
 * Edits the remote proxy address, port and optional login, stored in encrypted preferences.
 * onCreate loads the helper and two flags, and onCreateDialog then fills the form from those
 * preferences. The auth checkbox keeps proxyAuthEnabled and the visibility of the login section in
 * step. Save checks the input, writes all five values in one edit, calls
 * MelteRiaMainActivity.refresh and falls through to Cancel's dismiss.
 */
package com.melteria.app.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;

import unnamed.AppPrefsHelper;

public class ProxyRemoteDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Built in onCreate, which runs before onCreateDialog and onClick read from it.
     */
    private AppPrefsHelper settings;

    /**
     * useDefaultPayload only decides the starting visibility of the auth section. proxyAuthEnabled
     * starts from the saved value, follows the checkbox and is written back on Save.
     */
    private boolean useDefaultPayload,proxyAuthEnabled;

    private TextInputEditText proxyIpEdit, proxyPortEdit, authUsernameEdit, authPasswordEdit;

    private LinearLayout authLayout;

    private AppCompatCheckBox userAuthCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside no longer closes the dialog, so a half-typed form is not lost by a
        // stray tap.
        getDialog().setCanceledOnTouchOutside(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_proxy_remote, null,false);

        proxyIpEdit = dialogView.findViewById(R.id.fragment_proxy_remoteProxyIpEdit);
        proxyPortEdit = dialogView.findViewById(R.id.fragment_proxy_remoteProxyPortEdit);
        userAuthCheck = dialogView.findViewById(R.id.fragment_proxy_remoteUserAuthCheck);
        authLayout = dialogView.findViewById(R.id.fragment_proxy_remoteAuthLinearLayout);
        authUsernameEdit = dialogView.findViewById(R.id.fragment_proxy_remoteAuthUsernameEdit);
        authPasswordEdit = dialogView.findViewById(R.id.fragment_proxy_remoteAuthPasswordEdit);
        Button cancelButton = dialogView.findViewById(R.id.fragment_proxy_remoteCancelButton);
        Button okButton = dialogView.findViewById(R.id.fragment_proxy_remoteSaveButton);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // When userDefaultPayload is false the auth section starts hidden; the block at 110 sets
        // its final visibility in either case.
        if (!useDefaultPayload){
            userAuthCheck.setEnabled(true);
            authLayout.setVisibility(View.GONE);
        } else {
            userAuthCheck.setEnabled(true);
        }

        proxyIpEdit.setText(settings.getString("proxyRemote"));

        authUsernameEdit.setText(settings.getString("proxyuser"));

        authPasswordEdit.setText(settings.getString("proxypass"));

        // An empty saved port leaves the port field as the layout inflated it, rather than showing
        // an empty value.
        if (!settings.getString("proxyRemotePort").isEmpty())
            proxyPortEdit.setText(settings.getString("proxyRemotePort"));

        // The listener is attached before the saved state is applied below, so setChecked(true)
        // runs it and shows the section.
        userAuthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                proxyAuthEnabled = checked;
                setAuthLayoutVisible(checked);
            }
        });

        // If the saved flag is false, the section is hidden directly. If it is true,
        // setChecked(true) fires the listener, which sets proxyAuthEnabled to true and makes the
        // section visible.
        if (!proxyAuthEnabled)
            setAuthLayoutVisible(proxyAuthEnabled);
        else
            userAuthCheck.setChecked(true);

        return new AlertDialog.Builder(getContext()).setTitle("Proxy Settings").setView(dialogView).create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_proxy_remoteSaveButton:
                String proxyRemote = proxyIpEdit.getEditableText().toString();
                String proxyPort = proxyPortEdit.getEditableText().toString();
                String proxyUser = authUsernameEdit.getEditableText().toString();
                String proxyPwd = authPasswordEdit.getEditableText().toString();

                // Rejects an empty address, an empty port or a port of exactly "0"; the dialog
                // stays open after the toast. Only the text "0" is compared, so "00" or "abc"
                // pass.
                if (proxyPort == null || proxyPort.isEmpty() || proxyPort.equals("0") || proxyRemote == null || proxyRemote.isEmpty()) {
                    Toast.makeText(getActivity(), "Proxy Not Valid", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With auth on, a missing username or password returns without a message and the
                // dialog stays open.
                if (proxyAuthEnabled && (proxyUser.isEmpty() || proxyPwd.isEmpty())) {
                    return;
                }

                // All five values go in one editor; apply() commits them in memory at once and
                // writes to disk in the background.
                SharedPreferences.Editor editor = settings.getEncryptedPrefs().edit();
                editor.putBoolean("userProxyAuthentication", proxyAuthEnabled);
                editor.putString("proxyRemote", proxyRemote);
                editor.putString("proxyRemotePort", proxyPort);
                editor.putString("proxyuser", proxyUser);
                editor.putString("proxypass", proxyPwd);
                editor.apply();

                // Called with the host activity only after a successful save.
                MelteRiaMainActivity.refresh(getActivity());

                // falls through to dismiss the dialog after saving
            case R.id.fragment_proxy_remoteCancelButton:
                dismiss();

                break;
        }
    }

    private void setAuthLayoutVisible(boolean visible) {
        if (!visible) {
            authLayout.setVisibility(View.GONE);
        } else {
            authLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same helper supplies both getString for filling the fields and getEncryptedPrefs for
        // writing.
        settings = new AppPrefsHelper(getActivity(), 13);
        SharedPreferences prefs = settings.getEncryptedPrefs();

        useDefaultPayload = prefs.getBoolean("userDefaultPayload", false);
        proxyAuthEnabled = prefs.getBoolean("userProxyAuthentication", false);
    }
}
