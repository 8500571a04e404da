/*
 * Immutable record of a finished continuation: its result plus the cancel handler, cancellation
 * callback, idempotent-resume token and cancellation cause. The bitmask constructor and copy build
 * new instances with some fields cleared or carried over. equals, hashCode and toString are all
 * derived from the same five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final OnCancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Each set bit nulls one argument: 2 drops cancelHandler, 4 drops the callback and 16 drops
     * the exception. The idempotent-resume token is always null here. For example, i = 6 keeps
     * only the result and the exception.
     */
    public CompletedContinuation(Object obj, CancelHandler cancelHandler, OnCancellationCallback onCancellationCallback, CancellationException cancellationException, int i) {
        this(obj, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellationCallback, null, (i & 16) != 0 ? null : cancellationException);
    }

    public CompletedContinuation(Object obj, CancelHandler cancelHandler, OnCancellationCallback onCancellationCallback, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellationCallback;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    // Bits in i select which fields keep the source's value instead of the given one.
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, CancelHandler cancelHandler, CancellationException cancellationException, int i) {
        // The result, callback and idempotent-resume token are always taken from the source; only
        // the handler and the cause can change. For example, copy(c, h, null, 16) gives handler h
        // with c's cause, while i = 0 gives handler h with a null cause.
        Object obj = completedContinuation.result;
        if ((i & 2) != 0) {
            cancelHandler = completedContinuation.cancelHandler;
        }
        CancelHandler cancelHandler2 = cancelHandler;
        OnCancellationCallback onCancellationCallback = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        Throwable cancelCause = cancellationException;
        if ((i & 16) != 0) {
            cancelCause = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(obj, cancelHandler2, onCancellationCallback, obj2, cancelCause);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        return ErrorMessages.areEqual(this.result, completedContinuation.result) && ErrorMessages.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && ErrorMessages.areEqual(this.onCancellation, completedContinuation.onCancellation) && ErrorMessages.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && ErrorMessages.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Combines the fields in declaration order with the usual multiply-by-31 scheme, counting
        // a null field as 0. It therefore depends on the same five fields that equals compares.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        OnCancellationCallback onCancellationCallback = this.onCancellation;
        int hashCode3 = (hashCode2 + (onCancellationCallback == null ? 0 : onCancellationCallback.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }
}
