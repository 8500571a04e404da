/*
 * Handles clicks for the main activity, choosing by the action code given at construction. Action
 * 0 opens the end drawer of the logs drawer, and any other code shows the activity's rewarded ad
 * with a RewardListener.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.melteria.app.MelteRiaMainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int action;
    public final MelteRiaMainActivity activity;

    public MainClickListener(MelteRiaMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MelteRiaMainActivity activity = this.activity;

        switch (this.action) {
            case 0:
                // The end drawer is opened only when it is not already open.
                DrawerLayout drawerLayout = activity.logsDrawer.drawerLayout;
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.openDrawer(Gravity.END);
                }
                return;
            // Every code other than 0 takes this branch, negatives included.
            default:
                RewardedAd rewardedAd = activity.rewardedAd;
                // With no rewarded ad on the activity, a short toast is shown instead and nothing
                // else happens.
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new RewardListener(activity));
                    return;
                } else {
                    Toast.makeText(activity, "The ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
