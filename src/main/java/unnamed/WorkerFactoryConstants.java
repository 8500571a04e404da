package unnamed;

/**
 * Holds a shared default value and registers a log tag when the class is loaded.
 */
public abstract class WorkerFactoryConstants {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
        // Runs once, the first time the class is initialised.
        LogUtil.tag("WorkerFactory");
    }
}
