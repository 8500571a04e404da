/*
 * Builds and sends an app-open ad request. The constructor stores the context, ad unit id, request
 * and callback, and fixes adSize to zzq.zza. load() obtains a zzbx from the zzaz returned by
 * zzbb.zzb(), registers a bridge around the callback on it, then passes it the request built
 * through adSize. Call load() after construction; it keeps the created zzbx in adManager.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.client.zzek;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AppOpenAdLoader {
    public final Context context;
    public final String adUnitId;
    public final zzek adRequest;
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final AdapterCreator adRequestHelper = new AdapterCreator();
    public final zzq adSize;
    /**
     * Assigned by load(). It stays null before load() runs and is set to null if the creator
     * returns null.
     */
    public zzbx adManager;

    public AppOpenAdLoader(final Context context, final String adUnitId, final zzek adRequest, final AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
        this.adSize = zzq.zza;
    }

    public final void load() {
        try {
            // Captured before any remote call and handed to the request through zzp.
            final long loadTime = System.currentTimeMillis();
            final zzr requestedSize = zzr.zzd();
            final zzaz adManagerCreator = zzbb.zzb();
            final zzbx adManager = adManagerCreator.zza(this.context, requestedSize, this.adUnitId, this.adRequestHelper);
            this.adManager = adManager;
            // When the creator returns null, the method returns without invoking the load
            // callback.
            if (adManager != null) {
                this.adRequest.zzp(loadTime);
                // The callback bridge is attached before zze, so it is in place when the request
                // is handed over.
                adManager.zzJ(new AppOpenAdCallbackBridge(this.loadCallback, this.adUnitId));
                adManager.zze(this.adSize.zza(this.context, this.adRequest));
            }
        } catch (final RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }
}
