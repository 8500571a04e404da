/*
 * Message class whose only method, f, answers numbered requests from the ll1 runtime. It can hand
 * back a shared default instance, a new instance, a builder on that default, or an em1 object
 * built from it. The static block creates the default instance and registers it through ll1.l
 * before any request can return it.
 */
package unnamed;

public final class ConfigMessage extends ll1 {

    private int bitField;
    private String name = "";
    private String description = "";
    private GeneratedMessageInfo nested;
    private NestedConfig nestedConfig;

    /**
     * Created once in the static block; cases 4 and 5 pass this same object out rather than a
     * copy.
     */
    private static final ConfigMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        ll1.l(ConfigMessage.class,
                DEFAULT_INSTANCE);
    }

    // Answers the message runtime's requests, selected by a one-based index.
    @Override
    public final Object f(int method) {
        // Subtracting one makes the index zero-based, so method 1 reaches case 0; methods 2 and 7
        // or more fall to default, and throw null raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                return new em1(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
