package unnamed;

/** Gets each line a child process (tun2socks, pdnsd) writes. */
public interface ProcessLogListener {
    void onLog(String line);
}
