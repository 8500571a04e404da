/*
 * An abstract subtype of BaseStatementHolder that declares no members of its own.
 */
package unnamed;

public abstract class AbstractOperation extends BaseStatementHolder {
}
