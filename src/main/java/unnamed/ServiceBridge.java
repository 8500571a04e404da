/*
 * Wires the search box of the public server list, the libv2ray VPN support callbacks and status
 * queries for the V2Ray VPN and proxy services through one object. Query text goes straight to a
 * server-list filter. In the libv2ray role, target is a CoreController: setup starts its
 * CoreService, shutdown stops and clears it, and protect passes socket descriptors to it. The
 * status getters read a controller, state and stats from the service held in target.
 * startTun2Socks replaces target with a launched native process and hands this bridge to three
 * threads.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.melteria.app.activities.PublicServersActivity;

import dev.dev7.lib.v2ray.services.V2rayProxyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libv2ray.V2RayVPNServiceSupportsSet;

/**
 * One class serves many unrelated callback interfaces; kind selects the behaviour in getState and
 * getStats, and target holds whatever object the current role casts it to, so a bridge must
 * only be used through the interface that matches how it was built.
 */
public final class ServiceBridge implements SearchView.OnQueryTextListener, V2RayVPNServiceSupportsSet {
    /**
     * Fixed at construction; 15 selects the proxy service in the status getters, and every other
     * value falls to the VPN-service branch.
     */
    public final int kind;
    /**
     * Mutable, because startTun2Socks overwrites whatever was passed in with the Process it
     * launches.
     */
    public Object target;

    public void startTun2Socks(final V2rayVPNService vpnService, final int port) {
        DebugLog.logDebug("Starting Tun2Socks ");
        // The port is the local SOCKS port; for example, 10808 makes the socks-server-addr
        // argument end in ":10808".
        final List<String> cmd = new ArrayList<>(Arrays.asList(new File(vpnService.getApplicationInfo().nativeLibraryDir, "libtun2socks.so").getAbsolutePath(), "--netif-ipaddr", "26.26.26.2", "--netif-netmask", "255.255.255.252", "--socks-server-addr", "127.0.0.1:" + port, "--tunmtu", "1500", "--sock", "sock_path", "--enable-udprelay", "--loglevel", "none"));
        cmd.toString();
        try {
            // The process runs with the app's files directory as its working directory, and it is
            // stored before the threads are created because they receive this bridge, not the
            // process.
            target = new ProcessBuilder(cmd).directory(vpnService.getApplicationContext().getFilesDir()).start();
            new Thread(new StreamPump(this, 0), "t2s_output_thread").start();
            new Thread(new StreamPump(this, 1), "t2s_error_thread").start();
            // Each thread gets the same bridge and a distinct index from 0 to 2.
            new Thread(new StreamPump(this, 2), "t2s_main_thread").start();
            DebugLog.logInfo("Tun2Socks started");
        } catch (final Exception e) {
            e.toString();
            // The process may not have been started when the exception was thrown
            if (target != null) {
                ((Process) target).destroy();
            }
            // After a failed launch target is null, so later code that casts target in this bridge
            // gets null.
            this.target = null;
            DebugLog.logError("Tun2socks Run Error =>> " + e);
        }
    }

    public ServiceBridge(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null until something assigns it.
     */
    public ServiceBridge(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning true marks the submit as handled by this listener.
        PublicServersActivity.filterServers((PublicServersActivity) this.target, query);
        return true;
    }

    @Override
    public long onEmitStatus(final long level, final String status) {
        // Status messages are ignored and 0 is returned.
        return 0L;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Filters on every text change, not only on submit.
        PublicServersActivity.filterServers((PublicServersActivity) this.target, query);
        return true;
    }

    @Override
    public long prepare() {
        // Does nothing and reports 0.
        return 0L;
    }

    @Override
    public boolean protect(final long fd) {
        // The descriptor is narrowed from long to int before being passed to the service.
        final CoreService service = ((CoreController) this.target).coreService;
        // With no CoreService, protect reports success, so sockets are treated as protected even
        // when nothing was done.
        return service == null || service.protectSocket((int)fd);
    }

    @Override
    public long setup(final String config) {
        // The config string is not used here.
        final CoreController controller = (CoreController) this.target;
        final CoreService service = controller.coreService;
        if (service != null) {
            try {
                // The state becomes RUNNING before start is called; a throw from start returns -1,
                // and with no service 0 is returned with the state unchanged.
                controller.state = ServiceState.RUNNING;
                service.start();
            } catch (final Exception ex) {
                return -1L;
            }
        }
        return 0L;
    }

    @Override
    public long shutdown() {
        final CoreController controller = (CoreController) this.target;
        try {
            CoreService service = controller.coreService;
            if (service != null) {
                service.stop();
                // The CoreService is cleared only after stop succeeds; a missing service or a
                // failure in stop both return -1.
                controller.coreService = null;
                return 0L;
            }
        } catch (final Exception ex) {}
        return -1L;
    }

    public ServiceState getState() {
        switch (this.kind) {
            default: {
                // If the stored state is RUNNING but corePoint says the core is not running, the
                // state is rewritten to STOPPED and kept, so this call and later calls return
                // STOPPED.
                final CoreController controller = ((V2rayVPNService) this.target).f;
                ServiceState serviceState = ServiceState.IDLE;
                if (controller != null) {
                    serviceState = controller.state;
                    if (serviceState == ServiceState.RUNNING) {
                        if (!controller.corePoint.getIsRunning()) {
                            controller.state = ServiceState.STOPPED;
                        }
                        serviceState = controller.state;
                    }
                }
                // With no CoreController the service reports IDLE.
                return serviceState;
            }
            case 15: {
                // Same check as the VPN branch, but reading the proxy service's controller field.
                final CoreController controller = ((V2rayProxyService) this.target).d;
                ServiceState serviceState = ServiceState.IDLE;
                if (controller != null) {
                    serviceState = controller.state;
                    if (serviceState == ServiceState.RUNNING) {
                        if (!controller.corePoint.getIsRunning()) {
                            controller.state = ServiceState.STOPPED;
                        }
                        serviceState = controller.state;
                    }
                }
                return serviceState;
            }
        }
    }

    /** The connection state of the V2Ray service this bridge holds (kind 15: the proxy service). */
    public ConnectionState getConnectionState() {
        return this.kind == 15 ? ((V2rayProxyService) this.target).connectionState : ((V2rayVPNService) this.target).connectionState;
    }

    /**
     * Returns the service's stats field as is, so it is null only when that field is null.
     */
    public TrafficMonitor getStats() {
        TrafficMonitor stats = null;
        switch (this.kind) {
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
        // With kind 4, the status getters take the VPN-service branch, and target stays null until
        // assigned.
        this.kind = 4;
        this.target = null;
    }
}
