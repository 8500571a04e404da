package unnamed;

import java.util.ArrayList;

/**
 * Subclasses decide how an ItemGroup is built from a list of menu items.
 */
public abstract class ItemFactory {
    public abstract ItemGroup create(ArrayList menuItems);
}
