/*
 * Serves several roles chosen by which method is called. Its owner is cast to a toolbar panel host
 * when menus open or close, to a managed entry by getMenuView and to a log utility by isRtl, so
 * callers must store the matching type. The closing flag guards closePanel against re-entry and is
 * also isRtl's fallback answer. Type decides whether clone is allowed, and the lazily created
 * shared instance has type 0 and no owner.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

public final class PanelCallback implements MenuCallback {
    public static PanelCallback instance;
    public int type;
    public Object owner;
    public boolean closing;

    public PanelCallback(Object owner, boolean closing, int type) {
        this.type = type;
        this.owner = owner;
        this.closing = closing;
    }

    public PanelCallback() {
        this.type = 0;
    }

    public PanelCallback(LogUtil cachePolicy, boolean closing) {
        this(2, cachePolicy);
        this.closing = closing;
    }

    public PanelCallback(int type, Object object) {
        this.type = type;
        this.owner = object;
    }

    /**
     * Synchronized so concurrent first calls create one instance; its type is 0, so it cannot be
     * cloned.
     */
    public static synchronized PanelCallback getInstance() {
        if (PanelCallback.instance == null) {
            PanelCallback controller = new PanelCallback();

            controller.owner = null;
            controller.closing = false;

            PanelCallback.instance = controller;
        }

        return PanelCallback.instance;
    }

    @Override
    public void closePanel(PanelMenu menu, boolean allMenusAreClosing) {
        ToolbarPanelHost toolbar = (ToolbarPanelHost) this.owner;
        if (this.closing) {
            return;
        }

        // Set before anything is dismissed, so a closePanel call triggered by the dismissal
        // returns early at the check above. It is cleared after the window callback runs.
        this.closing = true;
        ActionMenuView menuView = toolbar.toolbarWrapper.toolbar.d;
        if (menuView != null) {
            OverflowPresenter presenter = menuView.w;
            if (presenter != null) {
                presenter.hideOverflow();
                MenuPopup popup = presenter.overflowPopup;
                if (popup != null && popup.isShowing()) {
                    popup.popup.dismiss();
                }
            }
        }
        toolbar.windowCallback.onPanelClosed(108, menu);

        this.closing = false;
    }

    public boolean isClosing() {
        return this.closing;
    }

    public synchronized ManagedEntry getMenuView() {
        return (ManagedEntry) owner;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Type 0 objects, including the shared instance, refuse cloning; other types go to
        // Object.clone.
        switch (type) {
            case 0:
                throw new CloneNotSupportedException();
            default:
                return super.clone();
        }
    }

    public boolean isRtl(CharSequence charSequence, int i) {
        // Rejects a null text, a negative count, or a count past the text's length.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        if ((LogUtil) this.owner == null) {
            return isClosing();
        }
        // State 2 means no deciding character has been found yet, and the loop stops at the first
        // strong or embedding/override directionality. For example "abc" hits LEFT_TO_RIGHT at 'a'
        // and returns false, while digits only keep the scan going, so an all-digit text falls
        // back to the closing flag.
        int state = 2;
        for (int counter = 0; counter < i && state == 2; counter++) {
            switch (Character.getDirectionality(charSequence.charAt(counter))) {
                case 0:
                    state = 1;
                    break;
                case 1:
                case 2:
                    state = 0;
                    break;
                case 14:
                case 15:
                    state = 1;
                    break;
                case 16:
                case 17:
                    state = 0;
                    break;
                default:
                    state = 2;
                    break;
            }
            PanelCallback textDirectionAlgorithm = DirectionHeuristics.DEFAULT_INSTANCE;
        }
        switch (state) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isClosing();
        }
    }

    @Override
    public boolean onOpenMenu(PanelMenu menu) {
        ((ToolbarPanelHost) this.owner).windowCallback.onMenuOpened(108, menu);
        return true;
    }
}
