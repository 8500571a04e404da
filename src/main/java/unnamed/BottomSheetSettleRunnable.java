package unnamed;

import androidx.fragment.app.DialogFragment;

/** Posted jobs of several screens, by kind: 2 closes the clear-settings dialog once its reset is done. */
public final class BottomSheetSettleRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BottomSheetSettleRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((DialogFragment) target).dismissAllowingStateLoss();
                return;
        }
    }
}
