package unnamed;

public final class GeneratedMessageOptions extends LiteMessage {
    private static final GeneratedMessageOptions zzb = new GeneratedMessageOptions();
    private int zzd;
    private int zze;
    private int zzf;

    static {
        LiteMessage.registerDefaultInstance(GeneratedMessageOptions.class, zzb);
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
                        return GeneratedMessageOptions.zzb;
                    }
                    return new MessageOptionsBuilder(GeneratedMessageOptions.zzb);
                }
                return new GeneratedMessageOptions();
            }
            Object[] objects = {"", "", LogUtil.VALUE_VERIFIER, "", LogUtil.TYPE_VERIFIER};
            GeneratedMessageOptions defaultInstance = GeneratedMessageOptions.zzb;
            return new MessageLayoutInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
