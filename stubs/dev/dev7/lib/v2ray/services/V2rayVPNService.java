// Stand-in for the V2Ray service library's (dev.dev7.lib.v2ray, not served) VPN service, rebuilt from its
// callers: it runs the core (CoreController, the libv2ray stand-in) with the config it is started with;
// when the core calls setup it establishes the 26.26.26.1/30 interface, starts tun2socks through
// ServiceBridge, hands it the tun fd and starts the traffic stats (TrafficMonitor); STOP_SERVICE, the
// V2RAY_SERVICE_COMMAND_INTENT broadcast or stopService end the core, whose shutdown stops the service.
package dev.dev7.lib.v2ray.services;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.net.InetAddress;

import unnamed.ConnectionState;
import unnamed.CoreController;
import unnamed.CoreService;
import unnamed.FileDescriptorSender;
import unnamed.ServiceBridge;
import unnamed.TrafficMonitor;
import unnamed.V2RayConfigs;

public class V2rayVPNService extends VpnService implements CoreService {
    public CoreController f;
    public TrafficMonitor stats;
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    public ParcelFileDescriptor tunInterface;
    public final ServiceBridge tun2socks = new ServiceBridge(13);
    private ServiceCommands commands;

    @Override
    public void onCreate() {
        super.onCreate();
        f = new CoreController(this);
        stats = new TrafficMonitor(this, new ServiceBridge(14, this));
        commands = new ServiceCommands(this, f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        commands.run(intent);
        return START_STICKY;
    }

    @Override
    public boolean protectSocket(int fd) {
        return protect(fd);
    }

    @Override
    public void start() {
        try {
            tunInterface = new Builder().setSession("V2Ray").setMtu(1500).addAddress(InetAddress.getByName("26.26.26.1"), 30)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0).addDnsServer(InetAddress.getByName("1.1.1.1")).establish();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (tunInterface == null) throw new IllegalStateException("VPN permission not granted");
        tun2socks.startTun2Socks(this, V2RayConfigs.currentConfig.localSocksPort);
        new Thread(new FileDescriptorSender(new File(getFilesDir(), "sock_path").getAbsolutePath(), tunInterface.getFileDescriptor(), 1)).start();
        connectionState = ConnectionState.CONNECTED;
        commands.connected(stats);
    }

    @Override
    public void stop() {
        connectionState = ConnectionState.DISCONNECTED;
        if (tun2socks.target != null) ((Process) tun2socks.target).destroy();
        try {
            if (tunInterface != null) tunInterface.close();
        } catch (Exception ignored) {
        }
        commands.stopped(stats);
    }

    @Override
    public void onRevoke() {
        f.stopCore();
    }

    @Override
    public void onDestroy() {
        f.stopCore();
        commands.close();
        super.onDestroy();
    }
}
