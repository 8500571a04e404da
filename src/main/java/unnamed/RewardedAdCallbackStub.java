package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.client.zze;

public final class RewardedAdCallbackStub extends BinderStubBase implements RewardedAdCallbackBinder {
    public OnUserEarnedRewardListener userEarnedRewardListener;
    public FullScreenContentCallback fullScreenCallback;

    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        Object callback = null;
        FullScreenContentCallback fullScreenCallback;
        OnUserEarnedRewardListener userEarnedRewardListener;
        switch (code) {
            case 1:
                fullScreenCallback = this.fullScreenCallback;
                if (fullScreenCallback != null) {
                    fullScreenCallback.onAdShowedFullScreenContent();
                }
                break;
            case 2:
                fullScreenCallback = this.fullScreenCallback;
                if (fullScreenCallback != null) {
                    fullScreenCallback.onAdDismissedFullScreenContent();
                }
                break;
            case 3:
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    if (queryLocalInterface instanceof RewardItemBinder) {
                        callback = (RewardItemBinder) queryLocalInterface;
                    } else {
                        callback = new RewardItemProxy(binder);
                    }
                }
                ParcelUtils.checkRemaining(data);
                userEarnedRewardListener = this.userEarnedRewardListener;
                if (userEarnedRewardListener != null) {
                    userEarnedRewardListener.onUserEarnedReward(new ServiceBridge(26, (RewardItemBinder) callback));
                }
                break;
            case 4:
                data.readInt();
                ParcelUtils.checkRemaining(data);
                break;
            case 5:
                zze adError = (zze) ParcelUtils.readTyped(data, zze.CREATOR);
                ParcelUtils.checkRemaining(data);
                fullScreenCallback = this.fullScreenCallback;
                if (fullScreenCallback != null) {
                    fullScreenCallback.onAdFailedToShowFullScreenContent(adError.zza());
                }
                break;
            case 6:
                fullScreenCallback = this.fullScreenCallback;
                if (fullScreenCallback != null) {
                    fullScreenCallback.onAdImpression();
                }
                break;
            case 7:
                fullScreenCallback = this.fullScreenCallback;
                if (fullScreenCallback != null) {
                    fullScreenCallback.onAdClicked();
                }
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
