package unnamed;

import com.melteria.app.activities.HostChecker;

/** Kind 0: a check has started, so the button offers Stop. Kind 1: the check completed. */
public final class HostCheckerAction implements Runnable {
    public final HostChecker checker;
    public final int kind;

    public HostCheckerAction(HostChecker checker, int kind) {
        this.checker = checker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.checker.searchButton.setText("Stop");
            this.checker.certStatus.setText("Checking...");
        } else {
            this.checker.checking = false;
            this.checker.searchButton.setText("Check");
            this.checker.certStatus.setText("Completed");
        }
    }
}
