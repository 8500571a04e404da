/*
 * Holds a single FragmentSaveState reference, which is fixed at construction.
 */
package unnamed;

public final class Holder {
  public final FragmentSaveState delegate;

  public Holder(FragmentSaveState delegate) {
    this.delegate = delegate;
  }
}
