package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.TwoStatePreference;

import com.melteria.app.preference.SettingsPreference;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a single process-wide Shizuku binder connection; every field is static and is replaced by
 * setBinder.
 */
public abstract class ShizukuManager {
   public static IBinder binder;
   /**
    * -1 means the version is not cached; getVersion asks the service again until it gets a real
    * value.
    */
   public static int version = -1;
   public static ShizukuService service;
   public static final ShizukuApplicationBinder appBinder;
   public static final ServiceDeathRecipient deathRecipient;
   public static boolean granted;
   public static boolean initialized = false;
   public static final CopyOnWriteArrayList permissionListeners;

   /**
    * Only request code 1001 is handled, and only PackageManager.PERMISSION_GRANTED counts as
    * granted.
    */
   public static void dispatchPermissionResult(int requestCode, int result) {
      Iterator iterator = permissionListeners.iterator();

      while(iterator.hasNext()) {
         SettingsPreference settings = ((ShizukuPermissionListener) iterator.next()).settings;
         if (requestCode == 1001) {
            if (result == PackageManager.PERMISSION_GRANTED) {
               DebugLog.log("<strong><font color='#009624'>Shizuku permission granted</font></strong>");
               // The preference is saved before the checkbox is updated, so the setting persists
               // even when that screen has no such checkbox.
               SharedPreferences.Editor editor = settings.prefs.edit();
               editor.putBoolean("autoPINGAirplane", true);
               editor.apply();
               TwoStatePreference preference = (CheckBoxPreference)settings.findPreference("autoPINGAirplane");
               if (preference != null) {
                  preference.setChecked(true);
               }
            } else {
               DebugLog.log("<strong><font color='#9b0000'>Shizuku permission denied</font></strong>");
            }
         }
      }

   }

   public static int getVersion() {
      int cached = version;
      // A cached value is returned without a binder call.
      if (cached != -1) {
         return cached;
      } else {
    	  ShizukuService current = service;
    	  
         try {
            if (current == null) {
               // Callers must wait for setBinder to deliver a binder before asking for the
               // version.
               throw new IllegalStateException("binder haven't been received");
            }

            cached = ((ShizukuBinder) current).getVersion();
            version = cached;
            return cached;
         } catch (RemoteException e) {
            throw new RuntimeException(e);
         } catch (SecurityException e) {
            // A SecurityException is not cached, so a later call can still succeed once access is
            // allowed.
            return -1;
         }
      }
   }

   public static RemoteProcessHandle newProcess(String[] command) {
      try {
    	  ShizukuService current = service;
    	  
          if (current == null) {
             throw new IllegalStateException("binder haven't been received");
          } else {

             RemoteProcess process = ((ShizukuBinder) current).newProcess(command); 
                RemoteProcessHandle handle = new RemoteProcessHandle();
                handle.process = process;
                
                // Failing to watch the remote process for death does not stop the handle from
                // being returned and tracked.
                try {
             ((RemoteProcessProxy) process).remote.linkToDeath(new BinderDeathRecipient(handle), 0);
          } catch (RemoteException ignored) {
          }
                
                RemoteProcessHandle.instances.add(handle);
             return handle;
          }
       
         
      } catch (RemoteException e) {
         throw new RuntimeException(e);
      }
   }

   public static void setBinder(IBinder newBinder, String argument) {
	   ServiceDeathRecipient recipient;
      IBinder oldBinder = binder;
      // Passing the current binder again does nothing, so repeated deliveries cause no relinking
      // and no second transaction.
      if (oldBinder != newBinder) {
         if (newBinder == null) {
        	 binder = null;
             service = null;
             // Clearing the version forces the next getVersion to query the new service.
             version = -1;
         } else {
            recipient = deathRecipient;
            // The single shared death recipient is unlinked from the old binder before it is
            // linked to the new one.
            if (oldBinder != null) {
               oldBinder.unlinkToDeath(recipient, 0);
            }

            binder = newBinder;
            // In the same process the local interface is used directly; otherwise calls go through
            // a proxy wrapping the binder.
            IInterface localInterface = newBinder.queryLocalInterface("moe.shizuku.server.IShizukuService");
            ShizukuService newService;
            if (localInterface != null && localInterface instanceof ShizukuService) {
               newService = (ShizukuService)localInterface;
            } else {
               ShizukuBinder proxy = new ShizukuBinder();
               newService = proxy;
               proxy.remote = newBinder;
            }

            service = newService;

            // A binder that cannot be watched for death is still kept as the current one.
            try {
               binder.linkToDeath(recipient, 0);
            } catch (Throwable ignored) {
            }

            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                  data.writeStrongBinder(appBinder);
                  data.writeString(argument);
                  // If the transaction throws before this assignment, granted keeps its previous
                  // value.
                  granted = !binder.transact(14, data, reply, 0);
                  reply.readException();
               } finally {
                  // The parcels are recycled whether or not the transaction or readException
                  // throws.
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable e) {
               Log.getStackTraceString(e);
            }

         }
      }

   }

   static {
      ShizukuApplicationBinder appBinderInstance = new ShizukuApplicationBinder();
      // Attaching itself makes queryLocalInterface return this object when the server runs in the
      // same process.
      appBinderInstance.attachInterface(appBinderInstance, "moe.shizuku.server.IShizukuApplication");
      appBinder = appBinderInstance;
      deathRecipient = new ServiceDeathRecipient();
      permissionListeners = new CopyOnWriteArrayList();
   }
}
