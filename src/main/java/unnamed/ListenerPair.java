/*
 * Holds a PairState built from the two targets with argument 7.
 */
package unnamed;

public final class ListenerPair {
    public final PairState pair;

    public ListenerPair(ListenerTarget first, ListenerTarget second) {
        pair = new PairState(7, first, second);
    }
}
