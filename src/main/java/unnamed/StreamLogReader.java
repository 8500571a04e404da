package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Reads a process stream until it ends and hands each line to the listener. */
public final class StreamLogReader extends Thread {
    public final InputStream stream;
    public final ProcessLogListener listener;

    public StreamLogReader(InputStream stream, ProcessLogListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                listener.onLog(line);
            }
        } catch (IOException ignored) {
            // The stream closes when the process is destroyed.
        }
    }
}
