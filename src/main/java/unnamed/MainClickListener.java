package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.melteria.app.MelteRiaMainActivity;

/**
 * One listener class serves two buttons, chosen by the action code given at construction.
 */
public final class MainClickListener implements View.OnClickListener {

    public final int action;
    public final MelteRiaMainActivity activity;

    public MainClickListener(MelteRiaMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MelteRiaMainActivity this$0 = this.activity;

        switch (i) {
            case 0:
                // 8388613 is Gravity.END; the end drawer is opened only when it is not already
                // open.
                DrawerLayout drawerLayout = (DrawerLayout) this$0.logsDrawer.drawerLayout;
                if (!drawerLayout.isDrawerOpen(8388613)) {
                    drawerLayout.openDrawer(8388613);
                }
                return;
            default:
                // A null rewarded ad means loading has not finished, so the user gets a short
                // toast instead.
                RewardedAd rewardedAd = this$0.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(this$0, new ActivityHolder(this$0));
                    return;
                } else {
                    Toast.makeText(this$0, "The ad wasn't ready yet.", 0).show();
                    return;
                }
        }
    }
}
