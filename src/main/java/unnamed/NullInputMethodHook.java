/*
 * An InputMethodAccessor that does nothing: for any InputMethodManager it reports the method as
 * inactive and returns no served view and no input connection.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class NullInputMethodHook extends InputMethodAccessor {

	/**
	 * The class holds no state, so this one shared instance can serve all callers.
	 */
	public static final NullInputMethodHook instance = new NullInputMethodHook();

	@Override
	public final boolean isActive(InputMethodManager inputMethodManager) {
		return false;
	}

	@Override
	public final View getServedView(InputMethodManager inputMethodManager) {
		return null;
	}

	@Override
	public final Object getInputConnection(InputMethodManager inputMethodManager) {
		return null;
	}
}
