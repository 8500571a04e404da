package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** The V2Ray module's current config and its helpers. */
public final class V2RayConfigs {
    /** The config handed to the V2Ray service in V2RAY_SERVICE_CONFIG_EXTRA. */
    public static final class Config implements Serializable {
        /** The notification icon (the application icon). */
        public int node;
        public String fullJsonConfig;
        public int localSocksPort = 10808;
    }

    public static final Config currentConfig = new Config();
    /** 2 runs the core as a local proxy only; any other value as a VPN. */
    public static int serviceMode = 1;

    /**
     * A full JSON config is kept as it is; a share link becomes a full config whose one outbound is the
     * link's server, behind a local socks inbound.
     */
    public static String normalizeConfig(String config) {
        if (config == null || config.trim().startsWith("{")) return config;
        try {
            JSONObject inbound = new JSONObject().put("tag", "socks").put("listen", "127.0.0.1")
                    .put("port", currentConfig.localSocksPort).put("protocol", "socks")
                    .put("settings", new JSONObject().put("auth", "noauth").put("udp", true));
            return new JSONObject()
                    .put("log", new JSONObject().put("loglevel", "warning"))
                    .put("inbounds", new JSONArray().put(inbound))
                    .put("outbounds", new JSONArray().put(ShareLinks.toOutbound(ShareLinks.parseConfigUrl(config.trim()))))
                    .toString();
        } catch (Exception e) {
            return config;
        }
    }

    /** True when the config (JSON or share link) has an outbound; it then becomes the current config. */
    public static boolean isValidConfig(String config) {
        try {
            JSONObject root = new JSONObject(normalizeConfig(config));
            if (root.getJSONArray("outbounds").length() == 0) return false;
            JSONArray inbounds = root.optJSONArray("inbounds");
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                if ("socks".equals(inbounds.getJSONObject(i).optString("protocol"))) {
                    currentConfig.localSocksPort = inbounds.getJSONObject(i).getInt("port");
                }
            }
            currentConfig.fullJsonConfig = root.toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void writeToFile(File file, InputStream in) throws Exception {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Two digits, e.g. 7 gives "07". */
    public static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** e.g. 1536 gives "1.5 KB", or "1.5 KB/s" as a speed. */
    public static String formatTraffic(long bytes, boolean speed) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.max(0, bytes);
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]) + (speed ? "/s" : "");
    }
}
