package unnamed;

import com.melteria.sshservice.MelteRiaService;

/** A result callback; kind picks the receiver. Kind 4: the tunnel client has stopped. */
public final class CloudCodeCallback {
    public final int kind;
    public final Object target;

    public CloudCodeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onComplete(boolean ok, String name, String url, String error) {
        switch (kind) {
            case 4:
                // The service follows its tunnel client down.
                ((MelteRiaService) target).resetStartFlags();
                return;
        }
    }
}
