/*
 * Handles the clear-configuration dialog buttons: action 0 only dismisses it, and any other action
 * wipes stored settings and resets the main screen. The reset restores preference defaults, clears
 * session data and cached server entries, blanks the stored V2Ray config, selects the custom
 * spinner entry, re-evaluates the refresh button, broadcasts an update, logs success, and posts a
 * kind-2 fragment task 800 ms later.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.fragments.ClearConfigDialogFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

	public final int action;
	public final ClearConfigDialogFragment dialog;

	public DialogClickHandler(ClearConfigDialogFragment dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ClearConfigDialogFragment fragment = this.dialog;
		switch (this.action) {
			case 0:
				fragment.dismiss();
				break;
			default:
				AppPrefsHelper.resetPreferenceDefaults(fragment.getContext());
				AppPrefsHelper.clearSessionData(fragment.getContext());

				// Also clear persisted free-servers cache and last loaded entry
				try {
					// getContext returns null once the fragment is detached; the check and the
					// catch-all keep a detached fragment or a failing prefs call from aborting the
					// rest of the reset.
					if (fragment.getContext() != null) {
						fragment.getContext().getSharedPreferences("free_servers_cache", Context.MODE_PRIVATE)
								.edit().remove("data").remove("ping_cache").apply();
						fragment.getContext().getSharedPreferences("melteria_config", Context.MODE_PRIVATE)
								.edit()
								.remove("last_ssh_spinner_sel")
								.remove("gen_ssh_user")
								.remove("gen_ssh_pass")
								.remove("gen_ssh_exp")
								.apply();
					}
				} catch (Exception ignored) {}

				// Clear in-memory V2Ray server config and reset UI inputs immediately.
				if (fragment.getActivity() instanceof MelteRiaMainActivity) {
					MelteRiaMainActivity main = (MelteRiaMainActivity) fragment.getActivity();
					if (main.v2rayConfigEdit != null) {
						main.v2rayConfigEdit.setText("");
						main.v2rayConfigEdit.setTag(null);
					}
					// Ensure persisted v2ray config is cleared
					EncryptedPrefs encryptedPrefs = new AppPrefsHelper(fragment.getContext(), 13).getEncryptedPrefs();
					SharedPreferences.Editor editor = encryptedPrefs.preferences.edit();
					// Stores the encoded form of an empty value rather than removing the entry, so
					// the key stays present.
					editor.putString(EncryptedPrefs.encodeKey("v2rayjson"), encryptedPrefs.encodeValue(""));
					editor.apply();
					// Reset input field styles
					main.resetInputStyles();
					// Reset server spinner and refresh button state so UI updates immediately
					try {
						if (main.serverSpinner != null) {
							EncryptedPrefs prefs = main.prefs;
							SharedPreferences.Editor spinnerEditor = prefs.preferences.edit();
							// Writes __CUSTOM__ as the last spinner selection through the
							// activity's encrypted prefs, then rebuilds the spinner and queues a
							// kind-2 activity task behind the spinner's pending work.
							spinnerEditor.putString(EncryptedPrefs.encodeKey("last_ssh_spinner_sel"), prefs.encodeValue("__CUSTOM__"));
							spinnerEditor.apply();
							main.refreshServerSpinner(null);
							main.serverSpinner.post(new MainActivityTask(main, 2));
						}
						if (main.refreshServersButton != null) {
							boolean protectionEnabled = main.prefs.getBoolean("protectionConfig", false);
							boolean isPasswordInputted = main.prefs.getBoolean("inputPassword", false);
							// Protection on with no password entered gives false; every other pair
							// of flags gives true.
							boolean enabled = !protectionEnabled || isPasswordInputted;
							main.refreshServersButton.setEnabled(enabled);
						}
					} catch (Exception e) {
						// Failures while resetting the spinner are ignored
						e.getMessage();
					}
				}

				MelteRiaMainActivity.sendMainUpdateBroadcast(fragment.getContext());

				DebugLog.logResource(StringResources.success_clear_settings);

				Handler progressHandler = new Handler();
				int timeDelay = 800;
				// The Handler binds to the calling thread's looper, so the kind-2 task on the
				// fragment runs there 800 ms after the reset.
				progressHandler.postDelayed(new TargetRunnable(2, fragment), timeDelay);
				break;
		}
	}
}
