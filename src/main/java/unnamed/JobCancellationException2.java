/*
 * Cancellation exception that carries the job it refers to, compares by message, job and cause,
 * and skips stack capture.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException2 extends CancellationException {

  /**
   * Transient, so the job is dropped if the exception is serialized.
   */
  public final transient CoroutineJob job;

  public JobCancellationException2(String message, Throwable cause, CoroutineJob job) {
    super(message);
    this.job = job;
    if (cause != null) {
      initCause(cause);
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other != this) {
      if (other instanceof JobCancellationException2 o) {
        if (ObjectUtil.areEqual(o.getMessage(), getMessage()) &&
            ObjectUtil.areEqual(o.job, job) &&
            ObjectUtil.areEqual(o.getCause(), getCause())) return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public final Throwable fillInStackTrace() {
    // An empty trace replaces the captured one, so no stack walk happens, even when the
    // constructor calls this method.
    setStackTrace(new StackTraceElement[0]);
    return this;
  }

  @Override
  public final int hashCode() {
    String message = getMessage();
    // Throws NullPointerException when the message is null, so hashing needs a non-null message.
    message.getClass();
    int result = (message.hashCode()*31 + job.hashCode())*31;
    Throwable cause = getCause();
    return result + (cause != null ? cause.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return super.toString() + "; job=" + job;
  }
}
