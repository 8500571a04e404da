package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.melteria.sshservice.MelteRiaService;

/** Logs each network the tunnel service sees come and go. */
public final class TunnelNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final MelteRiaService service;

    public TunnelNetworkCallback(int kind, MelteRiaService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        service.logNetworkChange(service);
    }

    @Override
    public void onLost(Network network) {
        service.logNetworkChange(service);
    }
}
