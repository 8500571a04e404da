package unnamed;

/** The JSON editor's completion contexts. */
public final class CompletionContext {
    /** Context kind 1 (object key), 2 (value), 3 (array item), 4 (top level) as 0 to 3. */
    public static int contextType(int kind) {
        return kind - 1;
    }
}
