package unnamed;

public final class GeneratedMessageInfo extends LiteMessage {
    private static final GeneratedMessageInfo zzb = new GeneratedMessageInfo();
    private int zzd;
    private ProtoOptions zze;
    private ProtoStates zzf;

    static {
        LiteMessage.registerDefaultInstance(GeneratedMessageInfo.class, zzb);
    }

    @Override
    public final Object dynamicMethod(int method) {
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return GeneratedMessageInfo.zzb;
                    }
                    return new MessageInfoBuilder(GeneratedMessageInfo.zzb);
                }
                return new GeneratedMessageInfo();
            }
            Object[] objects = {"", "", ""};
            GeneratedMessageInfo defaultInstance = GeneratedMessageInfo.zzb;
            return new MessageLayoutInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
