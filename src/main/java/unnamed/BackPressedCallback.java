package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melteria.app.MelteRiaMainActivity;

/**
 * The main screen's back callback (kind 1, starts enabled): back closes an open drawer, else
 * finishes the screen as back does.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
   public int kind;
   public Object owner;

   public BackPressedCallback(MelteRiaMainActivity activity) {
      super(true);
      this.kind = 1;
      this.owner = activity;
   }

   @Override
   public void handleOnBackPressed() {
      MelteRiaMainActivity activity = (MelteRiaMainActivity) this.owner;
      DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayoutMain);
      if (drawer.isDrawerOpen(GravityCompat.START)) {
         drawer.closeDrawer(GravityCompat.START);
      } else if (drawer.isDrawerOpen(GravityCompat.END)) {
         drawer.closeDrawer(GravityCompat.END);
      } else {
         activity.finish();
      }
   }
}
