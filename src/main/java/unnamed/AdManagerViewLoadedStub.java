/*
 * Handles a binder call reporting a loaded ad manager view. It builds an AdManagerAdView on the
 * caller-supplied context and copies onto it the ad listener and app event listener taken from the
 * incoming zzbx. It then posts a DeferredTask carrying this stub, the view and the zzbx to
 * zzf.zza. Only transaction code 1 is handled.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbw;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdManagerViewLoadedStub extends BinderStub implements AdViewLoadedCallback {
    public final OnAdManagerAdViewLoadedListener listener;

    public AdManagerViewLoadedStub(OnAdManagerAdViewLoadedListener onAdManagerAdViewLoadedListener) {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        this.listener = onAdManagerAdViewLoadedListener;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Any other transaction code returns false and writes no reply.
        if (i == 1) {
            zzbx manager = zzbw.zzZ(parcel.readStrongBinder());
            RemoteObjectWrapper contextWrapper = RequestParcel.fromBinder(parcel.readStrongBinder());
            ParcelUtils.finishReading(parcel);
            // If either binder is missing, no view is built, but the reply below still reports
            // success.
            if (!(manager == null || contextWrapper == null)) {
                Context context = (Context) RequestParcel.unwrap(contextWrapper);
                AdManagerAdView adManagerAdView = new AdManagerAdView(context);
                // Each listener is copied in its own try block, so a RemoteException on one is
                // logged and the other is still copied.
                try {
                    if (manager.zzw() instanceof zzg) {
                        zzg adListenerWrapper = (zzg) manager.zzw();
                        adManagerAdView.setAdListener(adListenerWrapper != null ? adListenerWrapper.zzk() : null);
                    }
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }
                try {
                    if (manager.zzv() instanceof AppEventListenerAdapter) {
                        AppEventListenerAdapter eventAdapter = (AppEventListenerAdapter) manager.zzv();
                        adManagerAdView.setAppEventListener(eventAdapter != null ? eventAdapter.appEventListener : null);
                    }
                } catch (RemoteException e2) {
                    zzo.zzg("", e2);
                }
                // The view and the zzbx are passed on through a task posted to zzf.zza, so they
                // are reached from the posted task rather than from within onTransact.
                zzf.zza.post(new DeferredTask(this, adManagerAdView, manager, 4));
            }
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
