/*
 * Functional interface with one method, onChanged, which receives an Object tag.
 */
package unnamed;

@FunctionalInterface
public interface ChangeListener {
  public void onChanged(Object tag);
}
