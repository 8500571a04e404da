package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class NativeAdViewBinder {
    public final NativeAdDelegate delegate;

    public NativeAdViewBinder(NativeAdDelegate delegate) {
        this.delegate = delegate;
        Context context = null;
        try {
            // never runs; keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // ask the delegate for its wrapped context
            BaseProxy proxy = (NativeAdDelegateProxy) delegate;
            // Transaction code 9 returns a strong binder that wraps the delegate's context; the
            // reply is recycled once the binder has been read.
            Parcel reply = proxy.transact(proxy.obtainData(), 9);
            IObjectWrapper wrapper = RequestParcel.asInterface(reply.readStrongBinder());
            reply.recycle();
            context = (Context) RequestParcel.unwrap(wrapper);
        } catch (NullPointerException | RemoteException e) {
            // A missing or failed context is only logged; with no context, no media view is built
            // and the constructor still finishes.
            zzo.zzg("", e);
        }
        if (context != null) {
            // The media view is created in the context the delegate supplied, so it belongs to the
            // same environment as the ad.
            MediaView mediaView = new MediaView(context);
            try {
                // never runs; keeps the RemoteException handler valid for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                // hand the wrapped media view to the delegate
                RequestParcel wrappedView = new RequestParcel(mediaView);
                BaseProxy proxy = (NativeAdDelegateProxy) this.delegate;
                Parcel data = proxy.obtainData();
                ParcelUtils.writeStrongInterface(data, wrappedView);
                // Transaction code 10 passes the wrapped view; the int read from the reply is
                // thrown away before the parcel is recycled.
                Parcel reply = proxy.transact(data, 10);
                reply.readInt();
                reply.recycle();
            } catch (RemoteException e2) {
                zzo.zzg("", e2);
            }
        }
    }
}
