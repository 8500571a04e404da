// Part of the stand-in for the V2Ray service library (dev.dev7.lib.v2ray, not served): what both of its
// services share: the START_SERVICE / STOP_SERVICE commands (start intent or the
// V2RAY_SERVICE_COMMAND_INTENT broadcast), the foreground notification and the traffic stats.
package dev.dev7.lib.v2ray.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.Compat;
import unnamed.CoreController;
import unnamed.ForegroundNotifier;
import unnamed.ServiceCommand;
import unnamed.TaskRunnable;
import unnamed.TrafficMonitor;
import unnamed.V2RayConfigs;

final class ServiceCommands extends BroadcastReceiver {
    private final Service service;
    private final CoreController core;
    private final ForegroundNotifier notifier;

    ServiceCommands(Service service, CoreController core) {
        this.service = service;
        this.core = core;
        notifier = new ForegroundNotifier(service);
        IntentFilter filter = new IntentFilter("V2RAY_SERVICE_COMMAND_INTENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Compat.registerReceiver(service, this, filter);
        } else {
            service.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        run(intent);
    }

    void run(Intent intent) {
        if (intent == null) return;
        if (intent.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA") == ServiceCommand.START_SERVICE) {
            V2RayConfigs.Config config = (V2RayConfigs.Config) intent.getSerializableExtra("V2RAY_SERVICE_CONFIG_EXTRA");
            notifier.show(service, "Connecting");
            core.startCore(config.fullJsonConfig);
        } else if (intent.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA") == ServiceCommand.STOP_SERVICE) {
            core.stopCore();
        }
    }

    void connected(TrafficMonitor stats) {
        stats.trafficEnabled = true;
        if (!stats.started) {
            stats.timer.start();
            stats.started = true;
        }
        notifier.show(service, "Connected");
    }

    void stopped(TrafficMonitor stats) {
        stats.stop();
        stats.sendStatsBroadcast(service);
        new TaskRunnable(21, notifier, service).run();
        service.stopSelf();
    }

    void close() {
        try {
            service.unregisterReceiver(this);
        } catch (Exception ignored) {
        }
    }
}
