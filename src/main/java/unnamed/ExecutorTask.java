/*
 * Holds two untyped values that the two methods read as different types. execute treats them as an
 * Executor and a TaskAction; onCancel treats them as a CancelToken and an ActivityHookTask. An
 * instance therefore works for only one of these roles, and calling the other method makes its
 * casts throw.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutorTask implements FutureAttacher, CancelCallback {
   public final Object first;
   public final Object second;

   public ExecutorTask(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public Object execute(CompletionHandle handle) {
      Executor executor = (Executor)this.first;
      TaskAction action = (TaskAction)this.second;
      // A new flag is made for each call. The same flag goes to the listener on the handle's
      // future and to the runnable sent to the executor.
      AtomicBoolean flag = new AtomicBoolean(false);
      FlagRunnable listener = new FlagRunnable(flag, 1);
      ListenableResult future = handle.future;
      // With no future on the handle, no listener is added and the runnable alone gets the flag.
      // execute returns EmptyResult at once in either case.
      if (future != null) {
         future.addListener(listener, InlineExecutor.INSTANCE);
      }

      executor.execute(new GuardedRunnable(flag, handle, action, 1));
      return EmptyResult.INSTANCE;
   }

   @Override
   public void onCancel() {
      CancelToken token = (CancelToken)this.first;
      ActivityHookTask task = (ActivityHookTask)this.second;
      // The token is cancelled before the task runs.
      token.cancel();
      task.run();
   }
}
