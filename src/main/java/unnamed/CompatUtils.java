package unnamed;

import android.content.Intent;
import android.service.quicksettings.Tile;

import com.melteria.app.util.MelteRiaTile;

/**
 * Small static wrappers around platform calls, so call sites stay free of direct API references.
 */
public abstract class CompatUtils {
	public static boolean isTileLocked(MelteRiaTile tile) {
		return tile.isLocked();
	}

	public static Tile getTile(MelteRiaTile tile) {
		return tile.getQsTile();
	}

	public static void startActivityAndCollapse(MelteRiaTile tile, Intent intent) {
		tile.startActivityAndCollapse(intent);
	}

	public static void unlockAndRun(MelteRiaTile tile, BottomSheetSettleRunnable runnable) {
		tile.unlockAndRun(runnable);
	}
}
