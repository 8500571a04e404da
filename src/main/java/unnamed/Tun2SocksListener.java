package unnamed;

/** Gets each line a child process (tun2socks, pdnsd) writes. */
public interface Tun2SocksListener {
    void onLog(String line);
}
