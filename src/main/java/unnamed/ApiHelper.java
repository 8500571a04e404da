/*
 * Static one-line wrappers that forward to Android framework calls on notification builders,
 * icons, view configuration, text views, window callbacks, menu items, views and contexts. Callers
 * pass in the framework object, and each wrapper calls one method on it with the given arguments.
 * The clear methods reset one Notification.Builder setting by passing zero or null. Only
 * getTextClassifier adds logic, a fallback when no classification manager is found.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Abstract with only static members, so the wrappers are called on the class and no instance is
 * created.
 */
public abstract class ApiHelper {
   public static Notification.Builder createNotificationBuilder(ContextWrapper contextWrapper, String s) {
      return new Notification.Builder(contextWrapper, s);
   }

   public static Icon createAdaptiveIcon(Bitmap bitmap) {
      return Icon.createWithAdaptiveBitmap(bitmap);
   }

   public static float getHorizontalScrollFactor(ViewConfiguration configuration) {
      return configuration.getScaledHorizontalScrollFactor();
   }

   public static float getVerticalScrollFactor(ViewConfiguration configuration) {
      return configuration.getScaledVerticalScrollFactor();
   }

   /**
    * Looks up TextClassificationManager through the view's own context; if getSystemService
    * returns null, TextClassifier.NO_OP is returned, so callers never receive null.
    */
   public static TextClassifier getTextClassifier(TextView textView) {
      TextClassificationManager classificationManager = textView.getContext().getSystemService(TextClassificationManager.class);
      return classificationManager != null ? classificationManager.getTextClassifier() : TextClassifier.NO_OP;
   }

   /**
    * Despite the name, this invokes the callback's onPointerCaptureChanged with the flag rather
    * than storing anything.
    */
   public static void setPointerCaptureChanged(Window.Callback callback, boolean z) {
      callback.onPointerCaptureChanged(z);
   }

   /**
    * The int is the shortcut's modifier mask, passed through unchanged; setNumericShortcut below
    * does the same.
    */
   public static void setAlphabeticShortcut(MenuItem menuItem, char c, int i) {
      menuItem.setAlphabeticShortcut(c, i);
   }

   public static void clearBadgeIconType(Notification.Builder builder) {
      // Zero is Notification.BADGE_ICON_NONE.
      builder.setBadgeIconType(0);
   }

   public static void setMenuItemContentDescription(MenuItem menuItem, CharSequence charSequence) {
      menuItem.setContentDescription(charSequence);
   }

   public static void clearGroupAlertBehavior(Notification.Builder builder) {
      // Zero is Notification.GROUP_ALERT_ALL.
      builder.setGroupAlertBehavior(0);
   }

   public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
      menuItem.setIconTintList(colorStateList);
   }

   public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
      menuItem.setIconTintMode(mode);
   }

   public static void setNumericShortcut(MenuItem menuItem, char c, int i) {
      menuItem.setNumericShortcut(c, i);
   }

   public static void clearSettingsText(Notification.Builder builder) {
      builder.setSettingsText(null);
   }

   public static void clearShortcutId(Notification.Builder builder) {
      builder.setShortcutId(null);
   }

   public static void clearTimeoutAfter(Notification.Builder builder) {
      // Passes a duration of zero milliseconds.
      builder.setTimeoutAfter(0L);
   }

   public static void setMenuItemTooltipText(MenuItem menuItem, CharSequence charSequence) {
      menuItem.setTooltipText(charSequence);
   }

   public static void setViewTooltipText(View view, CharSequence charSequence) {
      view.setTooltipText(charSequence);
   }

   public static void startForegroundServiceCompat(Context context, Intent intent) {
      // A service started this way must call startForeground soon after it starts.
      context.startForegroundService(intent);
   }
}
