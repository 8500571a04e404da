/*
 * Abstract handler that tests a Target and resolves it into Continuations.
 */
package unnamed;

public abstract class QueryHandler {
    public abstract boolean matches(Target target);

    public abstract Continuation[] resolve(Target target);
}
