/*
 * A continuation with an empty context whose resume step passes the result through throwOnFailure
 * and then returns it unchanged.
 */
package unnamed;

public final class ContinuationRunner extends BaseContinuation {
    @Override
    public final ContinuationContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        EmojiCompatCallback.throwOnFailure(obj);
        return obj;
    }

    public ContinuationRunner(SuspendContinuation continuation) {
        super(continuation);
    }
}
