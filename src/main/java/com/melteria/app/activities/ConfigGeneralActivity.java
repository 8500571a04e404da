package com.melteria.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.melteria.app.preference.SettingsPreference;
import com.melteria.app.preference.SettingsSSHPreference;

import java.security.SecureRandom;

import unnamed.AppPrefsHelper;
import unnamed.BasePreferenceFragment;
import unnamed.ConsentFailureHandler;
import unnamed.FragmentInfo;
import unnamed.FragmentStackManager;
import unnamed.FragmentTransactionRecord;
import unnamed.LayoutRes;
import unnamed.RandomDelayRunnable;
import unnamed.StringResources;
import unnamed.ViewIds;

public class ConfigGeneralActivity extends BaseActivity {
	public static final int            DEFAULT_ZERO  = 0;
	public final         Handler       mainHandler   = new Handler(Looper.getMainLooper());

	@Override
	public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public final void onDestroy() {
		// Drops any pending delayed runnable so it cannot run after the activity is gone.
		mainHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public final void showPreferenceFragment(BasePreferenceFragment caller, Preference pref) {
		// When pref.r is null it is replaced with an empty Bundle before being passed on.
		if (pref.r == null) {
			pref.r = new Bundle();
		}

		Bundle targetArgs = pref.r;
		FragmentInfo fragment = FragmentInfo.instantiate(this, pref.q, targetArgs);
		fragment.setTargetFragment(caller, DEFAULT_ZERO);
		FragmentStackManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransactionRecord transaction = new FragmentTransactionRecord(supportFragmentManager);
		transaction.add(fragment, ViewIds.fragment_configLinearLayout);
		// The fragment is committed only when the transaction allows a back stack. Otherwise it is
		// dropped with a warning.
		if (transaction.allowBackStack) {
			transaction.addToBack = true;
			transaction.backStackName = null;
			transaction.commit(false);
		} else {
			ConsentFailureHandler.showWarning("This FragmentTransaction is not allowed to be added to the back stack.");
		}

	}

	public final void postRandomDelayed() {
		// Nothing is scheduled once the activity is finishing or destroyed.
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
		new AppPrefsHelper(this, 13);
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_config);
		BasePreferenceFragment fragment = new SettingsPreference();
		String action = getIntent().getAction();
		// The "openSSHScreen" action changes both the title and the root fragment.
		if (action != null && action.equals("openSSHScreen")) {
			setTitle(StringResources.settings_ssh);
			fragment = new SettingsSSHPreference();
		}

		FragmentStackManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransactionRecord transaction = new FragmentTransactionRecord(supportFragmentManager);
		transaction.add(fragment, ViewIds.fragment_configLinearLayout);
		transaction.commit(false);
		setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar_main));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Any exception from scheduling the delayed task is ignored, so onCreate always completes.
		try {
			postRandomDelayed();
		} catch (Exception e) {
		}
	}
}
