/*
 * Abstract base joining MenuCallback and MenuPresenter without adding members.
 */
package unnamed;

public abstract class BaseMenuHost implements MenuCallback, MenuPresenter
{
}
