package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One direction of a relayed connection: copies through Tun2SocksThread.pipe (direction 0 counts as
 * upload) and closes both sockets when either side ends.
 */
public final class PipeRunnable implements Runnable {
    public final Tun2SocksThread tun2socks;
    public final InputStream in;
    public final OutputStream out;
    public final Socket client;
    public final Socket target;
    public final int direction;

    public PipeRunnable(Tun2SocksThread tun2socks, InputStream in, OutputStream out, Socket client, Socket target, int direction) {
        this.tun2socks = tun2socks;
        this.in = in;
        this.out = out;
        this.client = client;
        this.target = target;
        this.direction = direction;
    }

    @Override
    public final void run() {
        try {
            tun2socks.pipe(in, out, direction == 0);
        } catch (IOException ignored) {
            // A reset or timeout on either side ends the relay.
        } finally {
            Tun2SocksThread.closeQuietly(client);
            Tun2SocksThread.closeQuietly(target);
        }
    }
}
