package unnamed;

public final class EmptyProtoMessage extends ProtoMessage {
    private static final EmptyProtoMessage DEFAULT_INSTANCE = new EmptyProtoMessage();

    static {
        ProtoMessage.registerDefaultInstance(EmptyProtoMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches by method code: initialization flag, schema info, new instance, builder, default instance.
    @Override
    public final Object dynamicMethod(int method) {
        int step = method;
        switch (step - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new EmptyProtoMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
