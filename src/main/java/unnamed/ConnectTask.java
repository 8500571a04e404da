package unnamed;

import com.melteria.sshservice.tunnel.V2RayService;

/**
 * Logs the measured server delay, starts the auto-ping when it is on, and starts the V2Ray core
 * service with the config.
 */
public final class ConnectTask implements Runnable {
    public final V2RayService service;
    public final long delay;

    public ConnectTask(V2RayService service, long delay) {
        this.service = service;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (service.stopping.get()) return;
        if (delay >= 0) {
            V2RayService.logServerDelay(delay);
        } else {
            DebugLog.logWarning("V2Ray server delay: no answer from the server");
        }
        if (service.settings.getEncryptedPrefs().getBoolean("autoPings", false)) {
            service.pinger = new AutoPingThread(3, service.settings.getEncryptedPrefs().getBoolean("modeDebug", false), service.settings.getString("autoPINGHost"));
            service.pinger.start();
        }
        V2RayHelper.connect(service, service.configJson);
    }
}
