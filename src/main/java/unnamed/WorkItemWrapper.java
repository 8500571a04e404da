package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class WorkItemWrapper implements WorkItem {
	public final WorkJobEngine service;
	public final JobWorkItem workItem;

	public WorkItemWrapper(WorkJobEngine jobService, JobWorkItem workItem) {
		this.service = jobService;
		this.workItem = workItem;
	}

	@Override
	public final void complete() {
		// Completion runs under the service lock. While params is null, the work item is not
		// completed.
		synchronized (service.lock) {
			JobParameters params = service.params;
			if (params != null) {
				params.completeWork(workItem);
			}
		}
	}

	@Override
	public final Intent getIntent() {
		return workItem.getIntent();
	}
}
