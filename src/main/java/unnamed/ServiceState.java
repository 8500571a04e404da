package unnamed;

/** The V2Ray core's state (the tree also calls it CoreState). */
public enum ServiceState {
    IDLE, RUNNING, STOPPED
}
