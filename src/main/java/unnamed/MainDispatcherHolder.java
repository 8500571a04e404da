/*
 * Picks, once at class load, the DelaySupport stored in MAIN_DISPATCHER: the main dispatcher when
 * the system property opts in, otherwise FallbackExecutor.INSTANCE.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelaySupport MAIN_DISPATCHER;

    static {
        int systemPropsValue = CoroutineSystemProps.value;
        String optIn = null;
        try {
            optIn = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {}
        DelaySupport delay;
        // The main dispatcher handles delays only when opted in through the system property
        if (optIn != null ? !Boolean.parseBoolean(optIn) : true) {
            delay = FallbackExecutor.INSTANCE;
        } else {
            DispatcherGroup dispatchers = DispatcherAccess.instance;
            MainDispatcher main = MainDispatcherSource.dispatcher;
            delay = main;
            MainDispatcher immediate = main.immediate;
            // A null main dispatcher also falls back.
            if (delay == null) {
                delay = FallbackExecutor.INSTANCE;
            }
        }
        MAIN_DISPATCHER = delay;
    }
}
