/*
 * Resumable state for a suspending call on owner: it keeps the resumed result and a label, plus
 * public target, context and flow fields that this class never sets itself.
 */
package unnamed;

public final class SuspendCallContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public CallTarget target;
    public CallContext context;
    public CallFlow flow;
    public final CallTarget owner;

    public SuspendCallContinuation(CallTarget owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is stored before owner.call is re-entered with null as its first
        // argument and this continuation as its second.
        this.result = result;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
