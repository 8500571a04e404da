package unnamed;

/** The command a V2Ray service gets in V2RAY_SERVICE_COMMAND_EXTRA. */
public enum ServiceCommand {
    START_SERVICE, STOP_SERVICE
}
