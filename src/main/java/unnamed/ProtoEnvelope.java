/*
 * Message type holding a bit field, a config value and a status; it registers its default instance
 * at class load and serves GeneratedMessage's dynamicMethod requests.
 */
package unnamed;

public final class ProtoEnvelope extends GeneratedMessage {
    private static final ProtoEnvelope DEFAULT_INSTANCE = new ProtoEnvelope();
    private int bitField0;
    private ProtoConfigValue config_;
    private ProtoStatus status_;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoEnvelope.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // As in the other messages, i - 1 selects the case: i = 3 yields message info whose object
        // array has three entries, and i = 5 a builder seeded with the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoEnvelope();
            case 4:
                return new ProtoBuilderImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
