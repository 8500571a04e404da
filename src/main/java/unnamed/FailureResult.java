/*
 * Failure outcome holding its cause. toString gives e.g. "FAILURE (timeout)", or "FAILURE (null)"
 * without a message.
 */
package unnamed;

public final class FailureResult extends FontFileLoader {

  public final Throwable cause;

  public FailureResult(Throwable cause) {
    this.cause = cause;
  }

  @Override
  public String toString() {
    return "FAILURE (" + cause.getMessage() + ")";
  }
}
