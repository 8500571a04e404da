package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the tun2socks process held in bridge.target: role 0 logs its output, 1 its errors, 2 waits
 * for it to end.
 */
public final class StreamPump implements Runnable {
    public final ServiceBridge bridge;
    public final int role;

    public StreamPump(ServiceBridge bridge, int role) {
        this.bridge = bridge;
        this.role = role;
    }

    @Override
    public void run() {
        Process process = (Process) bridge.target;
        try {
            if (role == 2) {
                DebugLog.logDebug("Tun2socks exited: " + process.waitFor());
                return;
            }
            InputStream stream = role == 0 ? process.getInputStream() : process.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            for (String line; (line = reader.readLine()) != null; ) DebugLog.logDebug(line);
        } catch (Exception e) {
            DebugLog.logDebug("Tun2socks stream closed: " + e.getMessage());
        }
    }
}
