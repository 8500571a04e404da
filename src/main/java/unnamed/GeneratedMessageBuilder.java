package unnamed;

public final class GeneratedMessageBuilder extends LiteMessageBuilder {

    public GeneratedMessageBuilder(LiteMessage instance) {
        super(instance);
    }
}
