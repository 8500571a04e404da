package unnamed;

import android.app.Application;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.melteria.app.activities.PublicServersActivity;

import dev.dev7.lib.v2ray.services.V2rayProxyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import libv2ray.V2RayPoint;
import libv2ray.V2RayVPNServiceSupportsSet;

/**
 * One class serves many unrelated callback interfaces; kind selects the behaviour in zzb, getState
 * and getStats, and target holds whatever object the current role casts it to, so a bridge must
 * only be used through the interface that matches how it was built.
 */
public final class ServiceBridge implements CancelListener, SearchTextListener, ResultListener, SessionFactory, BoundQuery, ViewCommand, V2RayVPNServiceSupportsSet, UserMessagingPlatform.OnConsentFormLoadSuccessListener, OnH5AdsEventListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, InitializationStatus, InstanceProvider, InitializationCompleteCallback, SignalCallbacks, RewardItem, MessageFactory {
    public final int kind;
    public Object target;

    public ServiceBridge(RemoteStub stub, BaseProxy proxy, int kind) {
        this.kind = kind;
        this.target = proxy;
    }

    public ServiceBridge(final ServiceOwner owner) {
        kind = 11;
        target = new WeakReference(owner);
    }

    public void startTun2Socks(final V2rayVPNService vpnService, final int port) {
        ServiceLauncher.logDebug("Starting Tun2Socks ");
        final List<String> cmd = new ArrayList<>(Arrays.asList(new File(vpnService.getApplicationInfo().nativeLibraryDir, "libtun2socks.so").getAbsolutePath(), "--netif-ipaddr", "26.26.26.2", "--netif-netmask", "255.255.255.252", "--socks-server-addr", StringUtils.withPrefix(port, "127.0.0.1:"), "--tunmtu", "1500", "--sock", "sock_path", "--enable-udprelay", "--loglevel", "none"));
        cmd.toString();
        try {
            // The started Process replaces target, so from here on this bridge's target is the
            // Process that the three StreamPump threads read from.
            target = new ProcessBuilder(cmd).directory(vpnService.getApplicationContext().getFilesDir()).start();
            // Each StreamPump gets this bridge plus a role number 0, 1 or 2, and reads the Process
            // back through target.
            new Thread(new StreamPump(this, 0), "t2s_output_thread").start();
            new Thread(new StreamPump(this, 1), "t2s_error_thread").start();
            new Thread(new StreamPump(this, 2), "t2s_main_thread").start();
            ServiceLauncher.logInfo("Tun2Socks started");
        } catch (final Exception e) {
            e.toString();
            // The process may not have been started when the exception was thrown
            if (target != null) {
                ((Process) target).destroy();
            }
            // Clearing target after a failed start leaves no half-started Process for the pump
            // threads or later callers to use.
            this.target = null;
            ServiceLauncher.logError("Tun2socks Run Error =>> " + e);
        }
    }

    @Override
    public final Session createSession(final String s) {
        s.getClass();
        return new SessionImpl(((SessionSource) this.target).getSession());
    }

    @Override
    public final boolean dismissView(final View view) {
        final SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        final boolean canDismiss = behavior.canSwipeDismissView(view);
        int rtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            final int direction = behavior.swipeDirection;

            int offset;
            // The swipe direction is read relative to the layout direction: direction 0 in
            // right-to-left layout and direction 1 in left-to-right layout both move the view off
            // to the left by its full width.
            if ((direction == 0 && rtl != 0) || (direction == 1 && rtl == 0)) {
                offset = -view.getWidth();
            } else {
                offset = view.getWidth();
            }

            WeakHashMap viewMap = ViewStateRegistry.viewMap;
            // Moving the view by a full width and making it fully transparent dismisses it at
            // once, with no animation.
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public final MessageLayout createMessage(final Class clazz) {
        // target is assumed to be an array of at least two MessageFactory objects; the first one
        // that supports the class wins, so their order decides priority.
        for (int i = 0; i < 2; ++i) {
            final MessageFactory factory = ((MessageFactory[]) this.target)[i];
            if (factory.supports(clazz)) {
                return factory.createMessage(clazz);
            }
        }

        // With no matching factory an error is reported and null is returned, so callers must
        // handle a null layout.
        ErrorReporter.report("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }

    @Override
    public final String getLabel() {
        return ((BoundStatement) this.target).label;
    }

    @Override
    public final void onResult(final int n, final Object o) {
        // Result codes 6, 7 and 8 carry a Throwable in o, but it is not used; every code goes
        // straight to setResultCode.
        if ((n == 6 || n == 7) || n == 8) {
            final Throwable t = (Throwable) o;
        }

        ((ProfileInstallReceiver) this.target).setResultCode(n);
    }

    @Override
    public final boolean supports(final Class clazz) {
        for (int i = 0; i < 2; ++i) {
            if (((MessageFactory[]) this.target)[i].supports(clazz)) {
                return true;
            }
        }

        return false;
    }

    public ServiceBridge(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ServiceBridge(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Map getAdapterStatusMap() {
        return (HashMap) this.target;
    }

    @Override
    public final int getAmount() {
        final RewardItemBinder delegate = (RewardItemBinder) this.target;
        if (delegate != null) {
            try {
                // If the remote call fails, the error is logged and 0 is returned, the same as
                // when there is no delegate.
                return delegate.zzf();
            } catch (final RemoteException e) {
                zzo.zzj("Could not forward getAmount to RewardItem", e);
            }
        }
        return 0;
    }

    @Override
    public final String getType() {
        final RewardItemBinder delegate = (RewardItemBinder) this.target;
        String type = null;
        if (delegate != null) {
            try {
                // getType returns null both when there is no delegate and when the remote call
                // fails.
                type = delegate.zze();
            } catch (final RemoteException e) {
                zzo.zzj("Could not forward getType to RewardItem", e);
            }
        }
        return type;
    }

    @Override
    public final void onFailure(final AdError adError) {
        try {
            final SignalsCallbackProxy proxy = (SignalsCallbackProxy) this.target;
            final zze zza = adError.zza();
            final Parcel parcel = proxy.obtainParcel();
            ParcelUtils.writeParcelable(parcel, zza);
            // The transaction codes on this proxy are 1 for success with a string, 2 for failure
            // with a message string, and 3 for failure with an AdError parcelable, so the codes
            // and payload types must stay paired.
            proxy.transact(parcel, 3);
        }
        catch (final RemoteException ex) {
            zzo.zzg("", ex);
        }
    }

    @Override
    public void openServer(final String s) {
        PublicServersActivity.filterServers((PublicServersActivity) this.target, s);
    }

    public void writeTo(final int n, final Object o, final MessageCodec codec) throws IOException {
        final OutputEncoder output = (OutputEncoder) this.target;
        final LiteMessage message = (LiteMessage) o;
        // The message is written as a length-delimited field: first the tag with wire type 2, then
        // the size as a varint, then the body, so serializedSize must equal the number of bytes
        // encode writes.
        output.writeTag(n, 2);
        output.writeVarint32(message.serializedSize(codec));
        codec.encode(message, this);
    }

    @Override
    public void writeFields(final ArgumentBinder binder) {
        final BoundStatement query = (BoundStatement) this.target;
        // Index 0 is skipped, so argument slots are 1-based; type 1 is long, 2 is double, 3 is
        // string, 4 is blob, 5 is null, and any other type binds nothing.
        for (int length = query.argTypes.length, i = 1; i < length; ++i) {
            final int type = query.argTypes[i];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                binder.bindNull(i);
                            }
                        }
                        else {
                            final byte[] array = query.blobArgs[i];
                            // A null blob or string throws a NullPointerException here instead of
                            // being bound; an explicit null needs type 5.
                            array.getClass();
                            binder.bindBlob(array, i);
                        }
                    }
                    else {
                        final String s = query.stringArgs[i];
                        s.getClass();
                        binder.bindString(i, s);
                    }
                }
                else {
                    binder.bindDouble(i, query.doubleArgs[i]);
                }
            }
            else {
                binder.bindLong(i, query.longArgs[i]);
            }
        }
    }

    @Override
    public final int getFieldCount() {
        return ((BoundStatement) this.target).argTypes.length;
    }

    @Override
    public final void onConsentFormLoadFailure(final FormError formError) {
        ((ConsentForm.OnConsentFormDismissedListener) this.target).onConsentFormDismissed(formError);
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        ((AtomicReference) this.target).set(consentForm);
    }

    @Override
    public long onEmitStatus(final long l, final String s) {
        return 0L;
    }

    @Override
    public final void onCancel() {
        ((Cancellable) this.target).cancel();
    }

    @Override
    public final void onFailure(final String s) {
        try {
            final SignalsCallbackProxy proxy = (SignalsCallbackProxy) this.target;
            final Parcel parcel = proxy.obtainParcel();
            parcel.writeString(s);
            proxy.transact(parcel, 2);
        }
        catch (final RemoteException ex) {
            zzo.zzg("", ex);
        }
    }

    @Override
    public final void onH5AdsEvent(final String s) {
        final int marker = H5AdsSupport.marker;
        ((WebView) this.target).evaluateJavascript(s, null);
    }

    @Override
    public void onInitializationFailed(final String s) {
        try {
            final InitializationCallbackProxy proxy = (InitializationCallbackProxy) this.target;
            final Parcel parcel = proxy.obtainParcel();
            parcel.writeString(s);
            // Initialization failure uses transaction code 3 with a message, and success uses code
            // 2 with an empty parcel.
            proxy.transact(parcel, 3);
        }
        catch (final RemoteException ex) {
            zzo.zzg("", ex);
        }
    }

    @Override
    public void onInitializationSucceeded() {
        try {
            final InitializationCallbackProxy proxy = (InitializationCallbackProxy) this.target;
            proxy.transact(proxy.obtainParcel(), 2);
        }
        catch (final RemoteException ex) {
            zzo.zzg("", ex);
        }
    }

    @Override
    public void onSuccess(final String s) {
        try {
            final SignalsCallbackProxy proxy = (SignalsCallbackProxy) this.target;
            final Parcel parcel = proxy.obtainParcel();
            parcel.writeString(s);
            proxy.transact(parcel, 1);
        }
        catch (final RemoteException ex) {
            zzo.zzg("", ex);
        }
    }

    @Override
    public boolean onServerSelected(final String s) {
        PublicServersActivity.filterServers((PublicServersActivity) this.target, s);
        return true;
    }

    @Override
    public long prepare() {
        return 0L;
    }

    @Override
    public boolean protect(final long n) {
        final PortHolder f = (PortHolder) ((PrefsHolder) this.target).portHolder;
        // With no PortHolder, protect reports success, so sockets are treated as protected even
        // when nothing was done.
        return f == null || f.protectSocket((int)n);
    }

    @Override
    public long setup(final String s) {
        final PrefsHolder e = (PrefsHolder) this.target;
        final PortHolder f = (PortHolder) e.portHolder;
        if (f != null) {
            try {
                // The state is set to RUNNING before start, so if start throws, the state stays
                // RUNNING while setup returns -1.
                e.state = ServiceState.RUNNING;
                f.start();
            } catch (final Exception ex) {
                return -1L;
            }
        }
        return 0L;
    }

    @Override
    public long shutdown() {
        final PrefsHolder e = (PrefsHolder) this.target;
        try {
            PortHolder f = (PortHolder) e.portHolder;
            if (f != null) {
                f.stop();
                // The PortHolder is cleared only after stop succeeds; a missing holder or a
                // failure in stop both return -1.
                e.portHolder = null;
                return 0L;
            }
        } catch (final Exception ex) {}
        return -1L;
    }

    @Override
    public final Object zzb() {
        // Kind 22 builds a ComponentHolder, kind 25 wraps the provided Application, and every
        // other kind delegates to a DelegateProvider target, throwing if it is null.
        switch (this.kind) {
            default: {
                final DelegateProvider provider = (DelegateProvider) this.target;
                if (provider == null) {
                    throw new IllegalStateException();
                }
                return provider.zzb();
            }
            case 22: {
                final Dependency dependency = Dependencies.common;
                ObjectChecks.checkNotNull(dependency);
                return new ComponentHolder((ComponentFactory) this.target, dependency);
            }
            case 25: {
                final Application application = (Application) ((ApplicationProvider) this.target).zzb();
                return new ApplicationWrapper(application);
            }
        }
    }

    public ServiceState getState() {
        switch (this.kind) {
            default: {
                // Every kind except 15 treats target as the VPN service; kind 15 treats it as the
                // proxy service.
                final PrefsHolder d = ((V2rayVPNService) this.target).prefsHolder;
                ServiceState serviceState = ServiceState.IDLE;
                if (d != null) {
                    serviceState = (ServiceState) d.state;
                    // A RUNNING state is checked against the native core: if the V2RayPoint is no
                    // longer running, the stored state becomes STOPPED, so a core that stopped on
                    // its own is reported correctly.
                    if (serviceState == ServiceState.RUNNING) {
                        if (!((V2RayPoint) d.v2rayPoint).getIsRunning()) {
                            d.state = ServiceState.STOPPED;
                        }
                        serviceState = (ServiceState) d.state;
                    }
                }
                // With no PrefsHolder the service reports IDLE.
                return serviceState;
            }
            case 15: {
                final PrefsHolder d2 = ((V2rayProxyService) this.target).prefsHolder;
                ServiceState serviceState2 = ServiceState.IDLE;
                if (d2 != null) {
                    serviceState2 = (ServiceState) d2.state;
                    if (serviceState2 == ServiceState.RUNNING) {
                        if (!((V2RayPoint) d2.v2rayPoint).getIsRunning()) {
                            d2.state = ServiceState.STOPPED;
                        }
                        serviceState2 = (ServiceState) d2.state;
                    }
                }
                return serviceState2;
            }
        }
    }

    public Stats getStats() {
        final int kind = this.kind;
        Stats stats = null;
        switch (kind) {
            default: {
                stats = ((V2rayVPNService)this.target).stats;
                break;
            }
            case 15: {
                stats = ((V2rayProxyService)this.target).stats;
                break;
            }
        }
        return stats;
    }

    public ServiceBridge(final SessionSource target) {
        super();
        this.kind = 7;
        target.getClass();
        this.target = target;
    }

    public ServiceBridge(final OutputEncoder output) {
        this.kind = 27;
        final Charset charset = Encodings.DEFAULT_CHARSET;
        (this.target = output).writer = this;
    }

    public ServiceBridge() {
        this.kind = 4;
        this.target = null;
    }
}
