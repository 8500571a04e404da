/*
 * Builds AdChoices text and images from a NativeAdChoicesProxy by making two binder calls in the
 * constructor, then serves the stored values from getText and getImages.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdChoicesInfo extends NativeAd.AdChoicesInfo {
    public final String text;
    public final ArrayList images = new ArrayList();

    public NativeAdChoicesInfo(NativeAdChoicesProxy proxy) {
        String str = "";
        // Transaction code 2 returns the text; on RemoteException the text stays an empty string
        // and the error is logged.
        try {
            Parcel reply = proxy.transact(proxy.obtainData(), 2);
            String readString = reply.readString();
            reply.recycle();
            str = readString;
        } catch (RemoteException e) {
            zzo.zzg(str, e);
        }
        this.text = str;
        try {
            // Transaction code 3 returns a list read with ParcelUtils.classLoader; a
            // RemoteException stops the loop, keeping any images already added.
            Parcel reply2 = proxy.transact(proxy.obtainData(), 3);
            ArrayList readArrayList = reply2.readArrayList(ParcelUtils.classLoader);
            reply2.recycle();
            for (Object item : readArrayList) {
                NativeAdImageInterface image;
                if (item instanceof IBinder) {
                    IBinder iBinder = (IBinder) item;
                    int i = NativeAdImageStub.bindingToken;
                    // A NativeAdImageInterface living in the same process is used directly;
                    // otherwise the binder is wrapped in a NativeAdImageProxy.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (queryLocalInterface instanceof NativeAdImageInterface) {
                        image = (NativeAdImageInterface) queryLocalInterface;
                    } else {
                        image = new NativeAdImageProxy(iBinder);
                    }
                } else {
                    // Items that are not binders are skipped rather than added as null.
                    image = null;
                }
                if (image != null) {
                    this.images.add(new NativeAdImageWrapper(image));
                }
            }
        } catch (RemoteException e2) {
            zzo.zzg("", e2);
        }
    }

    @Override
    public final List getImages() {
        return this.images;
    }

    @Override
    public final CharSequence getText() {
        return this.text;
    }
}
