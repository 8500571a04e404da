/*
 * Static wrappers for a picture-in-picture state query, whose result is discarded, and a job
 * trace-tag setter.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.app.job.JobInfo;

public abstract class PipCompatHelper {

  public static void checkTransitioningToPip(PictureInPictureUiState state) {
    state.isTransitioningToPip();
  }

  public static void applyTraceTag(JobInfo.Builder builder, String traceTag) {
    builder.setTraceTag(traceTag);
  }
}
