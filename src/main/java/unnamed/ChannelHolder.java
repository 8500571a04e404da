/*
 * Wraps the given handler in a new ScrollHandler created with argument 4.
 */
package unnamed;

public final class ChannelHolder {
    public final ScrollHandler channel;

    public ChannelHolder(String origin, ScrollHandler handler) {
        channel = new ScrollHandler(4, handler);
    }
}
