/*
 * Connects to a filesystem-namespace Unix socket at socketPath and passes fileDescriptor to the
 * peer as ancillary data alongside a single marker byte. It makes up to ten connection attempts,
 * sleeping longer between each. In mode 0 it logs a warning for each socket that fails to connect
 * and for the last attempt's exception, and it logs an error once every attempt has failed. Any
 * other mode retries the same way but logs nothing.
 */
package unnamed;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.FileDescriptor;
import java.io.OutputStream;

public final class FileDescriptorSender implements Runnable {
    public final String socketPath;
    public final FileDescriptor fileDescriptor;
    public final int mode;

    public FileDescriptorSender(String socketPath, FileDescriptor fileDescriptor, int mode) {
        this.mode = mode;
        this.socketPath = socketPath;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FileDescriptor fileDescriptor = this.fileDescriptor;
        String socketPath = this.socketPath;

        switch (mode) {
            case 0:
                final int maxAttempts = 10;

                for (int i = 0; i < maxAttempts; i++) {
                    try {
                        if (i > 0) {
                            // The wait doubles per attempt and is capped at i = 5. This gives 200,
                            // 400, 800 and 1600 ms, then 3200 ms for attempts 5 through 9. The
                            // first attempt does not wait.
                            long waitTimeMillis = 100 * (1L << Math.min(i, 5));
                            Thread.sleep(waitTimeMillis);
                        }

                        LocalSocket socket = new LocalSocket();
                        LocalSocketAddress address = new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM);
                        socket.connect(address);

                        if (socket.isConnected()) {
                            OutputStream outputStream = socket.getOutputStream();
                            // The descriptor is queued before the write because Android's
                            // LocalSocket sends queued descriptors with the next write of normal
                            // data. Byte 42 is the data that carries it.
                            socket.setFileDescriptorsForSend(new FileDescriptor[]{fileDescriptor});

                            outputStream.write(42);
                            outputStream.flush();

                            // Leaves the peer 50 ms to read the byte and the descriptor before the
                            // write side is shut down.
                            Thread.sleep(50);

                            socket.shutdownOutput();
                            socket.close();
                            // A successful send ends the runnable at once. The error log after the
                            // loop is reached only when no attempt succeeded.
                            return;

                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Unable to connect to localSocksFile [");
                            sb.append(socketPath);
                            sb.append("]");

                            DebugLog.logWarning(sb.toString());
                        }
                    } catch (Exception exception) {
                        // Exceptions from earlier attempts are swallowed; only the tenth attempt's
                        // exception is logged.
                        if (i == maxAttempts - 1) {
                            DebugLog.logWarning("All attempts failed: " + exception);
                        }
                    }
                }

                DebugLog.logError("Couldn't send file descriptor after multiple attempts!");
                break;

            default:
                // Uses the same ten-attempt wait and send sequence as mode 0, but every failure is
                // dropped without logging.
                for (int i = 0; i < 10; i++) {
                    try {
                        if (i > 0) {
                            Thread.sleep(100 * (1L << Math.min(i, 5)));
                        }

                        LocalSocket socket = new LocalSocket();
                        socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));

                        if (socket.isConnected()) {
                            OutputStream outputStream = socket.getOutputStream();
                            socket.setFileDescriptorsForSend(new FileDescriptor[]{fileDescriptor});
                            outputStream.write(42);
                            outputStream.flush();
                            Thread.sleep(50);
                            socket.shutdownOutput();
                            socket.close();
                            // Leaves the retry loop after a successful send, and the outer break
                            // then exits the switch.
                            break;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
        }
    }
}
