/*
 * Collects export options from check boxes and text fields into this activity's fields, then
 * writes the configuration to a .tnl file in an app folder on external storage. onCreate finds the
 * views, sets their starting enabled states, and wires every check box to onCheckedChanged and the
 * export button to onClick. Below API 33 it also asks for storage write permission if it is
 * missing. onCheckedChanged keeps the boolean fields in step with the boxes, and the protected box
 * gates most other options through applyBlockState. onClick checks the name and HWID, clears
 * expiry for unprotected exports, and calls exportSettings, which prepares the folder and target
 * file and passes every option field to ConfigFileUtils.exportConfig with an open stream.
 */
package com.melteria.app.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.CompletionCallback;
import unnamed.DebugLog;
import unnamed.AlertDialogParams;
import unnamed.AppPrefsHelper;
import unnamed.ConfigFileUtils;
import unnamed.DateSetListener;
import unnamed.DatePositiveListener;
import unnamed.DialogCancelListener;
import unnamed.LayoutRes;
import unnamed.StorageDialogClickListener;
import unnamed.StringResources;
import unnamed.StringResourceIds;
import unnamed.ThemedDialogBuilder;
import unnamed.ViewIds;

public class ConfigExportFileActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Value expiryMillis is reset to when the validity box is unchecked.
	 */
	public static final int                  DEFAULT_ZERO          = 0;
	public               TextView            validateText;
	public               EditText            nameEdit;
	public               EditText            messageEdit;
	public               File                exportDirectory;
	public               ProgressDialog      progressDialog;
	public               AppPrefsHelper      settingsHelper;
	public               AppCompatCheckBox   validateCheck;
	public               Button              exportButton;
	public               EditText            uuidEdit;
	public               TextInputLayout     uuidLayout;
	public               boolean             protectedEnabled      = false;
	public               String              message               = "";
	public               String              hwid                  = "";
	public               boolean             showLoginScreen       = false;
	public               boolean             blockRoot             = false;
	public               boolean             showLoginHome         = false;
	public               boolean             lockHost              = false;
	public               boolean             lockHwid              = false;
	public               boolean             unlockV2ray           = false;
	public               boolean             cloudConfig           = false;
	public               boolean             cloudDeleteAfterDownload = false;
	public               boolean             cloudConfigPublic     = false;
	/**
	 * Zero means no expiry. Checking the validity box sets it to one day ahead, and onClick forces
	 * it back to zero for unprotected exports.
	 */
	public               long                expiryMillis          = 0;
	/**
	 * Views whose enabled state follows the protected box. applyBlockState enables them when
	 * protection is on and disables them when it is off.
	 */
	public final         int[]               blockDisableIds       = new int[]{
			ViewIds.activity_config_exportValidateCheck,
			ViewIds.activity_config_exportValidateText,
			ViewIds.activity_config_exportMessageEdit,
			ViewIds.activity_config_exportLayoutMessageEdit,
			ViewIds.activity_config_exportBlockRootCheck,
			ViewIds.activity_config_exportShowLoginScreenCheck,
			ViewIds.activity_config_exportLockHWID,
			ViewIds.activity_config_unlockV2ray,
			ViewIds.activity_config_exportCloudConfig,
			ViewIds.activity_config_exportCloudConfigDeleteAfterDownload,
			ViewIds.activity_config_exportCloudConfigPublic
	};
	/**
	 * Boxes cleared when protection is turned off. Each clear fires onCheckedChanged, which resets
	 * the matching field, so no protected-only option stays set in the fields.
	 */
	public final         int[]               blockUncheckIds        = new int[]{
			ViewIds.activity_config_exportValidateCheck,
			ViewIds.activity_config_exportBlockRootCheck,
			ViewIds.activity_config_exportShowLoginScreenCheck,
			ViewIds.activity_config_exportLockHost,
			ViewIds.activity_config_exportLockHWID,
			ViewIds.activity_config_unlockV2ray,
			ViewIds.activity_config_exportCloudConfig,
			ViewIds.activity_config_exportCloudConfigDeleteAfterDownload,
			ViewIds.activity_config_exportCloudConfigPublic
	};
	/**
	 * Enabled only while the show-login-screen box is checked.
	 */
	public final         int[]               showLoginIds          = new int[]{
			ViewIds.activity_config_exportShowLoginHome,
	};
	/**
	 * Enabled only while the show-login-screen box is checked. It also appears in blockUncheckIds,
	 * so it is cleared when protection is turned off.
	 */
	public final         int[]               lockIds               = new int[]{
			ViewIds.activity_config_exportLockHost,
	};

	/**
	 * The toolbar up arrow behaves like the back button.
	 */
	@Override
	public final boolean onSupportNavigateUp() {
		super.onBackPressed();
		return true;
	}


	/**
	 * Throws IOException when storage isn't mounted (using the permission-required message) or
	 * when the folder can't be created, so onClick can report the error. Nothing is written in
	 * either case.
	 */
	public final void exportSettings(String fileName) throws IOException {
		String  state        = Environment.getExternalStorageState();
		boolean dirAvailable = false;
		boolean target       = Environment.MEDIA_MOUNTED.equals(state);

		if (target) {
			if (!exportDirectory.exists()) {
				if (exportDirectory.mkdirs()) {
					dirAvailable = true;
				} else {
					throw new IOException("Error creating directory");
				}
			} else {
				dirAvailable = true;
			}
		}

		if (!dirAvailable) {
			throw new IOException(getString(StringResources.error_permission_writer_required));
		}

		// The target is the user's name plus ".tnl". For example, "work" becomes "work.tnl" in
		// exportDirectory.
		File exportFile = new File(exportDirectory, fileName + ".tnl");
		exportFile.getAbsolutePath();
		exportFile.exists();

		// A file that deletes successfully is simply replaced. Only a failed delete leads to the
		// "work_yyyyMMdd_HHmmss.tnl" form, and exportConfig still receives the plain name "work".
		if (exportFile.exists() && !exportFile.delete()) {
			// An existing file that can't be deleted gets a timestamped name instead
			SimpleDateFormat sdf     = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
			String           newName = fileName + "_" + sdf.format(new Date());
			exportFile = new File(exportDirectory, newName + ".tnl");
			exportFile.getAbsolutePath();
		}

		// Stores the message so onCreate can fill the message field with it next time.
		if (protectedEnabled) {
			SharedPreferences.Editor editor = settingsHelper.prefs.edit();
			editor.putString("msgConfigExport", message);
			editor.apply();
		}

		try {
			// The dialog is not cancelable, so the user can't dismiss it mid-export. On
			// IOException, onClick dismisses it.
			progressDialog.setMessage("Exporting configuration...");
			progressDialog.setCancelable(false);
			progressDialog.show();

			FileOutputStream out = new FileOutputStream(exportFile);
			ConfigFileUtils.exportConfig(fileName, out, this, protectedEnabled, showLoginScreen, blockRoot, message, expiryMillis, showLoginHome,
					lockHost, lockHwid, hwid, unlockV2ray, cloudConfig, cloudDeleteAfterDownload, cloudConfigPublic, new CompletionCallback(0, this));

		} catch (IOException e) {
			// If export failed, we might have left a garbage file, try to clean up
			exportFile.delete();
			throw e; // Re-throw to be handled by onClick
		}
	}

	/**
	 * When block is true (protection on), shows a notice and enables the protected-only views.
	 * When false, it first unchecks the boxes, while their listeners can still reset the fields,
	 * and then disables the views.
	 */
	public final void applyBlockState(final boolean block) {
		if (block) {
			Toast.makeText(this, StringResources.alert_block_settings, Toast.LENGTH_LONG).show();
		} else {
			CheckBox checkBox;
			for (int id : blockUncheckIds) {
				checkBox = findViewById(id);
				checkBox.setChecked(false);
			}
		}

		View view;
		for (int id : blockDisableIds) {
			view = findViewById(id);
			view.setEnabled(block);
		}
	}

	@Override
	public final void onCheckedChanged(final CompoundButton checkbox, final boolean isChecked) {
		final int id = checkbox.getId();
		if (id == ViewIds.activity_config_exportValidateCheck) {
			if (isChecked) {
				// Presets the picker to exactly 86400000 ms (one day) after now. For example,
				// checking the box on day D at 10:00 sets expiryMillis to day D+1 at 10:00 before
				// any date is picked.
				Calendar calendar         = Calendar.getInstance();
				long     currentTimeMillis = calendar.getTimeInMillis();
				calendar.setTimeInMillis(currentTimeMillis + 86400000L);

				int year  = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day   = calendar.get(Calendar.DAY_OF_MONTH);
				expiryMillis = calendar.getTimeInMillis();

				DatePickerDialog datePicker = new DatePickerDialog(this, new DateSetListener(this), year, month, day);
				// The positive listener gets the time the box was checked, so it has the same
				// starting instant used for the default.
				datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(StringResources.ok), new DatePositiveListener(this, datePicker, currentTimeMillis));
				datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(StringResources.cancel), new StorageDialogClickListener(this, 0));
				datePicker.setOnCancelListener(new DialogCancelListener(0, this));
				datePicker.show();
			} else {
				// Unchecking drops the expiry and hides and clears the text that shows the chosen
				// date.
				expiryMillis = DEFAULT_ZERO;
				if (validateText != null) {
					validateText.setVisibility(View.INVISIBLE);
					validateText.setText("");
				}
			}
		} else if (id == ViewIds.activity_config_exportProtectedCheck) {
			protectedEnabled = isChecked;
			// Turning protection off cascades through applyBlockState. The unchecks land back here
			// and reset each option field.
			applyBlockState(isChecked);
		} else {
			View view;
			// Show-login-home and lock-host can only be enabled while the login screen is shown.
			if (id == ViewIds.activity_config_exportShowLoginScreenCheck) {
				showLoginScreen = isChecked;
				for (int viewId : showLoginIds) {
					view = findViewById(viewId);
					view.setEnabled(isChecked);
				}

				for (int viewId : lockIds) {
					view = findViewById(viewId);
					view.setEnabled(isChecked);
				}
			} else if (id == ViewIds.activity_config_exportBlockRootCheck) {
				blockRoot = isChecked;
			} else if (id == ViewIds.activity_config_exportShowLoginHome) {
				showLoginHome = isChecked;
			} else if (id == ViewIds.activity_config_exportLockHost) {
				lockHost = isChecked;
			} else if (id == ViewIds.activity_config_exportLockHWID) {
				lockHwid = isChecked;
				// Captures the HWID at toggle time and enables its input layout. onClick reads the
				// field again for protected exports.
				hwid = uuidEdit.getText().toString();
				uuidLayout.setEnabled(isChecked);
			} else if (id == ViewIds.activity_config_unlockV2ray) {
				unlockV2ray = isChecked;
			} else if (id == ViewIds.activity_config_exportCloudConfig) {
				cloudConfig = isChecked;
			} else if (id == ViewIds.activity_config_exportCloudConfigDeleteAfterDownload) {
				cloudDeleteAfterDownload = isChecked;
			} else if (id == ViewIds.activity_config_exportCloudConfigPublic) {
				cloudConfigPublic = isChecked;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();

		if (id == ViewIds.activity_config_exportButton) {
			if (exportButton != null && !exportButton.isEnabled()) {
				Toast.makeText(this, "Cannot export while using inbuilt server", Toast.LENGTH_SHORT).show();
				return;
			}
			String fileName = nameEdit.getText().toString();
			// Message and HWID are sent only for protected exports. Otherwise both are blank.
			message = protectedEnabled ? messageEdit.getText().toString() : "";
			hwid = protectedEnabled ? uuidEdit.getText().toString() : "";

			// Turning protection off unchecks Lock-HWID, so only a protected export with an empty
			// hwid is refused here.
			if (lockHwid && hwid.isEmpty()) {
				Toast.makeText(this, StringResources.hw_id_empty, Toast.LENGTH_SHORT).show();
				return;
			}

			if (fileName.isEmpty()) {
				Toast.makeText(this, StringResources.error_empty_name_file, Toast.LENGTH_SHORT).show();
			} else {
				// Unprotected exports never carry an expiry, and a negative value is treated as no
				// expiry (zero).
				if (!protectedEnabled || expiryMillis < 0L) {
					expiryMillis = 0L;
				}

				try {
					exportSettings(fileName);
				} catch (IOException e) {
					// An IOException message containing "File exists" is reported as a duplicate
					// name. Any other failure gets the generic export error.
					if (e.getMessage() != null && e.getMessage().contains("File exists")) {
						Toast.makeText(this, "Duplicate file name. Please choose a new one.", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, StringResources.error_export_settings, Toast.LENGTH_SHORT).show();
					}
					DebugLog.logError("Error exporting settings: " + e.getMessage());
					// Dismisses only a dialog that is showing while the activity is still alive.
					// An IllegalArgumentException from dismiss is ignored so the error path can't
					// crash.
					if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
						try {
							progressDialog.dismiss();
						} catch (IllegalArgumentException e1) {
							e1.getMessage();
						}
					}
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Below API 30 the folder is MelteRia at the storage root. From API 30 it is MelteRia
		// under Downloads.
		exportDirectory = new File(Environment.getExternalStorageDirectory(), "MelteRia");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			exportDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MelteRia");
		}

		this.settingsHelper = new AppPrefsHelper(this, 13);
		setContentView(LayoutRes.activity_config_export);
		Toolbar toolbar = findViewById(ViewIds.toolbar_main);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		View layout = findViewById(ViewIds.activity_config_exportMainLinearLayout);
		// Moves initial focus to the main layout instead of the name field.
		layout.requestFocus();
		nameEdit = findViewById(ViewIds.activity_config_exportNameEdit);
		AppCompatCheckBox protectedCheck = findViewById(ViewIds.activity_config_exportProtectedCheck);
		validateCheck = findViewById(ViewIds.activity_config_exportValidateCheck);
		validateText = findViewById(ViewIds.activity_config_exportValidateText);
		messageEdit = findViewById(ViewIds.activity_config_exportMessageEdit);
		uuidEdit = findViewById(ViewIds.activity_config_exportcUUID);
		exportButton = findViewById(ViewIds.activity_config_exportButton);
		AppCompatCheckBox showLoginScreenCheck = findViewById(ViewIds.activity_config_exportShowLoginScreenCheck);
		AppCompatCheckBox blockRootCheck = findViewById(ViewIds.activity_config_exportBlockRootCheck);
		AppCompatCheckBox showLoginHomeCheck = findViewById(ViewIds.activity_config_exportShowLoginHome);
		AppCompatCheckBox lockHostCheck = findViewById(ViewIds.activity_config_exportLockHost);
		AppCompatCheckBox lockHwidCheck = findViewById(ViewIds.activity_config_exportLockHWID);
		AppCompatCheckBox unlockV2rayCheck = findViewById(ViewIds.activity_config_unlockV2ray);
		AppCompatCheckBox cloudConfigCheck = findViewById(ViewIds.activity_config_exportCloudConfig);
		AppCompatCheckBox cloudConfigPublicCheck = findViewById(ViewIds.activity_config_exportCloudConfigPublic);
		AppCompatCheckBox cloudDeleteCheck = findViewById(ViewIds.activity_config_exportCloudConfigDeleteAfterDownload);
		this.uuidLayout = findViewById(ViewIds.activity_config_exportLayoutcUUID);

		// Dependent controls start disabled to match their unchecked parent boxes
		// (show-login-screen and lock-HWID).
		showLoginHomeCheck.setEnabled(false);
		lockHostCheck.setEnabled(false);
		uuidLayout.setEnabled(false);
		// Runs before any check-box listener is attached, so the unchecks here fire no callbacks.
		// The call only sets the starting state and disables the protected-only views.
		applyBlockState(false);
		// Restores the message saved by the last protected export, or an empty string.
		messageEdit.setText(settingsHelper.prefs.getString("msgConfigExport", ""));
		validateCheck.setOnCheckedChangeListener(this);
		protectedCheck.setOnCheckedChangeListener(this);
		exportButton.setOnClickListener(this);


		try {
			boolean hasInbuiltServer = false;
			SharedPreferences prefs = settingsHelper.prefs;
			String lastServer = prefs.getString("last_ssh_spinner_sel", "__CUSTOM__");
			// Any saved server selection other than the three marker values counts as an inbuilt
			// server. The only effect is the warning toast, since the button is enabled in every
			// case.
			if (lastServer != null && !lastServer.equals("__CUSTOM__") && !"__NONE__".equals(lastServer) && !"__UPDATING__".equals(lastServer)) {
				hasInbuiltServer = true;
			}

			if (exportButton != null) {
				exportButton.setEnabled(true);
				exportButton.setAlpha(1.0f);
			}


			if (hasInbuiltServer) {
				Toast.makeText(this, "Exporting with inbuilt server: username and password will NOT be included", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// The remaining listeners are attached only after the starting state is set.
		showLoginScreenCheck.setOnCheckedChangeListener(this);
		blockRootCheck.setOnCheckedChangeListener(this);
		showLoginHomeCheck.setOnCheckedChangeListener(this);
		lockHostCheck.setOnCheckedChangeListener(this);
		lockHwidCheck.setOnCheckedChangeListener(this);
		unlockV2rayCheck.setOnCheckedChangeListener(this);
		cloudConfigCheck.setOnCheckedChangeListener(this);
		cloudConfigPublicCheck.setOnCheckedChangeListener(this);
		cloudDeleteCheck.setOnCheckedChangeListener(this);
		((TextView) findViewById(ViewIds.savedTo)).setText(String.valueOf(exportDirectory));
		this.progressDialog = new ProgressDialog(this);
		// Permission is checked only below API 33. If a rationale should be shown, a dialog
		// explains it first. Otherwise the permission is requested directly with code 100.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				String message = getString(StringResourceIds.error_request_permission);
				StorageDialogClickListener okListener = new StorageDialogClickListener(this, 1);
				ThemedDialogBuilder alertDialogBuilder = new ThemedDialogBuilder(this);
				AlertDialogParams params = alertDialogBuilder.params;
				params.message = message;
				alertDialogBuilder.setPositiveButton(getString(StringResourceIds.ok), okListener);
				params.negativeButtonText = getString(StringResourceIds.cancel);
				params.negativeButtonListener = null;
				alertDialogBuilder.create().show();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
			}
		}
	}
}
