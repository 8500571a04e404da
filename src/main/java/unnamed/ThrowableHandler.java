/*
 * A coroutine that passes every throwable it is given, together with its context, to
 * PermissionUtils.handleCoroutineException. It returns true to report the throwable as handled.
 */
package unnamed;

public class ThrowableHandler extends CoroutineBase {
   @Override
   public final boolean handleThrowable(Throwable exception) {
      PermissionUtils.handleCoroutineException(this.context, exception);
      return true;
   }

   public ThrowableHandler(ScopeContext context, boolean active) {
      super(context, active);
   }
}
