package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class DisplayMeasurementProxy
        implements NativeCustomFormatAd.DisplayOpenMeasurement {

    public final DisplayMeasurementBinder delegate;

    public DisplayMeasurementProxy(DisplayMeasurementBinder delegate) {
        this.delegate = delegate;

        try {
            DisplayMeasurementBinderProxy proxy = (DisplayMeasurementBinderProxy) delegate;
            Parcel data = proxy.obtainData();
            proxy.transactVoid(data, 15);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final void setView(View view) {
        try {
            DisplayMeasurementBinderProxy proxy = (DisplayMeasurementBinderProxy) this.delegate;
            Parcel data = proxy.obtainData();
            ParcelUtils.writeInterface(data, new RequestParcel(view));
            proxy.transactVoid(data, 14);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final boolean start() {
        try {
            DisplayMeasurementBinderProxy proxy = (DisplayMeasurementBinderProxy) this.delegate;
            Parcel reply = proxy.transact(proxy.obtainData(), 13);
            ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
            boolean started = 0 != reply.readInt();
            reply.recycle();
            return started;
        } catch (RemoteException e) {
            zzo.zzg("", e);
            return false;
        }
    }
}
