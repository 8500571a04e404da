/*
 * An abstract intermediate type over ResultHolder that declares no members itself.
 */
package unnamed;

public abstract class BaseResultHolder extends ResultHolder {
}
