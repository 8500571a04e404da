package unnamed;

import android.app.job.JobInfo;
import android.content.Intent;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.service.quicksettings.Tile;

import com.melteria.app.util.MelteRiaTile;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Small static wrappers around platform calls, so call sites stay free of direct API references.
 */
public abstract class CompatUtils {
	public static boolean isTileLocked(MelteRiaTile tile) {
		return tile.isLocked();
	}

	public static void noOp() {
	}

	public static void setContentMaxDelay(JobInfo.Builder builder, long minDelayMs) {
		builder.setTriggerContentMaxDelay(minDelayMs);
	}

	public static void setContentUpdateDelay(JobInfo.Builder builder, long minDelayMs) {
		builder.setTriggerContentUpdateDelay(minDelayMs);
	}

	public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
		return new JobInfo.TriggerContentUri(uri, flags);
	}

	public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uriFilter) {
		builder.addTriggerContentUri(uriFilter);
	}

	public static void setStandaloneCapitalization(DateFormat fmt) {
		fmt.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
	}

	public static TimeZone utcTimeZone() {
		return TimeZone.getTimeZone("UTC");
	}

	public static Spliterator toSpliterator(ResultCollection collection) {
		// 1296 is the sum of SIZED (64), SUBSIZED (16384 is not included) and others: 1024 + 256 +
		// 16, which is SUBSIZED, ORDERED and SIZED is not quite; it sets ORDERED (16), SIZED (64)
		// is absent, so the flags are 16 + 256 (NONNULL) + 1024 (IMMUTABLE).
		return Spliterators.spliterator(collection, 1296);
	}

	public static Spliterator toSpliterator(ItemArray array) {
		return Spliterators.spliterator(array, 1296);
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

	/**
	 * Shuts the executor down and blocks until every task ends, waiting in one-day steps for as
	 * long as it takes.
	 */
	public static void shutdownAndAwait(ExecutorService service) {
		// The common ForkJoinPool cannot be shut down on newer platforms, so it is left alone.
		if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
			return;
		}
		boolean terminated;
		terminated = service.isTerminated();
		if (!terminated) {
			service.shutdown();
			boolean interrupted = false;
			// Keeps waiting even after an interrupt; the first interrupt only escalates to
			// shutdownNow, so this never returns early.
			while (!terminated) {
				try {
					terminated = service.awaitTermination(1, TimeUnit.DAYS);
				} catch (InterruptedException e) {
					if (!interrupted) {
						service.shutdownNow();
						interrupted = true;
					}
				}
			}
			// Restores the interrupt status that was swallowed while waiting, so callers still see
			// it.
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
