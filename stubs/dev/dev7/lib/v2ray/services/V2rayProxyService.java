// Stand-in for the V2Ray service library's (dev.dev7.lib.v2ray, not served) proxy-only service
// (serviceMode 2), rebuilt from its callers: the core (CoreController, the libv2ray stand-in) runs with
// its local inbounds and no VPN interface; setup starts the traffic stats, shutdown stops the service.
package dev.dev7.lib.v2ray.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ConnectionState;
import unnamed.CoreController;
import unnamed.CoreService;
import unnamed.ServiceBridge;
import unnamed.TrafficMonitor;

public class V2rayProxyService extends Service implements CoreService {
    public CoreController d;
    public TrafficMonitor stats;
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    private ServiceCommands commands;

    @Override
    public void onCreate() {
        super.onCreate();
        d = new CoreController(this);
        stats = new TrafficMonitor(this, new ServiceBridge(15, this));
        commands = new ServiceCommands(this, d);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        commands.run(intent);
        return START_STICKY;
    }

    @Override
    public boolean protectSocket(int fd) {
        return true;
    }

    @Override
    public void start() {
        connectionState = ConnectionState.CONNECTED;
        commands.connected(stats);
    }

    @Override
    public void stop() {
        connectionState = ConnectionState.DISCONNECTED;
        commands.stopped(stats);
    }

    @Override
    public void onDestroy() {
        d.stopCore();
        commands.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
