package unnamed;

/**
 * A continuation that can be cancelled with a cause or resumed with a cancellation callback.
 */
public interface ContinuationHandler extends Continuation {

    boolean cancel(Throwable cause);

    void resume(Object result, OnCancellationCallback onCancellation);

    ResumeToken tryResume(Object value, OnCancellationCallback onCancellation);

    void completeResume(Object token);
}
