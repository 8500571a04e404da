package unnamed;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Share links (vmess, vless, trojan, ss, ssr, wireguard) to and from the V2Ray editor's config: the
 * flat JSON its forms read and write (protocol, address, port, the protocol's keys, remarks, and
 * network / security with their "network"Settings / "security"Settings objects as in streamSettings;
 * wireguard keeps its nested settings).
 */
public final class ShareLinks {

    public static JSONObject parseConfigUrl(String url) throws Exception {
        int schemeEnd = url.indexOf("://");
        String scheme = url.substring(0, schemeEnd).toLowerCase();
        String rest = url.substring(schemeEnd + 3);
        String remarks = "";
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            remarks = decode(rest.substring(hash + 1));
            rest = rest.substring(0, hash);
        }
        JSONObject config = new JSONObject();
        if (scheme.equals("vmess")) {
            JSONObject v = new JSONObject(unbase64(rest));
            config.put("protocol", "vmess").put("address", v.optString("add")).put("port", v.optInt("port"))
                    .put("id", v.optString("id")).put("alterId", v.optInt("aid")).put("scy", v.optString("scy", "auto"));
            Map<String, String> q = new LinkedHashMap<>();
            q.put("type", v.optString("net"));
            q.put("security", v.optString("tls"));
            q.put("headerType", v.optString("type"));
            for (String key : new String[]{"host", "path", "sni", "alpn", "fp"}) q.put(key, v.optString(key));
            q.put("serviceName", v.optString("path"));
            stream(config, q);
            remarks = v.optString("ps", remarks);
        } else if (scheme.equals("ssr")) {
            String decoded = unbase64(rest);
            int paramsAt = decoded.indexOf("/?");
            Map<String, String> q = query(paramsAt < 0 ? "" : decoded.substring(paramsAt + 2));
            String[] parts = (paramsAt < 0 ? decoded : decoded.substring(0, paramsAt)).split(":");
            int n = parts.length;
            config.put("protocol", "shadowsocksr").put("address", join(parts, n - 5)).put("port", Integer.parseInt(parts[n - 5]))
                    .put("ssr_protocol", parts[n - 4]).put("method", parts[n - 3]).put("obfs", parts[n - 2])
                    .put("password", unbase64(parts[n - 1]));
            if (!q.getOrDefault("protoparam", "").isEmpty()) config.put("protocol_param", unbase64(q.get("protoparam")));
            if (!q.getOrDefault("obfsparam", "").isEmpty()) config.put("obfs_param", unbase64(q.get("obfsparam")));
            if (!q.getOrDefault("remarks", "").isEmpty()) remarks = unbase64(q.get("remarks"));
        } else {
            int queryAt = rest.indexOf('?');
            Map<String, String> q = query(queryAt < 0 ? "" : rest.substring(queryAt + 1));
            String server = queryAt < 0 ? rest : rest.substring(0, queryAt);
            if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
            int at = server.lastIndexOf('@');
            String user = at < 0 ? "" : decode(server.substring(0, at));
            if (scheme.equals("ss") && at < 0) {
                server = unbase64(server);
                at = server.lastIndexOf('@');
                user = server.substring(0, at);
            } else if (scheme.equals("ss") && !user.contains(":")) {
                user = unbase64(user);
            }
            server = server.substring(at + 1);
            int colon = server.lastIndexOf(':');
            String host = server.substring(0, colon).replace("[", "").replace("]", "");
            int port = Integer.parseInt(server.substring(colon + 1));
            switch (scheme) {
                case "vless":
                    config.put("protocol", "vless").put("address", host).put("port", port).put("id", user)
                            .put("encryption", q.getOrDefault("encryption", "none")).put("flow", q.getOrDefault("flow", ""));
                    stream(config, q);
                    break;
                case "trojan":
                    config.put("protocol", "trojan").put("address", host).put("port", port).put("password", user);
                    stream(config, q);
                    break;
                case "ss":
                    int split = user.indexOf(':');
                    config.put("protocol", "shadowsocks").put("address", host).put("port", port)
                            .put("method", user.substring(0, split)).put("password", user.substring(split + 1));
                    String plugin = q.getOrDefault("plugin", "");
                    if (!plugin.isEmpty()) {
                        int opts = plugin.indexOf(';');
                        config.put("plugin", opts < 0 ? plugin : plugin.substring(0, opts));
                        if (opts >= 0) config.put("plugin_opts", plugin.substring(opts + 1));
                    }
                    break;
                case "wireguard":
                case "wg":
                    JSONArray reserved = new JSONArray();
                    for (String value : q.getOrDefault("reserved", "0,0,0").split(",")) reserved.put(Integer.parseInt(value.trim()));
                    JSONObject peer = new JSONObject().put("endpoint", host + ":" + port)
                            .put("publicKey", q.getOrDefault("publickey", "")).put("preSharedKey", q.getOrDefault("presharedkey", ""));
                    config.put("protocol", "wireguard").put("settings", new JSONObject().put("secretKey", user)
                            .put("address", new JSONArray().put(q.getOrDefault("address", "")))
                            .put("mtu", Integer.parseInt(q.getOrDefault("mtu", "1420"))).put("reserved", reserved)
                            .put("peers", new JSONArray().put(peer)));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported link: " + scheme);
            }
        }
        if (!remarks.isEmpty()) config.put("remarks", remarks);
        return config;
    }

    public static String toConfigUrl(JSONObject config) throws Exception {
        String protocol = config.optString("protocol", "vmess");
        String remarks = config.optString("remarks", "");
        String address = config.optString("address");
        String hostPort = (address.contains(":") ? "[" + address + "]" : address) + ":" + config.optInt("port");
        Map<String, String> q = new LinkedHashMap<>();
        switch (protocol) {
            case "vmess":
                query(config, q);
                JSONObject v = new JSONObject().put("v", "2").put("ps", remarks).put("add", address)
                        .put("port", String.valueOf(config.optInt("port"))).put("id", config.optString("id"))
                        .put("aid", String.valueOf(config.optInt("alterId"))).put("scy", config.optString("scy", "auto"))
                        .put("net", q.getOrDefault("type", "tcp")).put("type", q.getOrDefault("headerType", "none"))
                        .put("host", q.getOrDefault("host", ""))
                        .put("path", q.getOrDefault("path", q.getOrDefault("serviceName", "")))
                        .put("tls", q.getOrDefault("security", "")).put("sni", q.getOrDefault("sni", ""))
                        .put("alpn", q.getOrDefault("alpn", "")).put("fp", q.getOrDefault("fp", ""));
                return "vmess://" + Base64.encodeToString(v.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            case "shadowsocksr":
                String main = hostPort + ":" + config.optString("ssr_protocol") + ":" + config.optString("method") + ":"
                        + config.optString("obfs") + ":" + base64(config.optString("password")) + "/?obfsparam="
                        + base64(config.optString("obfs_param")) + "&protoparam=" + base64(config.optString("protocol_param"))
                        + "&remarks=" + base64(remarks);
                return "ssr://" + base64(main);
            case "vless":
                q.put("encryption", config.optString("encryption", "none"));
                if (!config.optString("flow").isEmpty()) q.put("flow", config.optString("flow"));
                query(config, q);
                return link("vless://" + encode(config.optString("id")) + "@" + hostPort, q, remarks);
            case "trojan":
                query(config, q);
                return link("trojan://" + encode(config.optString("password")) + "@" + hostPort, q, remarks);
            case "shadowsocks":
                if (!config.optString("plugin").isEmpty()) {
                    q.put("plugin", config.optString("plugin") + (config.optString("plugin_opts").isEmpty() ? "" : ";" + config.optString("plugin_opts")));
                }
                return link("ss://" + base64(config.optString("method") + ":" + config.optString("password")) + "@" + hostPort, q, remarks);
            case "wireguard":
                JSONObject settings = config.optJSONObject("settings");
                if (settings == null) settings = new JSONObject();
                JSONObject peer = settings.optJSONArray("peers") == null ? new JSONObject() : settings.getJSONArray("peers").optJSONObject(0);
                JSONArray local = settings.optJSONArray("address");
                JSONArray reserved = settings.optJSONArray("reserved");
                q.put("publickey", peer.optString("publicKey"));
                q.put("presharedkey", peer.optString("preSharedKey"));
                q.put("address", local == null ? "" : local.optString(0));
                q.put("mtu", String.valueOf(settings.optInt("mtu", 1420)));
                q.put("reserved", reserved == null ? "0,0,0" : reserved.join(","));
                return link("wireguard://" + encode(settings.optString("secretKey")) + "@" + peer.optString("endpoint"), q, remarks);
            default:
                throw new IllegalArgumentException("Unsupported protocol: " + protocol);
        }
    }

    /** The V2Ray outbound (tag "proxy") for the editor's flat config. */
    public static JSONObject toOutbound(JSONObject config) throws Exception {
        String protocol = config.getString("protocol");
        JSONObject server = new JSONObject().put("address", config.optString("address")).put("port", config.optInt("port"));
        JSONObject settings;
        switch (protocol) {
            case "vmess":
                JSONObject vmessUser = new JSONObject().put("id", config.optString("id")).put("alterId", config.optInt("alterId")).put("security", config.optString("scy", "auto"));
                settings = new JSONObject().put("vnext", new JSONArray().put(server.put("users", new JSONArray().put(vmessUser))));
                break;
            case "vless":
                JSONObject vlessUser = new JSONObject().put("id", config.optString("id")).put("encryption", config.optString("encryption", "none")).put("flow", config.optString("flow"));
                settings = new JSONObject().put("vnext", new JSONArray().put(server.put("users", new JSONArray().put(vlessUser))));
                break;
            case "wireguard":
                settings = config.getJSONObject("settings");
                break;
            default:
                for (String key : new String[]{"password", "method", "plugin", "plugin_opts", "ssr_protocol", "protocol_param", "obfs", "obfs_param"}) {
                    if (config.has(key)) server.put(key, config.get(key));
                }
                settings = new JSONObject().put("servers", new JSONArray().put(server));
        }
        String network = config.optString("network", "tcp");
        String security = config.optString("security", "none");
        JSONObject stream = new JSONObject().put("network", network).put("security", security);
        if (config.has(network + "Settings")) stream.put(network.equals("h2") ? "httpSettings" : network + "Settings", config.get(network + "Settings"));
        if (config.has(security + "Settings")) stream.put(security + "Settings", config.get(security + "Settings"));
        return new JSONObject().put("tag", "proxy").put("protocol", protocol).put("settings", settings).put("streamSettings", stream);
    }

    /** Link query (type, security, host, path, ...) into the config's network and security keys. */
    private static void stream(JSONObject config, Map<String, String> q) throws Exception {
        String network = q.getOrDefault("type", "");
        String security = q.getOrDefault("security", "");
        network = network.isEmpty() ? "tcp" : network;
        security = security.isEmpty() ? "none" : security;
        config.put("network", network).put("security", security);
        String host = q.getOrDefault("host", "");
        String path = q.getOrDefault("path", "");
        String headerType = q.getOrDefault("headerType", "");
        JSONObject settings = new JSONObject();
        switch (network) {
            case "ws":
                settings.put("path", path).put("headers", new JSONObject().put("Host", host));
                break;
            case "grpc":
                settings.put("serviceName", q.getOrDefault("serviceName", "")).put("multiMode", "multi".equals(q.get("mode")));
                break;
            case "h2":
                settings.put("host", new JSONArray().put(host)).put("path", path);
                break;
            case "kcp":
                settings.put("seed", q.getOrDefault("seed", "")).put("header", new JSONObject().put("type", headerType.isEmpty() ? "none" : headerType));
                break;
            case "quic":
                settings.put("security", q.getOrDefault("quicSecurity", "none")).put("key", q.getOrDefault("key", ""))
                        .put("header", new JSONObject().put("type", headerType.isEmpty() ? "none" : headerType));
                break;
            default:
                if ("http".equals(headerType)) {
                    JSONObject request = new JSONObject().put("path", new JSONArray().put(path.isEmpty() ? "/" : path))
                            .put("headers", new JSONObject().put("Host", new JSONArray().put(host)));
                    settings.put("header", new JSONObject().put("type", "http").put("request", request));
                }
        }
        if (settings.length() > 0) config.put(network + "Settings", settings);
        if (security.equals("tls") || security.equals("reality")) {
            JSONObject tls = new JSONObject().put("serverName", q.getOrDefault("sni", "")).put("fingerprint", q.getOrDefault("fp", ""));
            if (!q.getOrDefault("alpn", "").isEmpty()) tls.put("alpn", new JSONArray(q.get("alpn").split(",")));
            if (security.equals("reality")) {
                tls.put("publicKey", q.getOrDefault("pbk", "")).put("shortId", q.getOrDefault("sid", "")).put("spiderX", q.getOrDefault("spx", ""));
            }
            config.put(security + "Settings", tls);
        }
    }

    /** The config's network and security keys as link query parameters (the reverse of stream). */
    private static void query(JSONObject config, Map<String, String> q) throws Exception {
        String network = config.optString("network", "tcp");
        String security = config.optString("security", "none");
        q.put("type", network);
        if (!security.equals("none")) q.put("security", security);
        JSONObject settings = config.optJSONObject(network + "Settings");
        if (settings != null) {
            JSONObject header = settings.optJSONObject("header");
            JSONObject request = header == null ? null : header.optJSONObject("request");
            put(q, "headerType", header == null ? "" : header.optString("type"));
            put(q, "path", request == null ? settings.optString("path") : request.optJSONArray("path").optString(0));
            Object host = request == null ? (settings.has("headers") ? settings.optJSONObject("headers").opt("Host") : settings.opt("host")) : request.optJSONObject("headers").opt("Host");
            put(q, "host", host instanceof JSONArray ? ((JSONArray) host).optString(0) : host == null ? "" : host.toString());
            put(q, "serviceName", settings.optString("serviceName"));
            if (settings.optBoolean("multiMode")) q.put("mode", "multi");
            put(q, "seed", settings.optString("seed"));
            put(q, "quicSecurity", network.equals("quic") ? settings.optString("security") : "");
            put(q, "key", settings.optString("key"));
        }
        JSONObject tls = config.optJSONObject(security + "Settings");
        if (tls != null) {
            put(q, "sni", tls.optString("serverName"));
            put(q, "fp", tls.optString("fingerprint"));
            JSONArray alpn = tls.optJSONArray("alpn");
            StringBuilder list = new StringBuilder();
            for (int i = 0; alpn != null && i < alpn.length(); i++) list.append(i > 0 ? "," : "").append(alpn.optString(i));
            put(q, "alpn", list.toString());
            put(q, "pbk", tls.optString("publicKey"));
            put(q, "sid", tls.optString("shortId"));
            put(q, "spx", tls.optString("spiderX"));
        }
    }

    private static void put(Map<String, String> q, String key, String value) {
        if (value != null && !value.isEmpty()) q.put(key, value);
    }

    private static String link(String base, Map<String, String> q, String remarks) throws Exception {
        StringBuilder sb = new StringBuilder(base);
        char separator = '?';
        for (Map.Entry<String, String> e : q.entrySet()) {
            sb.append(separator).append(e.getKey()).append('=').append(encode(e.getValue()));
            separator = '&';
        }
        return remarks.isEmpty() ? sb.toString() : sb.append('#').append(encode(remarks)).toString();
    }

    private static Map<String, String> query(String query) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    /** parts[0..end) joined with ':' (an IPv6 host in an ssr link). */
    private static String join(String[] parts, int end) {
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < end; i++) sb.append(':').append(parts[i]);
        return sb.toString();
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    private static String decode(String value) throws Exception {
        return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
    }

    private static String base64(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String unbase64(String value) {
        return new String(Base64.decode(value.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
