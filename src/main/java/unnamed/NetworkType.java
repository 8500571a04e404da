package unnamed;

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal() values.
 */
public enum NetworkType {

    NOT_REQUIRED,

    CONNECTED,

    UNMETERED,

    NOT_ROAMING,

    METERED,

    TEMPORARILY_UNMETERED
}
