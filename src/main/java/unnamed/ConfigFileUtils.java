package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.melteria.app.activities.ConfigExportFileActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes config files (.tnl) and the cloud config store. A config is kept as plain JSON
 * text, without a file cipher: the settings a config carries under
 * "settings", beside the options the export screen sets. The cloud store's address is the setting
 * cloudConfigServer; the device's HWID (UUID) is the owner code an upload is filed under.
 */
public final class ConfigFileUtils {
    /** The settings a config carries (the tunnel, payload, proxy, SNI, DNS and V2Ray keys). */
    public static final String[] CONFIG_KEYS = {"sshServer", "sshPort", "sshUser", "sshPass", "tunnelType", "TUNNEL_MODE",
            "userDefaultPayload", "proxyPayload", "proxyRemote", "proxyRemotePort", "proxyuser", "proxypass",
            "userProxyAuthentication", "sslHost", "sslProtocol", "v2rayjson", "dnsst", "dnspu", "dnsnameserver",
            "dnsForward", "dnsResolver", "udpForward", "udpResolver"};

    /** The config text is kept as it is (see the class comment). */
    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the config to out and closes it; with cloud set, also uploads it. The result (and the
     * cloud URL) goes to cb on the UI thread.
     */
    public static void exportConfig(String name, OutputStream out, ConfigExportFileActivity activity, boolean protect,
                                    boolean showLoginScreen, boolean blockRoot, String message, long expiryMillis,
                                    boolean showLoginHome, boolean lockHost, boolean lockHwid, String hwid,
                                    boolean unlockV2ray, boolean cloud, boolean cloudDeleteAfterDownload,
                                    boolean cloudPublic, CompletionCallback cb) throws IOException {
        SharedPreferences prefs = new AppPrefsHelper(activity, 13).prefs;
        String lastServer = prefs.getString("last_ssh_spinner_sel", "__CUSTOM__");
        // With an inbuilt server selected, its user and password stay out of the file.
        boolean inbuilt = !"__CUSTOM__".equals(lastServer) && !"__NONE__".equals(lastServer) && !"__UPDATING__".equals(lastServer);
        byte[] data;
        try {
            JSONObject settings = new JSONObject();
            for (String key : CONFIG_KEYS) {
                Object value = prefs.getAll().get(EncryptedPrefs.encodeKey(key));
                if (value != null && !(inbuilt && (key.equals("sshUser") || key.equals("sshPass")))) {
                    settings.put(key, value);
                }
            }
            JSONObject config = new JSONObject().put("name", name).put("protected", protect)
                    .put("showLoginScreen", showLoginScreen).put("blockRoot", blockRoot).put("message", message)
                    .put("validate", expiryMillis).put("showLoginHome", showLoginHome).put("lockHost", lockHost)
                    .put("lockHwid", lockHwid).put("hwid", hwid).put("unlockV2ray", unlockV2ray)
                    .put("settings", settings);
            data = config.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!cloud) {
            cb.onComplete(true, name, null, null);
            return;
        }
        String server = prefs.getString("cloudConfigServer", "");
        String owner = prefs.getString("UUID", "");
        if (server.isEmpty() || owner.isEmpty()) {
            activity.runOnUiThread(new DispatchTask(7, cb));
            return;
        }
        new Thread(() -> {
            try {
                String query = "?name=" + URLEncoder.encode(name, "UTF-8") + "&owner=" + URLEncoder.encode(owner, "UTF-8")
                        + "&public=" + cloudPublic + "&deleteAfterDownload=" + cloudDeleteAfterDownload;
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/configs" + query).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(data);
                }
                String id = new String(readResponse(connection), StandardCharsets.UTF_8).trim();
                activity.runOnUiThread(new UiTaskRunnable(cb, id, server + "/configs/" + id, activity, 0));
            } catch (IOException e) {
                activity.runOnUiThread(new TaskRunnable(6, cb, e));
            }
        }).start();
    }

    /** Fetches the config filed under key (or at the download URL an export copies) from the cloud store and applies it; a refusal throws with its reason. */
    public static JSONObject downloadConfig(Context context, String key) throws IOException {
        String server = new AppPrefsHelper(context, 13).prefs.getString("cloudConfigServer", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(key.contains("://") ? key : server + "/configs/" + URLEncoder.encode(key, "UTF-8")).openConnection();
        String text = new String(readResponse(connection), StandardCharsets.UTF_8);
        int error = applyConfig(context, text);
        if (error != 0) throw new IOException(context.getString(error));
        return parse(text);
    }

    static byte[] readResponse(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            return buffer.toByteArray();
        }
    }

    static JSONObject parse(String text) {
        try {
            return new JSONObject(new String(decode(text), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Checks a config and, if it may be used here, writes its settings and its locks into the
     * settings store. Returns 0, or the string id of the reason it is refused.
     */
    public static int applyConfig(Context context, String text) {
        JSONObject config = parse(text);
        if (config == null) return StringResources.error_file_invalid;
        JSONObject settings = config.optJSONObject("settings");
        if (settings == null) return StringResources.error_file_settings_invalid;
        AppPrefsHelper helper = new AppPrefsHelper(context, 13);
        long validate = config.optLong("validate", 0);
        if (validate > 0 && validate < System.currentTimeMillis()) return StringResources.error_settings_expired;
        if (config.optBoolean("lockHwid") && !config.optString("hwid").equals(helper.prefs.getString("UUID", ""))) {
            return StringResources.hw_id_not_match;
        }
        if (config.optBoolean("blockRoot") && isRooted()) return StringResources.error_root_detected;
        SharedPreferences.Editor editor = helper.getEncryptedPrefs().edit();
        for (String key : CONFIG_KEYS) {
            Object value = settings.opt(key);
            if (value instanceof Boolean) editor.putBoolean(EncryptedPrefs.encodeKey(key), (Boolean) value);
            else if (value != null) editor.putString(EncryptedPrefs.encodeKey(key), helper.getEncryptedPrefs().encodeValue(String.valueOf(value)));
        }
        editor.putBoolean(EncryptedPrefs.encodeKey("protectionConfig"), config.optBoolean("protected"))
                .putBoolean(EncryptedPrefs.encodeKey("inputPassword"), config.optBoolean("showLoginScreen"))
                .putLong(EncryptedPrefs.encodeKey("validateConfig"), validate)
                .putBoolean(EncryptedPrefs.encodeKey("config_unlock_v2ray"), config.optBoolean("unlockV2ray"))
                .putBoolean(EncryptedPrefs.encodeKey("showLoginHome"), config.optBoolean("showLoginHome"))
                .putBoolean(EncryptedPrefs.encodeKey("lockHost"), config.optBoolean("lockHost"))
                .putString(EncryptedPrefs.encodeKey("configMessage"), helper.getEncryptedPrefs().encodeValue(config.optString("message")))
                .apply();
        return 0;
    }

    static boolean isRooted() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
