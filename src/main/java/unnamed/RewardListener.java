package unnamed;

import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.melteria.app.MelteRiaMainActivity;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final MelteRiaMainActivity activity;

    public RewardListener(MelteRiaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Toast.makeText(activity, "Thank you for supporting us \ud83d\ude0a\ud83d\ude0a", Toast.LENGTH_SHORT).show();
        activity.prefsEditor.putString("tnluseraccreward", "success");
        activity.prefsEditor.apply();
        DebugLog.log("<strong>Reward Received!!</strong>");
        rewardItem.getAmount();
        rewardItem.getType();
    }
}
