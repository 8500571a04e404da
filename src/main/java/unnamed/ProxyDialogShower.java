package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.melteria.app.MelteRiaMainActivity;

public class ProxyDialogShower extends DialogShower implements View.OnClickListener {
    public AppPrefsHelper prefs;
    public LinearLayout authLayout;
    public AppCompatCheckBox cb;
    public TextInputEditText ipeditText;
    public TextInputEditText portedit;
    public TextInputEditText userEditText;
    public TextInputEditText passEditText;
    public boolean default_payload;
    public boolean proxy_auth;

    @Override
    public final Dialog onCreateDialog() {
        View inflate = LayoutInflater.from(getContext()).inflate(LayoutRes.fragment_proxy_remote, null);
        ipeditText = inflate.findViewById(ViewIds.fragment_proxy_remoteProxyIpEdit);
        portedit = inflate.findViewById(ViewIds.fragment_proxy_remoteProxyPortEdit);
        cb = inflate.findViewById(ViewIds.fragment_proxy_remoteUserAuthCheck);
        authLayout = inflate.findViewById(ViewIds.fragment_proxy_remoteAuthLinearLayout);
        userEditText = inflate.findViewById(ViewIds.fragment_proxy_remoteAuthUsernameEdit);
        passEditText = inflate.findViewById(ViewIds.fragment_proxy_remoteAuthPasswordEdit);
        Button cancelBtn = inflate.findViewById(ViewIds.fragment_proxy_remoteCancelButton);
        Button btnsave = inflate.findViewById(ViewIds.fragment_proxy_remoteSaveButton);

        Dialog dialog;
        cancelBtn.setOnClickListener(ProxyDialogShower.this);
        btnsave.setOnClickListener(ProxyDialogShower.this);
        if (default_payload == true) {
            cb.setEnabled(true);
        } else {
            cb.setEnabled(true);
            authLayout.setVisibility(View.GONE);
        }
        ipeditText.setText(prefs.getString("proxyRemote"));
        userEditText.setText(prefs.getString("proxyuser"));
        passEditText.setText(prefs.getString("proxypass"));
        if (!prefs.getString("proxyRemotePort").isEmpty()) {
            portedit.setText(prefs.getString("proxyRemotePort"));
        }
        cb.setOnCheckedChangeListener(new CheckChangeHandler(2, this));
        if (proxy_auth == false) {
            authLayout.setVisibility(proxy_auth == false ? View.GONE : View.VISIBLE);
        } else {
            cb.setChecked(true);
        }
        ThemedDialogBuilder themedDialogBuilder = new ThemedDialogBuilder(getActivity(), StyleIds.dialogStyle);
        ((AlertDialogParams)themedDialogBuilder.params).title = "Proxy Settings";
        ((AlertDialogParams)themedDialogBuilder.params).view = inflate;
        dialog = themedDialogBuilder.create();
        dialog.show();
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.fragment_proxy_remoteSaveButton) {
            String string = ipeditText.getEditableText().toString();
            String string2 = portedit.getEditableText().toString();
            String string3 = userEditText.getEditableText().toString();
            String string4 = passEditText.getEditableText().toString();
            if (string2 != null && !string2.isEmpty() && !string2.equals("0") && string != null && !string.isEmpty()) {
                if (!proxy_auth || !string3.isEmpty() && !string4.isEmpty()) {
                    SettingsEditor edit = new SettingsEditor(prefs.getEncryptedPrefs());
                    edit.putBoolean("userProxyAuthentication", proxy_auth);
                    edit.putString("proxyRemote", string);
                    edit.putString("proxyRemotePort", string2);
                    edit.putString("proxyuser", string3);
                    edit.putString("proxypass", string4);
                    edit.apply();
                    MelteRiaMainActivity.onSettingsChanged(getContext());
                    dismissDialog(false, false);
                }
            } else {
                Toast.makeText(getContext(), "Proxy Not Valid", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.fragment_proxy_remoteCancelButton) {
            dismissDialog(false, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prefs = new AppPrefsHelper(getContext(), 13);
        EncryptedPrefs preferences = prefs.getEncryptedPrefs();
        default_payload = preferences.getBoolean("userDefaultPayload", false);
        proxy_auth = preferences.getBoolean("userProxyAuthentication", false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        currentDialog.setCanceledOnTouchOutside(false);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
