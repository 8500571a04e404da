/*
 * Adds a copy item to a preference's long-press context menu. Choosing it puts the preference's
 * f() text on the clipboard and confirms with a short toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

public final class PreferenceCopyListener
    implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

  public final Preference preference;

  public PreferenceCopyListener(Preference preference) {
    this.preference = preference;
  }

  @Override
  public void onCreateContextMenu(
      ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    CharSequence summary = preference.f();
    // The header and item are added only when F is set and the text is non-empty. Otherwise no
    // copy item appears.
    if (preference.F && !TextUtils.isEmpty(summary)) {
      menu.setHeaderTitle(summary);
      MenuItem item = menu.add(0, 0, 0, R.string.copy);
      item.setOnMenuItemClickListener(this);
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Preference preference = this.preference;
    Context context = preference.d;
    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // Reads the text again at click time, so the copy reflects its current value.
    CharSequence summary = preference.f();
    ClipData clip = ClipData.newPlainText("Preference", summary);
    clipboard.setPrimaryClip(clip);
    Toast.makeText(context, context.getString(R.string.preference_copied, summary), Toast.LENGTH_SHORT)
        .show();
    // Returning true marks the click as handled.
    return true;
  }
}
