package unnamed;

public final class DefaultProtoMessage extends LiteMessageBase {
    private static final DefaultProtoMessage DEFAULT_INSTANCE;
    private StateProto stateField;
    private ExtraProto extraField;

    static {
        DefaultProtoMessage defaultProtoMessage = new DefaultProtoMessage();
        DEFAULT_INSTANCE = defaultProtoMessage;
        LiteMessageBase.registerDefault(DefaultProtoMessage.class, defaultProtoMessage);
    }

    private int bitField;

    @Override
    public final Object invokeMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new DefaultProtoMessage();
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            default:
                throw null;
        }
    }
}
