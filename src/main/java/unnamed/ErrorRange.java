package unnamed;

/**
 * Start and end offsets of a JSON error highlight. No order between start and end is checked.
 */
public final class ErrorRange {
    public final int start;
    public final int end;

    public ErrorRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
