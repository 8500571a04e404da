package unnamed;

import java.util.Comparator;

/** Fastest first; a response time that is not a number ("Failed", "null") sorts with 9999. */
public final class ResponseTimeComparator implements Comparator<ServerInfo> {
    public final int kind;

    public ResponseTimeComparator(int kind) {
        this.kind = kind;
    }

    private static int millis(ServerInfo server) {
        try {
            return Integer.parseInt(server.responseTime);
        } catch (NumberFormatException e) {
            return 9999;
        }
    }

    @Override
    public final int compare(ServerInfo a, ServerInfo b) {
        return Integer.compare(millis(a), millis(b));
    }
}
