/*
 * Continuation frame for SuspendOwner.execute: resuming stores the value in o, sets the top bit of
 * result, and re-enters execute with this frame, wrapping any non-suspended outcome in a
 * ResultWrapper.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
   public final SuspendOwner owner;
   public int result;
   public Object o;

   public ContinuationWrapper(SuspendOwner owner, ContinuationBase continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.o = value;
      this.result |= Integer.MIN_VALUE;
      value = this.owner.execute((Object)null, 0, 0L, this);
      return value == CoroutineIntrinsics.COROUTINE_SUSPENDED?value:new ResultWrapper(value);
   }
}
