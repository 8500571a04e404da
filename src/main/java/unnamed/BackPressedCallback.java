package unnamed;

import com.melteria.app.MelteRiaMainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressedCallback {
   public int kind;
   public boolean enabled;
   public final CopyOnWriteArrayList listeners;
   public Object owner;
   public final ArrayList items;

   /**
    * Every entry's active flag is derived from this enabled flag together with the entry's own
    * request.
    */
   public BackPressedCallback(boolean enabled) {
      this.items = new ArrayList();
      this.enabled = enabled;
      this.listeners = new CopyOnWriteArrayList();
   }

   /**
    * A callback built from saved fragment state starts disabled (kind 0).
    */
   public BackPressedCallback(FragmentSaveState saveState) {
      this(false);
      this.kind = 0;
      this.owner = saveState;
   }
   
   /**
    * A callback built from the activity starts enabled (kind 1).
    */
   public BackPressedCallback(MelteRiaMainActivity activity) {
	      this(true);
	      this.kind = 1;
	      this.owner = activity;
	   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      ArrayList entries = this.items;
      int size = entries.size();

      for(int index = 0; index < size; ++index) {
         CallbackEntry entry = (CallbackEntry)entries.get(index);
         boolean active;
         // An entry is active only when it asked to be and the callback is enabled.
         if (entry.requested && enabled == true) {
            active = true;
         } else {
            active = false;
         }

         // Listeners are notified only when an entry's state actually flips, so repeating a value
         // triggers no updates.
         if (entry.active != active) {
            entry.active = active;
            StringCipher handler = entry.handler;
            if (handler != null) {
               UpdateListener listener = (UpdateListener)handler.listener;
               if (listener != null) {
                  listener.update();
               }
            }
         }
      }

   }
}
