// Stand-in for the V2Ray core library's (libv2ray, gomobile build of AndroidLibXrayLite) entry points:
// called members only. The delay is a real TCP connect to the first outbound's server; the core itself
// is the plain loop in V2RayPoint.
package libv2ray;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

public final class Libv2ray {
    public static String checkVersionX() {
        return "Lib v2ray stand-in 1.0 (no Xray-core)";
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet supportSet, boolean preferIPv6) {
        return new V2RayPoint(supportSet);
    }

    /**
     * Milliseconds taken to open a TCP connection to the first outbound's server (vnext, servers or
     * wireguard peer endpoint); the probe URL is not fetched, as there is no real outbound protocol.
     */
    public static long measureOutboundDelay(String config, String url) throws Exception {
        InetSocketAddress server = V2RayPoint.outboundServer(new JSONObject(config));
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(server, 5000);
        }
        return Math.max(1, (System.nanoTime() - start) / 1_000_000);
    }
}
