/*
 * Adapts a ScheduledFuture to CoroutineJob, so disposing the job cancels the scheduled task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements CoroutineJob {

    public final ScheduledFuture<?> future;

    public ScheduledFutureHandle(ScheduledFuture<?> scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public final void dispose() {
        // Passing false lets a task that is already running finish instead of interrupting it.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
