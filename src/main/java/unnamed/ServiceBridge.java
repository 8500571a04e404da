package unnamed;

import androidx.appcompat.widget.SearchView;

import com.melteria.app.activities.PublicServersActivity;

import dev.dev7.lib.v2ray.services.V2rayProxyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libv2ray.V2RayPoint;
import libv2ray.V2RayVPNServiceSupportsSet;

/**
 * One class serves many unrelated callback interfaces; kind selects the behaviour in getState and
 * getStats, and target holds whatever object the current role casts it to, so a bridge must
 * only be used through the interface that matches how it was built.
 */
public final class ServiceBridge implements SearchView.OnQueryTextListener, V2RayVPNServiceSupportsSet {
    public final int kind;
    public Object target;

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

    public ServiceBridge(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ServiceBridge(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(final String s) {
        PublicServersActivity.filterServers((PublicServersActivity) this.target, s);
        return true;
    }

    @Override
    public long onEmitStatus(final long l, final String s) {
        return 0L;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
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

    public ServiceBridge() {
        this.kind = 4;
        this.target = null;
    }
}
