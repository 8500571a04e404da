/*
 * Forwards getState and update to a delegate whose type depends on kind. A kind of 0 means a
 * LocalStore, and every other value means a SharedStore. A delegate that does not match its kind
 * fails with ClassCastException on the first call.
 */
package unnamed;

public final class DelegatingDispatcher implements UpdatableStore, ObservableStore {
  public final int kind;
  public final Object delegate;

  public DelegatingDispatcher(final int kind, Object delegate) {
    this.kind = kind;
    this.delegate = delegate;
  }
  @Override
  public final StateSource getState() {
    switch (this.kind) {
      default:
        return ((SharedStore) delegate).state;
      case 0:
        return ((LocalStore) delegate).state;
    }
  }
  @Override
  public final Object update(String path, UpdateFunction data, ResumeHandle self) {
    switch (this.kind) {
      default:
        return ((SharedStore) this.delegate).update(path, data, self);
      case 0:
        return ((LocalStore) this.delegate).update(path, data, self);
    }
  }
}
