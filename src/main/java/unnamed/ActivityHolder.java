package unnamed;

import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.melteria.app.MelteRiaMainActivity;

public final class ActivityHolder implements OnUserEarnedRewardListener {
    public final MelteRiaMainActivity ativity;

    public ActivityHolder(MelteRiaMainActivity melteRiaMainActivity) {
        this.ativity = melteRiaMainActivity;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        MelteRiaMainActivity ativity = this.ativity;
        Toast.makeText(ativity, "Thank you for supporting us \ud83d\ude0a\ud83d\ude0a", 0).show();
        ativity.prefsEditor.putString("tnluseraccreward", "success");
        ativity.prefsEditor.apply();
        DebugLog.log("<strong>Reward Received!!</strong>");
        rewardItem.getAmount();
        rewardItem.getType();
    }
}
