package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melteria.app.MelteRiaMainActivity;

/**
 * What the left drawer's item handler works with (the main activity, the drawer and the settings),
 * and the drawer's theme item, which names the mode a tap switches to.
 */
public final class ThemeDelegate {
    public final MelteRiaMainActivity activity;
    public final DrawerLayout drawer;
    public final AppPrefsHelper prefsHelper;
    public final EncryptedPrefs settings;
    public final NavigationView navigationView;

    public ThemeDelegate(MelteRiaMainActivity activity, DrawerLayout drawer, AppPrefsHelper prefsHelper, EncryptedPrefs settings, NavigationView navigationView) {
        this.activity = activity;
        this.drawer = drawer;
        this.prefsHelper = prefsHelper;
        this.settings = settings;
        this.navigationView = navigationView;
    }

    /** mode is "Night" or "Day": the mode the dark_mode item now offers. */
    public void applyMode(String mode) {
        navigationView.getMenu().findItem(ViewIds.dark_mode).setTitle(mode + " Mode");
    }
}
