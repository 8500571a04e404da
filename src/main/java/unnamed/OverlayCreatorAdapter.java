/*
 * Turns a binder into an overlay creator interface for BinderAdapter.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class OverlayCreatorAdapter extends BinderAdapter {
    @Override
    public final Object wrapBinder(IBinder binder) {
        // A null binder yields null; a same-process binder whose local interface is an
        // AdOverlayCreator is returned as is, and any other binder gets a new
        // AdOverlayCreatorProxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        IInterface candidate = localInterface;
        if (candidate instanceof AdOverlayCreator) {
            return (AdOverlayCreator) localInterface;
        }
        return new AdOverlayCreatorProxy(binder);
    }

    public OverlayCreatorAdapter(Object obj) {
        super(obj);
    }
}
