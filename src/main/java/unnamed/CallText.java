package unnamed;

/** Builds the text of a call with one int argument, e.g. "onTimeout(startId, fgsType=2)". */
public final class CallText {
    private CallText() {
    }

    public static String buildMessage(int value, String prefix) {
        return prefix + value + ")";
    }
}
