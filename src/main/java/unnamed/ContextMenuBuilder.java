/*
 * Menu builder whose submenus are ContextSubMenu instances: addSubMenu registers the item through
 * addInternal, links the new submenu back onto that item, and copies the item's title into the
 * submenu header.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class ContextMenuBuilder extends MenuBuilder {
    public ContextMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int order, CharSequence title) {
        MenuItemImpl item = addInternal(group, id, order, title);
        ContextSubMenu subMenu = new ContextSubMenu(context, this, item);
        item.subMenu = subMenu;
        subMenu.setHeaderTitle(item.title);
        return subMenu;
    }



}
