// Stand-in for the V2Ray core's running instance (libv2ray.V2RayPoint): called members only. runLoop
// starts a plain loop that calls the service's setup, opens the config's socks inbounds as a minimal
// SOCKS5 relay (it connects straight to the requested target, no outbound protocol) and counts the
// bytes that pass; stopLoop ends it and calls shutdown, as the core does.
package libv2ray;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class V2RayPoint {
    private final V2RayVPNServiceSupportsSet supportSet;
    private final AtomicLong uplink = new AtomicLong();
    private final AtomicLong downlink = new AtomicLong();
    private final List<ServerSocket> inbounds = new ArrayList<>();
    private volatile boolean running;
    private String configureFileContent = "";

    V2RayPoint(V2RayVPNServiceSupportsSet supportSet) {
        this.supportSet = supportSet;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    public boolean getIsRunning() {
        return running;
    }

    public synchronized void runLoop(boolean preferIPv6) throws Exception {
        if (running) return;
        JSONObject config = new JSONObject(configureFileContent);
        outboundServer(config);
        JSONArray list = config.optJSONArray("inbounds");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject inbound = list.getJSONObject(i);
            if ("socks".equals(inbound.optString("protocol"))) {
                inbounds.add(new ServerSocket(inbound.getInt("port"), 50, InetAddress.getByName(inbound.optString("listen", "127.0.0.1"))));
            }
        }
        supportSet.prepare();
        running = true;
        for (ServerSocket inbound : inbounds) {
            new Thread(() -> accept(inbound), "v2ray_inbound").start();
        }
        if (supportSet.setup("") != 0) {
            stopLoop();
            throw new Exception("setup failed");
        }
    }

    public synchronized void stopLoop() {
        if (!running) return;
        running = false;
        for (ServerSocket inbound : inbounds) {
            try {
                inbound.close();
            } catch (Exception ignored) {
            }
        }
        inbounds.clear();
        supportSet.shutdown();
    }

    /** Bytes counted for the "proxy" tag since the last query (the core resets on query); other tags 0. */
    public long queryStats(String tag, String direct) {
        if (!"proxy".equals(tag)) return 0;
        return ("uplink".equals(direct) ? uplink : downlink).getAndSet(0);
    }

    static InetSocketAddress outboundServer(JSONObject config) throws Exception {
        JSONObject outbound = config.getJSONArray("outbounds").getJSONObject(0);
        JSONObject settings = outbound.getJSONObject("settings");
        if (settings.has("peers")) {
            String endpoint = settings.getJSONArray("peers").getJSONObject(0).getString("endpoint");
            int colon = endpoint.lastIndexOf(':');
            return new InetSocketAddress(endpoint.substring(0, colon), Integer.parseInt(endpoint.substring(colon + 1)));
        }
        JSONObject server = settings.has("vnext") ? settings.getJSONArray("vnext").getJSONObject(0) : settings.getJSONArray("servers").getJSONObject(0);
        return new InetSocketAddress(server.getString("address"), server.getInt("port"));
    }

    private void accept(ServerSocket inbound) {
        while (running) {
            try {
                Socket client = inbound.accept();
                new Thread(() -> relay(client), "v2ray_conn").start();
            } catch (Exception e) {
                return;
            }
        }
    }

    /** SOCKS5, no authentication, CONNECT only. */
    private void relay(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            in.readByte();
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            byte[] head = new byte[4];
            in.readFully(head);
            String host;
            if (head[3] == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, "US-ASCII");
            } else {
                byte[] ip = new byte[head[3] == 4 ? 16 : 4];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            }
            int port = in.readUnsignedShort();
            try (Socket target = new Socket(host, port)) {
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                new Thread(() -> pump(in, target, uplink)).start();
                pump(target.getInputStream(), c, downlink);
            }
        } catch (Exception ignored) {
        }
    }

    private static void pump(InputStream from, Socket to, AtomicLong counter) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                counter.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (Exception ignored) {
        }
    }
}
