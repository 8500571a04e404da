package unnamed;

import com.melteria.app.activities.HostChecker;

import java.util.List;

/**
 * Appends a finished check's log to the shown results. Kind 1 means the check was canceled. A
 * check still marked running here ended without completing, so the button goes back to Check.
 */
public final class HostCheckResult implements Runnable {
    public final HostChecker checker;
    public final List log;
    public final int kind;

    public HostCheckResult(HostChecker checker, List log, int kind) {
        this.checker = checker;
        this.log = log;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HostChecker.results.addAll(this.log);
        this.checker.resultsAdapter.notifyDataSetChanged();
        if (this.checker.checking) {
            this.checker.checking = false;
            this.checker.searchButton.setText("Check");
            this.checker.certStatus.setText(this.kind == 1 ? "Canceled" : "Failed");
        }
    }
}
