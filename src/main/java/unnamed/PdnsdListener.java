package unnamed;

/** Ties a pdnsd thread to the tunnel it serves. */
public final class PdnsdListener {
    public final BottomSheetSettleRunnable host;

    public PdnsdListener(BottomSheetSettleRunnable host) {
        this.host = host;
    }

    public final void onStopped() {
        ((TunnelController) host.controller).log("pdnsd stopped");
    }
}
