/*
 * Abstract base that passes null to the BinderStub constructor and exposes DEFAULT_FLAGS, set to
 * 0.
 */
package unnamed;

public abstract class BaseConstantHolder extends BinderStub implements RemoteListener {
  public static final int DEFAULT_FLAGS;

  protected BaseConstantHolder() {
    super(null);
  }

  static {
    DEFAULT_FLAGS = 0;
  }
}
