package com.melteria.sshservice.tunnel.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.text.TextUtils;

import unnamed.AppPrefsHelper;
import unnamed.DebugLog;
import unnamed.DispatchTask;
import unnamed.EncryptedPrefs;
import unnamed.StringResources;
import unnamed.TargetRunnable;
import unnamed.TunnelConfig;
import unnamed.TunnelController;

/**
 * The VPN of the SSH tunnel. Each start command (extra "socksServer", the local forwarder's
 * host:port) builds the interface on a loop thread (DispatchTask's default case); a start while a
 * loop runs rebuilds it.
 */
public class TunnelVpnService extends VpnService {
    public TunnelController controller;
    public Thread loop;
    public volatile boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (controller != null) {
            // The running loop tears its interface down and leaves the service up.
            controller.stopRequested.set(true);
            controller.finish();
            try {
                loop.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        EncryptedPrefs prefs = new AppPrefsHelper(this, 13).getEncryptedPrefs();
        String[] apps = TextUtils.split(prefs.getString("filterAppsList", ""), " ");
        TunnelConfig config = new TunnelConfig(getPackageName(), apps, prefs.getBoolean("filterApps", false), getString(StringResources.app_name));
        controller = new TunnelController(this, config, intent.getStringExtra("socksServer"));
        loop = new Thread(new DispatchTask(28, new TargetRunnable(0, controller)), "TunnelVpn");
        loop.start();
        return START_NOT_STICKY;
    }

    public void setRunning(boolean running) {
        this.running = running;
        DebugLog.logInfo(running ? "VPN interface up" : "VPN interface failed");
    }

    @Override
    public void onRevoke() {
        if (controller != null) controller.finish();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        if (running && controller != null) controller.finish();
        super.onDestroy();
    }
}
