package unnamed;

/**
 * Two-state status whose text is "IN_PROGRESS" for 0 and "SUCCESS" for any other value.
 */
public final class ProgressState extends FontFileLoader {
    public final int stateValue;

    @Override
    public final String toString() {
        return switch (stateValue) {
            default -> "SUCCESS";
            case 0 -> "IN_PROGRESS";
        };
    }

    public ProgressState(int state) {
        super();
        stateValue = state;
    }
}
