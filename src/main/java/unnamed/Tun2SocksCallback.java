package unnamed;

/** Ties a tun2socks thread to the tunnel it serves. */
public final class Tun2SocksCallback {
    public final TunnelController service;

    public Tun2SocksCallback(TunnelController service) {
        this.service = service;
    }
}
