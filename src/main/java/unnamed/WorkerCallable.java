/*
 * Adapts a Worker to a ResultProvider: kind 0 runs doWork and returns its result, and any other
 * kind returns getForegroundInfo.
 */
package unnamed;

import androidx.work.Worker;

public final class WorkerCallable implements ResultProvider {

	public final int kind;

	public final Worker worker;

	public WorkerCallable(Worker worker, int i) {
		this.kind = i;
		this.worker = worker;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Worker worker = this.worker;
		switch (i) {
		case 0:
			return worker.doWork();
		default:
			return worker.getForegroundInfo();
		}
	}
}
