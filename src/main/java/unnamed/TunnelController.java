package unnamed;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The VPN side of an SSH tunnel: builds the interface, runs tun2socks (and pdnsd when DNS
 * forwarding is on) against the local SOCKS forwarder, and holds the state DispatchTask's default
 * case (the tunnel loop) waits on. The loop reaches the tunnel and tun2socks reaches its host under
 * other names; both are this object.
 */
public final class TunnelController {
    /** The interface address and the tun2socks router address, on one /24. */
    public static final String VPN_ADDRESS = "10.0.0.1";
    public static final String ROUTER_ADDRESS = "10.0.0.2";
    public final TunnelVpnService vpnService;
    public final TunnelConfig config;
    public final String socksServer;
    public final TunnelController tunnel = this;
    public final TunnelController host = this;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    public CountDownLatch startLatch = new CountDownLatch(1);
    public ParcelFileDescriptor tunFd;
    public Tun2SocksThread tun2socks;
    public PdnsdThread pdnsd;

    public TunnelController(TunnelVpnService vpnService, TunnelConfig config, String socksServer) {
        this.vpnService = vpnService;
        this.config = config;
        this.socksServer = socksServer;
    }

    /** Builds the interface and starts its threads; false when VPN permission is missing or revoked. */
    public boolean prepareTunnel(String packageName, String[] allowedPackages, boolean perAppEnabled, String profile) {
        if (VpnService.prepare(vpnService) != null) return false;
        EncryptedPrefs prefs = new AppPrefsHelper(vpnService, 13).getEncryptedPrefs();
        boolean dnsForward = prefs.getBoolean("dnsForward", false);
        String resolver = prefs.getString("dnsResolver", "");
        VpnService.Builder builder = vpnService.new Builder().setSession(profile).setMtu(1500)
                .addAddress(VPN_ADDRESS, 24).addRoute("0.0.0.0", 0);
        if (dnsForward) builder.addDnsServer(resolver);
        try {
            boolean bypass = prefs.getBoolean("filterBypassMode", false);
            if (perAppEnabled) {
                for (String app : allowedPackages) {
                    if (bypass) builder.addDisallowedApplication(app);
                    else builder.addAllowedApplication(app);
                }
            }
            // The app's own SSH connection must not loop back into the interface.
            if (!perAppEnabled || bypass) builder.addDisallowedApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            log("App filter: " + e.getMessage());
        }
        tunFd = builder.establish();
        if (tunFd == null) return false;
        String dnsGateway = null;
        if (dnsForward) {
            pdnsd = new PdnsdThread(vpnService, new String[]{resolver}, "127.0.0.1", 2);
            pdnsd.listener = new PdnsdListener(new TargetRunnable(0, this));
            pdnsd.start();
            // server_port of the pdnsd_local template.
            dnsGateway = "127.0.0.1:8091";
        }
        String udpgw = prefs.getBoolean("udpForward", false) ? prefs.getString("udpResolver", "") : null;
        tun2socks = new Tun2SocksThread(vpnService, tunFd, ROUTER_ADDRESS, socksServer, udpgw, dnsGateway);
        tun2socks.owner = new Tun2SocksCallback(this);
        tun2socks.start();
        return true;
    }

    /** Stops the threads without letting tun2socks end the loop, and closes the interface. */
    public void disconnectAll() {
        if (tun2socks != null) {
            tun2socks.owner = null;
            tun2socks.interrupt();
            tun2socks = null;
        }
        if (pdnsd != null) {
            pdnsd.interrupt();
            pdnsd = null;
        }
        cleanup();
    }

    public void disconnect() {
        disconnectAll();
        notifyStatus("VPN interface closed");
    }

    /** Lets the loop run again for a rebuilt interface. */
    public void resetState() {
        running.set(false);
        startLatch = new CountDownLatch(1);
    }

    public void cleanup() {
        if (tunFd != null) {
            try {
                tunFd.close();
            } catch (IOException ignored) {
            }
            tunFd = null;
        }
    }

    /** Ends the loop's wait. */
    public void finish() {
        startLatch.countDown();
    }

    public void log(String message) {
        DebugLog.logDebug(message);
    }

    public void notifyStatus(String message) {
        DebugLog.logInfo(message);
    }
}
