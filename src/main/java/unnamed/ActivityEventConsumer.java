/*
 * Binds a FragmentActivity and an int selector into a Consumer. Accepting any value marks the
 * activity's fragment state as not saved.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ActivityEventConsumer implements Consumer {
   public final int kind;
   public final FragmentActivity activity;


   public ActivityEventConsumer(FragmentActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void accept(Object t) {
      FragmentActivity target;
      switch(this.kind) {
      case 0:
         // Configuration change.
         target = this.activity;
         target.mFragments.noteStateNotSaved();
         break;
      default:
         // New intent.
         target = this.activity;
         target.mFragments.noteStateNotSaved();
      }

   }
}
