package unnamed;

/** The V2Ray service's connection state, sent in CONNECTION_STATE_EXTRA. */
public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
