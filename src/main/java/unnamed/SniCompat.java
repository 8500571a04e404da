package unnamed;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;

/** SNI names for SniSocketFactory on API 24 and later, where SSLParameters takes server names. */
public final class SniCompat {
    public static void prepare() {
    }

    public static SNIServerName createHostName(String hostname) {
        return new SNIHostName(hostname);
    }
}
