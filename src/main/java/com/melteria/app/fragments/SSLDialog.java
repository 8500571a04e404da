/*
 * Edits the SSL host and protocol kept in encrypted preferences. The dialog shows the saved host
 * in a text field and a spinner of five fixed protocol names, preselecting the saved one. The
 * spinner's listener keeps selectedProtocol current. OK saves host and protocol only when the host
 * is non-empty, then calls MelteRiaMainActivity.refresh and dismisses. Cancel just dismisses.
 */
package com.melteria.app.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.R;

import java.util.ArrayList;

import unnamed.AppPrefsHelper;

public class SSLDialog extends DialogFragment implements View.OnClickListener {
    private ArrayList<String> protocolList;

    private TextInputEditText hostEdit;

    private AppPrefsHelper settings;

    /**
     * Matches the first spinner entry, so the value is valid even before the spinner reports a
     * selection.
     */
    private String selectedProtocol = "TLSv1";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ssl, null,false);

        hostEdit = dialogView.findViewById(R.id.fragment_host_sniHostTextInput);
        // Relies on settings, which onCreate sets before onCreateDialog runs.
        hostEdit.setText(settings.getString("sslHost"));

        Button cancelButton = dialogView.findViewById(R.id.fragment_host_sniCancelButton);
        Button okButton = dialogView.findViewById(R.id.fragment_host_sniOkButton);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        AppCompatSpinner protocolSpinner = dialogView.findViewById(R.id.fragment_host_sniSSLProtocolSpinner);

        // The list order fixes the spinner positions, 0 for TLSv1 up to 4 for SSLv3, which the
        // lookup at 241 depends on.
        protocolList = new ArrayList<>();
        protocolList.add("TLSv1");
        protocolList.add("TLSv1.1");
        protocolList.add("TLSv1.2");
        protocolList.add("TLSv1.3");
        protocolList.add("SSLv3");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, protocolList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        protocolSpinner.setAdapter(adapter);

        protocolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text of the chosen item, such as "TLSv1.2", is what OK stores under
                // sslProtocol.
                selectedProtocol = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // indexOf gives -1 for a saved value not in the list, including an empty one, and Math.max
        // turns that into 0 (TLSv1). A saved "SSLv3" selects position 4.
        protocolSpinner.setSelection(Math.max(0, protocolList.indexOf(settings.getString("sslProtocol"))));

        return new AlertDialog.Builder(getContext()).setTitle("SSL Settings").setView(dialogView).create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_host_sniCancelButton:
                dismiss();
                break;
            case R.id.fragment_host_sniOkButton:
                String host = hostEdit.getText().toString();

                // An empty host shows an error and keeps the dialog open, and nothing is saved,
                // not even the protocol.
                if (host.isEmpty())  {
                    Toast.makeText(getActivity(), R.string.error_empty_value, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = settings.getEncryptedPrefs().edit();
                    editor.putString("sslHost", host);
                    editor.putString("sslProtocol", selectedProtocol);
                    editor.apply();

                    MelteRiaMainActivity.refresh(getActivity());

                    dismiss();
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppPrefsHelper(getActivity(), 13);
        SharedPreferences prefs = settings.getEncryptedPrefs();
    }
}
