package com.melteria.app.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melteria.app.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.AlertDialogParams;
import unnamed.ConfigFileUtils;
import unnamed.ConfigImportRunnable;
import unnamed.DialogCancelListener;
import unnamed.DrawableRes;
import unnamed.ImportDialogClickListener;
import unnamed.StringResources;
import unnamed.ThemedDialogBuilder;
import unnamed.ViewIds;

/**
 * Lists the folders and .tnl files of the export folder; picking a file imports it (see
 * ConfigFileUtils.applyConfig) and closes the screen with RESULT_OK. The integrity check runs from
 * start as on the settings screen (ConfigImportRunnable).
 */
public class ConfigImportFileActivity extends BaseActivity {
	public final Handler    mainHandler = new Handler(Looper.getMainLooper());
	public final List<File> files       = new ArrayList<>();
	public       File       rootDirectory;
	public       File       currentDirectory;
	public       RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootDirectory = new File(Environment.getExternalStorageDirectory(), "MelteRia");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			rootDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MelteRia");
		}
		setContentView(R.layout.activity_config_import);
		setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar_main));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(StringResources.select_file_setting);
		RecyclerView list = findViewById(ViewIds.rvMain_ManagerList);
		list.setLayoutManager(new LinearLayoutManager(this));
		adapter = new FileAdapter();
		list.setAdapter(adapter);
		// Below API 33 the folder needs storage access; it is asked for with request code 1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			ThemedDialogBuilder builder = new ThemedDialogBuilder(this);
			AlertDialogParams params = builder.params;
			params.title = getString(StringResources.title_permission_request);
			params.message = getString(StringResources.message_permission_request);
			params.negativeButtonText = getString(StringResources.cancel);
			params.negativeButtonListener = new ImportDialogClickListener(this, 1);
			params.onCancelListener = new DialogCancelListener(1, this);
			builder.setPositiveButton(getString(StringResources.ok), new ImportDialogClickListener(this, 0));
			builder.create().show();
		} else {
			showDirectory(rootDirectory);
		}
		startSecurityCheck();
	}

	/** Schedules the next integrity check 100-599 ms from now. */
	public final void startSecurityCheck() {
		if (!isFinishing() && !isDestroyed()) {
			mainHandler.postDelayed(new ConfigImportRunnable(this, 1), new SecureRandom().nextInt(500) + 100);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showDirectory(rootDirectory);
			} else {
				finish();
			}
		}
	}

	public final void showDirectory(File directory) {
		currentDirectory = directory;
		files.clear();
		if (!directory.equals(rootDirectory) && directory.getParentFile() != null) {
			files.add(directory.getParentFile());
		}
		File[] children = directory.listFiles(file -> file.isDirectory() || file.getName().endsWith(".tnl"));
		if (children != null) {
			Arrays.sort(children);
			files.addAll(Arrays.asList(children));
		}
		adapter.notifyDataSetChanged();
	}

	public final void importFile(File file) {
		int error;
		try {
			error = ConfigFileUtils.applyConfig(this, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			error = StringResources.error_file_not_found;
		}
		if (error != 0) {
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(this, StringResources.success_import_settings, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public final void onDestroy() {
		mainHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_manager, parent, false)) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			File file = files.get(position);
			View item = holder.itemView;
			boolean parent = file.equals(currentDirectory.getParentFile());
			((TextView) item.findViewById(ViewIds.tvManagerAdapter_FolderName)).setText(parent ? ".." : file.getName());
			((TextView) item.findViewById(ViewIds.tvManagerAdapter_FolderNameDate)).setText(DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
			((ImageView) item.findViewById(ViewIds.ivManagerAdapter_ImageIcon)).setImageResource(file.isDirectory() ? DrawableRes.ic_folder : DrawableRes.ic_file_settings);
			item.findViewById(ViewIds.listitemmanagerLinearLayout1).setOnClickListener(v -> {
				if (file.isDirectory()) {
					showDirectory(file);
				} else {
					importFile(file);
				}
			});
		}

		@Override
		public int getItemCount() {
			return files.size();
		}
	}
}
