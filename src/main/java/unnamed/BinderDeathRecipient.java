package unnamed;

import android.os.IBinder;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
   public final RemoteServiceLink target;

   public BinderDeathRecipient(RemoteServiceLink target) {
      this.target = target;
   }

   @Override
   public final void binderDied() {
      // Runs when the remote process dies. It clears the link's binder and drops the link from
      // LINKS.
      RemoteServiceLink link = this.target;
      link.remote = null;
      RemoteServiceLink.LINKS.remove(link);
   }
}
