/*
 * On error, cancels the wrapped operation with the job's cancellation cause, unless its delegate
 * postpones it for a reusable operation.
 */
package unnamed;

public final class ErrorHandlerTask extends TaskBase {

  public final CancellableOperation completer;

  public ErrorHandlerTask(CancellableOperation completor) {
    this.completer = completor;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public void onError(Throwable e) {
    JobHandle job = getJob();
    CancellableOperation s = completer;
    Throwable mapped = s.getCancellationCause(job);
    if (s.isReusable() && ((DispatchedDelegate) s.delegate).postponeCancellation(mapped)) {
      return;
    }
    s.cancel(mapped);
    // Only non-reusable operations detach from their parent.
    if (!s.isReusable()) {
      s.detachChild();
    }
  }
}
