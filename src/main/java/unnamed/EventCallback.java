/*
 * Callback interface whose single method receives another EventCallback as its event.
 */
package unnamed;

public interface EventCallback {
    void onEvent(EventCallback event);
}
