/*
 * Owns the SharedPreferences file named after the package plus "_preferences" and inflates
 * preference screens from XML. While inflate runs, batchMode is on, so every getEditor call
 * returns one shared editor, which inflate applies once after the screen is built. Outside
 * inflation, each getEditor call returns a fresh editor. The SharedPreferences object is opened on
 * the first getPrefs call and reused afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

public final class PreferenceHelper {
  public final Context context;
  public final String prefsName;
  public PreferenceScreen screen;
  public SharedPreferences prefs;
  public long nextKeyCounter = 0L;
  public PreferenceCallbacks firstPreference;
  public PreferenceCallbacks secondPreference;
  public PreferenceCallbacks thirdPreference;
  public boolean batchMode;
  public SharedPreferences.Editor pendingEditor;

  public PreferenceHelper(Context context) {
    this.context = context;
    this.prefsName = getDefaultPreferencesName(context);
    prefs = null;
  }

  /**
   * The parser is closed in a finally block, but batchMode is cleared and the editor applied only
   * when inflation returns normally.
   */
  public final PreferenceScreen inflate(
      final Context themedContext, final int resId, PreferenceScreen preferenceScreen) {
    this.batchMode = true;
    final PreferenceInflater preferenceInflater =
        new PreferenceInflater(themedContext, this);
    final XmlResourceParser xml = themedContext.getResources().getXml(resId);
    final PreferenceGroup group;
    try {
      group = preferenceInflater.inflateGroup(xml, preferenceScreen);
    } finally {
      xml.close();
    }
    final PreferenceScreen inflated = (PreferenceScreen) group;
    // The helper is handed to the inflated screen before the batched edits are applied.
    inflated.k(this);
    // pendingEditor stays null if nothing asked for an editor during inflation, so there is
    // nothing to apply.
    final SharedPreferences.Editor pendingEditor = this.pendingEditor;
    if (pendingEditor != null) {
      pendingEditor.apply();
    }
    this.batchMode = false;
    return inflated;
  }

  public static String getDefaultPreferencesName(final Context context) {
    return context.getPackageName() + "_preferences";
  }

  public final SharedPreferences.Editor getEditor() {
    if (batchMode) {
      if (pendingEditor == null) {
        pendingEditor = getPrefs().edit();
      }
      return pendingEditor;
    }
    return getPrefs().edit();
  }

  /**
   * Synchronized so concurrent callers each get a distinct value, counting 0, 1, 2 and upward.
   */
  public final long nextId() {
    synchronized (this) {
      return nextKeyCounter++;
    }
  }

  public final SharedPreferences getPrefs() {
    if (prefs == null) {
      // Mode 0 is Context.MODE_PRIVATE.
      prefs = context.getSharedPreferences(this.prefsName, 0);
    }
    return prefs;
  }
}
