/*
 * Shows tethering proxy settings kept in encrypted preferences: whether tethering is on, a proxy
 * type, an IP, a port, and sent and received byte totals. onCreate reads the stored values into
 * the views once, and saving is handed to a ButtonClickListener. formatBytes turns the byte totals
 * into readable units.
 */
package com.melteria.app.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import unnamed.ButtonClickListener;
import unnamed.LayoutRes;
import unnamed.AppPrefsHelper;
import unnamed.EncryptedPrefs;
import unnamed.Tun2SocksThread;
import unnamed.ViewIds;

public class TetheringSettingsActivity extends BaseActivity {

	public Switch tetheringSwitch;
	public RadioGroup protocolGroup;
	public EditText ipInput;
	public EditText portInput;
	public TextView trafficStats;
	public EncryptedPrefs preferences;
	/**
	 * Picks the largest binary unit not above the value and shows two decimals, e.g. 1536 gives
	 * "1.50 KB" and 1023 gives "1023 B". String.format uses the default locale, so the decimal
	 * separator may be a comma.
	 */
	public static String formatBytes(long bytes) {
		if (bytes < 1024) return bytes + " B";
		else if (bytes < 1024 * 1024)
			return String.format("%.2f KB", bytes / 1024.0);
		else if (bytes < 1024 * 1024 * 1024)
			return String.format("%.2f MB", bytes / (1024.0 * 1024));
		else
			return String.format("%.2f GB", bytes / (1024.0 * 1024 * 1024));
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_tethering_settings);

		Toolbar toolbar = findViewById(ViewIds.toolbar_main);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		preferences = new AppPrefsHelper(this, 13).getEncryptedPrefs();

		tetheringSwitch = findViewById(ViewIds.switch_enable_tethering);
		protocolGroup = findViewById(ViewIds.radio_proxy_protocol);
		ipInput = findViewById(ViewIds.edit_tethering_ip);
		portInput = findViewById(ViewIds.edit_tethering_port);
		trafficStats = findViewById(ViewIds.text_traffic_stats);
		Button saveButton = findViewById(ViewIds.button_save);

		boolean isTetheringEnabled = preferences.getBoolean("tethering_enabled", false);
		int protocol = preferences.getInt("tethering_proxy_type", 0);
		// The IP field is filled from the detected tether gateway, not from a stored preference.
		String ip = Tun2SocksThread.detectTetherGateway();
		int port = preferences.getInt("tethering_port", 8080);
		tetheringSwitch.setChecked(isTetheringEnabled);
		// Type 1 selects HTTP; any other value, including the default 0, selects SOCKS.
		if (protocol == 1) ((RadioButton) findViewById(ViewIds.radio_http)).setChecked(true);
		else ((RadioButton) findViewById(ViewIds.radio_socks)).setChecked(true);
		ipInput.setText(ip);
		portInput.setText(String.valueOf(port));
		// Totals are read once here, so the text does not change while the screen stays open.
		long tx = preferences.getLong("tethering_tx_bytes", 0);
		long rx = preferences.getLong("tethering_rx_bytes", 0);
		String usageText = "TX: " + formatBytes(tx) + "\nRX: " + formatBytes(rx);
		trafficStats.setText(usageText);

		saveButton.setOnClickListener(new ButtonClickListener(7, this));
	}

}
