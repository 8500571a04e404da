package unnamed;

/** The connection level that every tunnel state update carries. */
public enum ConnectionLevel {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
