/*
 * Dispatches drawer taps by menu item id to actions on the main activity held by the
 * ThemeDelegate, which also supplies the drawer, a preferences helper and a settings store.
 * Branches start screens, open external pages through a chooser, compose a feedback email, copy
 * the stored UUID to the clipboard, or flip the stored night-mode setting and play a fade overlay
 * before the theme task runs. Some screens are refused with a toast while the tunnel is active or
 * the configuration is locked, and failures there are logged rather than thrown.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.navigation.NavigationView;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.activities.AboutActivity;
import com.melteria.app.activities.AllowedAppsActivity;
import com.melteria.app.activities.ConfigGeneralActivity;
import com.melteria.app.activities.HostChecker;
import com.melteria.app.activities.PublicServersActivity;
import com.melteria.app.activities.TetheringSettingsActivity;

/**
 * Routes drawer menu selections.
 */
public final class DrawerNavigationHandler implements NavigationView.OnNavigationItemSelectedListener {
   public final NavigationView navigationView;
   /**
    * Source of the activity, drawer, prefs and settings that every branch reads; null disables
    * handling.
    */
   public final ThemeDelegate delegate;

   public DrawerNavigationHandler(NavigationView navigationView, ThemeDelegate delegate) {
      this.navigationView = navigationView;
      this.delegate = delegate;
   }

   /**
    * Returns false only when there is no delegate. Otherwise it returns true for every item,
    * including ids it does not handle.
    */
   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      if(this.delegate == null) {
         return false;
      } else {
         ThemeDelegate delegate = this.delegate;
         MelteRiaMainActivity activity = delegate.activity;
         int itemId = item.getItemId();
         Intent intent;
         // Screen launches here add FLAG_ACTIVITY_NEW_TASK, except About, filterApp,
         // tetheringSettings and publicServer, which start with a plain intent.
         if(itemId == ViewIds.HostChecker) {
            intent = new Intent(activity, HostChecker.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
         } else if(itemId == ViewIds.Settings) {
            intent = new Intent(activity, ConfigGeneralActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
         } else if(itemId == ViewIds.SettingsSSH) {
            intent = new Intent(activity, ConfigGeneralActivity.class);
            intent.setAction("openSSHScreen");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
         } else if(itemId == ViewIds.PlayStore) {
            // The store listing page opens through a chooser titled with the open_with string, so
            // the user picks the app that shows it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melteria.app"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, activity.getText(StringResources.open_with)));
         } else if(itemId == ViewIds.SendFeedback) {
            // ACTION_SEND with type message/rfc822 narrows the chooser to mail apps; the subject
            // joins a fixed prefix and the localised feedback string.
            intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            StringBuilder subject = new StringBuilder("MelteRia - ");
            subject.append(activity.getString(StringResources.feedback));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
            intent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(intent, "Choose an Email client:"));
         } else if(itemId == ViewIds.About) {
            // Only this branch and the theme, publicServer branches close the drawer; other
            // launches leave it as it was.
            if(delegate.drawer.isDrawerOpen(Gravity.START)) {
               delegate.drawer.closeDrawers();
            }

            activity.startActivity(new Intent(activity, AboutActivity.class));
         } else if(itemId == ViewIds.Telegram) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, activity.getText(StringResources.open_with)));
         } else {
            int mode;
            if(itemId == ViewIds.dark_mode) {
               // The setting is stored as the strings "on" and "off", and a missing key counts as
               // off; nightMode holds the old value, and the stored value is flipped before any
               // transition runs.
               boolean nightMode = activity.prefsHelper.prefs.getString("modeNight", "off").equals("on");
               AppPrefsHelper prefsHelper = activity.prefsHelper;
               if(nightMode) {
                  SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                  editor.putString("modeNight", "off");
                  editor.apply();
                  activity.themeDelegate.applyMode("Night");
               } else {
                  SharedPreferences.Editor editor = prefsHelper.prefs.edit();
                  editor.putString("modeNight", "on");
                  editor.apply();
                  activity.themeDelegate.applyMode("Day");
               }

               // If the overlay transition throws, the mode is applied at once instead: day when
               // the old setting was on, otherwise night.
               try {
                  // fade in an overlay in the new background colour before switching the theme
                  ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                  View overlay = activity.getLayoutInflater().inflate(LayoutRes.theme_transition_overlay, null);
                  // The overlay is added full-size to the content root and fades in over 150 ms.
                  overlay.setBackgroundColor(Color.parseColor(nightMode ? "#ffffff" : "#1d2125"));
                  rootView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                  Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.fade_in);
                  animation.setDuration(150L);
                  overlay.startAnimation(animation);
                  // Handler() binds to the calling thread's Looper; the task gets the old mode
                  // flag, root and overlay after 300 ms, twice the fade length.
                  new Handler().postDelayed(new ThemeTransitionTask(activity, nightMode, rootView, overlay), 300L);
               } catch (Exception e) {
                  if(nightMode) {
                     mode = AppCompatDelegate.MODE_NIGHT_NO;
                  } else {
                     mode = AppCompatDelegate.MODE_NIGHT_YES;
                  }

                  AppCompatDelegate.setDefaultNightMode(mode);
                  activity.getDelegate().setLocalNightMode(mode);
               }

               // Runs after either the animated path or the fallback.
               delegate.drawer.closeDrawers();
            } else if(itemId == ViewIds.showUUID) {
               String uuid = delegate.prefsHelper.prefs.getString("UUID", "");
               ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
               // The UUID string is used as both the clip label and its text; the toast uses the
               // static application context.
               ClipData clip = ClipData.newPlainText(uuid, uuid);
               clipboard.setPrimaryClip(clip);
               Toast.makeText(MelteRiaMainActivity.appContext, StringResources.copy_hw_id, Toast.LENGTH_SHORT).show();
            } else if(itemId == ViewIds.filterApp) {
               try {
                  // The app filter screen is refused while DebugLog.isTunnelActive reports true;
                  // any exception is logged instead of propagated.
                  if(DebugLog.isTunnelActive()) {
                     Toast.makeText(MelteRiaMainActivity.appContext, StringResources.error_tunnel_service_execution, Toast.LENGTH_SHORT).show();
                  } else {
                     activity.startActivity(new Intent(activity, AllowedAppsActivity.class));
                  }
               } catch (Exception e) {
                  DebugLog.logError(e.toString());
               }
            } else if(itemId == ViewIds.tetheringSettings) {
               try {
                  // Same tunnel check as the app filter, with a literal message instead of a
                  // string resource.
                  if(DebugLog.isTunnelActive()) {
                     Toast.makeText(MelteRiaMainActivity.appContext, "Cannot change tethering settings while tunnel is active", Toast.LENGTH_SHORT).show();
                  } else {
                     activity.startActivity(new Intent(activity, TetheringSettingsActivity.class));
                  }
               } catch (Exception e) {
                  DebugLog.logError(e.toString());
               }
            } else if(itemId == ViewIds.publicServer) {
               try {
                  // Locked only when protectionConfig is true and config_unlock_v2ray is false;
                  // otherwise the screen starts with request code 102, so its result returns to
                  // the activity.
                  if(delegate.settings.getBoolean("protectionConfig", false) && !delegate.settings.getBoolean("config_unlock_v2ray", false)) {
                     Toast.makeText(MelteRiaMainActivity.appContext, "Config Locked: Please reset to default", Toast.LENGTH_SHORT).show();
                  } else {
                     activity.startActivityForResult(new Intent(activity, PublicServersActivity.class), 102);
                     delegate.drawer.closeDrawers();
                     return true;
                  }
               } catch (Exception e) {
                  DebugLog.logError(e.toString());
               }
            }
         }

         // Ids matched by no branch also reach here and report the item as handled.
         return true;
      }
   }
}
