package unnamed;

import java.util.LinkedHashSet;

/**
 * Keeps registered listeners in insertion order, without duplicates.
 */
public abstract class ListenerRegistry extends FragmentInfo {
    /**
     * LinkedHashSet keeps insertion order and ignores a listener added twice.
     */
    public final LinkedHashSet listeners;

    public ListenerRegistry() {
        super();
        this.listeners = new LinkedHashSet();
    }

    public void addListener(FontRequestConfig listener) {
        this.listeners.add(listener);
    }
}
