package unnamed;

/**
 * Immutable pair of ints. No order between first and second is checked.
 */
public final class ErrorRange {
    public final int first;
    public final int second;

    public ErrorRange(int first2, int second2) {
        first = first2;
        second = second2;
    }
}
