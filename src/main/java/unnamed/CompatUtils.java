/*
 * Static pass-throughs to a quick-settings tile service, with one branch on the platform version
 * for launching an activity while the panel collapses.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;

import com.melteria.app.util.MelteRiaTile;

public abstract class CompatUtils {
	public static boolean isTileLocked(MelteRiaTile tile) {
		return tile.isLocked();
	}

	public static Tile getTile(MelteRiaTile tile) {
		return tile.getQsTile();
	}

	/** From API 34 the platform takes only the PendingIntent form. */
	public static void startActivityAndCollapse(MelteRiaTile tile, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			// Request code 0 with FLAG_IMMUTABLE wraps the intent; older releases take the raw
			// Intent instead.
			tile.startActivityAndCollapse(PendingIntent.getActivity(tile, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		} else {
			tile.startActivityAndCollapse(intent);
		}
	}

	public static void unlockAndRun(MelteRiaTile tile, Runnable runnable) {
		tile.unlockAndRun(runnable);
	}
}
