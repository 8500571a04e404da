package unnamed;

import android.os.Binder;

import com.melteria.sshservice.MelteRiaService;

/** What a client binding to the tunnel service gets: the service itself. */
public final class ServiceBinder extends Binder {
    public final MelteRiaService service;

    public ServiceBinder(MelteRiaService service) {
        this.service = service;
    }
}
