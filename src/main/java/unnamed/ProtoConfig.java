/*
 * Message type with no fields that registers its default instance at class load and answers
 * GeneratedMessage's dynamicMethod requests.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1, so i - 1 picks the case: for example i = 4 gives case 3
        // and a fresh instance, while i = 6 returns the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                ProtoConfig messageLite = DEFAULT_INSTANCE;
                return new RawMessageInfo(messageLite, "", null);
            case 3:
                return new ProtoConfig();
            case 4:
                return new ProtoFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
