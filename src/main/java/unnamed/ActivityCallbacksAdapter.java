/*
 * Supplies an empty body for each of the seven lifecycle callbacks declared here. A subclass
 * registered with an Application then reacts only to the events it overrides, and every other
 * event is ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Lifecycle callbacks with no-op defaults; subclasses override what they need.
public abstract class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   /**
    * Nothing is written into the bundle, so a subclass that keeps no state across recreation can
    * leave this untouched.
    */
   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }
}
