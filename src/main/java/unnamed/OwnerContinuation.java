/*
 * Holds a suspended SuspendOwner.execute call's state and resumes it.
 */
package unnamed;

public final class OwnerContinuation extends ContinuationBase {
    // Locals kept across suspension of the resumed call
    public TaskState state;
    public String name;
    public String[] args;
    public int index;
    public int total;
    public int count;
    public Object result;
    public final SuspendOwner owner;

    public OwnerContinuation(SuspendOwner suspendOwner, ContinuationBase completion) {
        super(completion);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of count while keeping its lower bits.
        this.count |= Integer.MIN_VALUE;
        // Re-enters execute with this object as the continuation, passing null and 0.
        return SuspendOwner.execute(this.owner, null, 0, this);
    }
}
