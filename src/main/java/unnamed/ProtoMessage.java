package unnamed;

public final class ProtoMessage extends GeneratedMessage {
    private static final ProtoMessage defaultInstance;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i == 2) {
                return new RawMessageInfo(defaultInstance, "\u0004\u0000", null);
            }
            if (i != 3) {
                if (i == 4) {
                    return new DefaultMessageBuilder(defaultInstance);
                }
                if (i != 5) {
                    throw null;
                }
                return defaultInstance;
            }
            return new ProtoMessage();
        }
        return (byte) 1;
    }

    static {
        ProtoMessage req = new ProtoMessage();
        defaultInstance = req;
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, req);
    }
}
