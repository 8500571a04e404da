/*
 * Holds the state of a suspended collectSuspending call on a SharedFlowSource: saved values live
 * in the fields, and label records the resume point. invokeSuspend stores the incoming result,
 * flags the label and re-enters collectSuspending with this object.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
   public final SharedFlowSource owner;
   public FlowSlot state;
   public FlowCollector continuation;
   public SharedFlowSource receiver;
   public Object result;
   public ParentJob scope;
   public int label;

   public SuspendContinuation(SharedFlowSource receiver, Continuation completion) {
      super(completion);
      this.owner = receiver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit tells the suspend function that it is being resumed.
      this.label = this.label | Integer.MIN_VALUE;
      SharedFlowSource.collectSuspending(this.owner, null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
