package unnamed;

/** Restarts the tunnel session after auto-ping has given up on it. */
public interface ReconnectCallback {
    void onReconnect();
}
