package unnamed;

/** Ties a pdnsd thread to the tunnel it serves. */
public final class PdnsdListener {
    public final TargetRunnable host;

    public PdnsdListener(TargetRunnable host) {
        this.host = host;
    }

    public final void onStopped() {
        ((TunnelController) host.target).log("pdnsd stopped");
    }
}
