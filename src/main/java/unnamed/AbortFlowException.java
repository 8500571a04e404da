package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A simplified version of [CancellationException] without stacktrace that is used as an internal mechanism to abort a flow.
 */
public final class AbortFlowException extends CancellationException {
    public final transient FlowCollector collector;

    public AbortFlowException(FlowCollector collector2) {
        super("Flow was aborted, no more elements needed");
        collector = collector2;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // An empty trace spares the capture cost of an exception used only to end a flow. The
        // collector is transient, so it is not serialized.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
