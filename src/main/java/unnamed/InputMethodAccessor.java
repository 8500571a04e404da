package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Abstract access to InputMethodManager state, with one implementation per platform.
 */
public abstract class InputMethodAccessor {
    public abstract boolean isActive(InputMethodManager imm);
    public abstract Object getInputConnection(InputMethodManager imm);
    public abstract View getServedView(InputMethodManager imm);
}
