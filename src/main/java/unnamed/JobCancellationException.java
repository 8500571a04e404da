package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Carries the job that was cancelled along with the message.
 */
public final class JobCancellationException extends CancellationException {

    /**
     * Transient, so the job is left out when the exception is serialized.
     */
    public final transient ParentJob job;

    public JobCancellationException(String str, CancellableJob job) {
        super(str);
        this.job = job;
    }

}
