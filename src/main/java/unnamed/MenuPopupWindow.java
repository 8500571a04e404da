package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * List popup whose rows report hover enter and exit, forwarded to an optional callback. On API 28
 * and below it keeps a reflected handle to PopupWindow.setTouchModal.
 */
public final class MenuPopupWindow extends ListPopupWindow implements MenuItemHoverListener {
    public static final Method setTouchModalMethod;
    public MenuItemHoverCallback hoverCallback;

    @Override
    public final DropDownListView createPopup(Context c, boolean hijackFocus) {
        // The row view reports hover events back to this popup, so hoverCallback receives them.
        MenuDropDownListView popup =
                new MenuDropDownListView(c, hijackFocus);
        popup.setHoverListener(this);
        return popup;
    }

    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        // The callback is optional. Without one, hover events are dropped.
        if (hoverCallback != null) {
            hoverCallback.onItemHoverEnter(menu, item);
        }
    }

    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItemImpl item) {
        if (hoverCallback != null) {
            hoverCallback.onItemHoverExit(menu, item);
        }
    }

    static {
        // On API 29 and above the field is always null, and no reflection is attempted.
        if (Build.VERSION.SDK_INT <= 28) {
            // setTouchModal is not public on PopupWindow, so it is looked up by reflection
            Method method = null;
            try {
                method = PopupWindow.class.getDeclaredMethod(
                        "setTouchModal", boolean.class);
            } catch (NoSuchMethodException e) {
            }
            // Stays null when the lookup fails, so callers must check for null before invoking.
            setTouchModalMethod = method;
        } else {
            setTouchModalMethod = null;
        }
    }

    public MenuPopupWindow(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
