package unnamed;

public abstract class DefaultTypeBase extends BaseStub implements DefaultTypeContract {
    public static final int TYPE_NONE = 0;

    /**
     * Passes a null descriptor to BaseStub. Subclasses supply the contract methods.
     */
    protected DefaultTypeBase() {
        super((String) null);
    }
}
