/*
 * Forwards a popup window's dismissal to its owner's onDismissed, so the owner reacts without
 * subclassing PopupWindow.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final PopupOwner owner;

	public PopupDismissListener(PopupOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		this.owner.onDismissed();
	}
}
