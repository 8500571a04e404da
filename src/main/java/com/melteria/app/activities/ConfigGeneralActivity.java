/*
 * Hosts a preference screen: the general settings by default, or the SSH settings when launched
 * with the "openSSHScreen" action. Sub-screens opened from a preference replace the current
 * fragment and go on the back stack. After creation a task is posted on the main handler after a
 * random delay, and onDestroy removes pending callbacks so it can't run after the activity is
 * gone.
 */
package com.melteria.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melteria.app.preference.SettingsPreference;
import com.melteria.app.preference.SettingsSSHPreference;

import java.security.SecureRandom;

import unnamed.AppPrefsHelper;
import unnamed.LayoutRes;
import unnamed.RandomDelayRunnable;
import unnamed.StringResources;
import unnamed.ViewIds;

public class ConfigGeneralActivity extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
	public static final int            TARGET_REQUEST_CODE = 0;
	/**
	 * All delayed posts go through this handler so onDestroy can remove them together.
	 */
	public final         Handler       mainHandler   = new Handler(Looper.getMainLooper());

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

	/** Opens the sub-screen a preference names (its fragment attribute) in place of the current one. */
	@Override
	public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
		Bundle targetArgs = pref.getExtras();
		Fragment fragment = Fragment.instantiate(this, pref.getFragment(), targetArgs);
		// The calling fragment becomes the target with request code 0, so the sub-screen can refer
		// back to it.
		fragment.setTargetFragment(caller, TARGET_REQUEST_CODE);
		getSupportFragmentManager().beginTransaction()
				.replace(ViewIds.fragment_configLinearLayout, fragment)
				.addToBackStack(null)
				.commit();
		return true;
	}

	public final void postRandomDelayed() {
		// Skips posting once the activity is finishing or destroyed.
		if (!isFinishing() && !isDestroyed()) {
			// Runs the task after a random delay of 100-599 ms
			SecureRandom random = new SecureRandom();
			int          delay  = random.nextInt(500) + 100;
			RandomDelayRunnable delayRunnable = new RandomDelayRunnable(this, 0);
			mainHandler.postDelayed(delayRunnable, delay);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The helper is built before super.onCreate, and the instance isn't kept.
		new AppPrefsHelper(this, 13);
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_config);
		PreferenceFragmentCompat fragment = new SettingsPreference();
		String action = getIntent().getAction();
		if (action != null && action.equals("openSSHScreen")) {
			setTitle(StringResources.settings_ssh);
			fragment = new SettingsSSHPreference();
		}

		// Added rather than replaced, as the first fragment in the container.
		getSupportFragmentManager().beginTransaction().add(ViewIds.fragment_configLinearLayout, fragment).commit();
		setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar_main));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		try {
			postRandomDelayed();
		} catch (Exception e) {
		}
	}
}
