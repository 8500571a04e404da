/*
 * Runs when the linked remote binder dies: it clears the handle's process and removes the handle
 * from the shared RemoteProcessHandle.instances collection.
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
   public final RemoteProcessHandle target;

   public BinderDeathRecipient(RemoteProcessHandle target) {
      this.target = target;
   }

   @Override
   public final void binderDied() {
      // Both steps act on the same handle, so after a death the handle no longer holds a process.
      RemoteProcessHandle link = this.target;
      link.process = null;
      RemoteProcessHandle.instances.remove(link);
   }
}
