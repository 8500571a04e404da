package unnamed;

/**
 * Integer fields start as null rather than 0, so an unset value can be told apart from zero.
 */
public final class BoxedIntValues {
    public Integer first;
    public Integer second;
    public Integer third;
    public Integer fourth;

    public BoxedIntValues() {
    }
}
