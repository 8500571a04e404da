package unnamed;

import com.melteria.app.activities.HostChecker;

/** Adds one header line of a new check; the first (append false) starts the list afresh. */
public final class HostCheckerLineAction implements Runnable {
    public final int kind;
    public final HostChecker checker;
    public final String line;
    public final boolean append;

    public HostCheckerLineAction(int kind, HostChecker checker, String line, boolean append) {
        this.kind = kind;
        this.checker = checker;
        this.line = line;
        this.append = append;
    }

    @Override
    public final void run() {
        if (!this.append) {
            HostChecker.results.clear();
        }
        HostChecker.results.add(this.line);
        this.checker.resultsAdapter.notifyDataSetChanged();
    }
}
