/*
 * Singleton BaseContext subclass with no members of its own; use INSTANCE.
 */
package unnamed;

public final class NoneContext extends BaseContext {
    public static final NoneContext INSTANCE = new NoneContext();
}
