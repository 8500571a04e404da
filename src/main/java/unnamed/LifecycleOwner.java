package unnamed;

/**
 * Anything that can report its AppLifecycle.
 */
public interface LifecycleOwner {
    public AppLifecycle getLifecycle();
}
