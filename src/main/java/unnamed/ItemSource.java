/*
 * Supplies an item list and attaches observers; attaching may throw ItemException.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List getItems();

    void attachObserver(ItemData observer) throws ItemException;
}
