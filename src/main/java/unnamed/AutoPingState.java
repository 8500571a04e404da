package unnamed;

/**
 * What the auto-ping failure action (DispatchTask 18) works with: whether the network toggle is
 * on, the failures seen, whether an action is running, and the reconnect to call.
 */
public final class AutoPingState {
    public boolean enabled;
    public int failureCount;
    public int pending;
    public ReconnectCallback reconnectCallback;
}
