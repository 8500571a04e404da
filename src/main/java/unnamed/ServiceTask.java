package unnamed;

import com.melteria.sshservice.tunnel.V2RayService;

/** Kind 0 connects the V2Ray service; kind 5 stops it once the core has stopped. */
public final class ServiceTask implements Runnable {
    public final V2RayService service;
    public final int kind;

    public ServiceTask(V2RayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            service.connect();
        } else {
            service.stopSelf();
        }
    }
}
