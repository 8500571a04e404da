package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Holds the object a posted job works on, by kind: 0 the VPN tunnel loop's TunnelController (read by
 * DispatchTask's default case), 2 the clear-settings dialog, which it closes once its reset is done.
 */
public final class TargetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TargetRunnable(int kind, Object target) {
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
