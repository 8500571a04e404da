package unnamed;

/** The V2Ray core's state. */
public enum ServiceState {
    IDLE, RUNNING, STOPPED
}
