package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.melteria.app.MelteRiaMainActivity;

/**
 * Runs once the fade-in overlay covers the screen: switches to day when night mode was on, else
 * to night, then takes the overlay away.
 */
public final class ThemeTransitionTask implements Runnable {
    public final MelteRiaMainActivity activity;
    public final boolean nightMode;
    public final ViewGroup rootView;
    public final View overlay;

    public ThemeTransitionTask(MelteRiaMainActivity activity, boolean nightMode, ViewGroup rootView, View overlay) {
        this.activity = activity;
        this.nightMode = nightMode;
        this.rootView = rootView;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        int mode = nightMode ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(mode);
        activity.getDelegate().setLocalNightMode(mode);
        rootView.removeView(overlay);
    }
}
