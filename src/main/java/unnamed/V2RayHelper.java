/*
 * Static helpers that prepare, start, measure and stop a V2Ray tunnel on Android. init copies the
 * geo data assets, writes the node into the shared V2RayConfigs.currentConfig, re-registers the
 * stats receiver and may replace the bridge. connect checks the config, the notification
 * permission and VPN consent; if either of the last two is missing it calls startVpn to obtain it,
 * otherwise resetV2RayStatusOnly starts a service with currentConfig. stop sends a stop command to
 * the running service and then stops it. measureDelay does not touch this shared state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melteria.sshservice.tunnel.V2RayService;

import dev.dev7.lib.v2ray.services.V2rayProxyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

import libv2ray.Libv2ray;

import org.json.JSONObject;

public abstract class V2RayHelper {
    /**
     * Set only by init when it receives an Activity; startVpn reads it.
     */
    public static ServiceBridge bridge;
    /**
     * A single shared instance, so each init can unregister the registration made by an earlier
     * call before registering again.
     */
    public static final dev.dev7.lib.v2ray.a statsReceiver = new dev.dev7.lib.v2ray.a();

    /**
     * Returns the delay reported by Libv2ray, or -1 when the normalized config is not valid JSON
     * or any step throws.
     */
    public static long measureDelay(String config) {
        String normalized = V2RayConfigs.normalizeConfig(config);
        try {
            // Replace routing and DNS with fixed settings before measuring.
            JSONObject root = new JSONObject(normalized);
            root.remove("routing");
            root.remove("dns");
            JSONObject routing = new JSONObject();
            routing.put("domainStrategy", "IPIfNonMatch");
            root.put("routing", routing);
            root.put("dns",
                    new JSONObject("{\n    \"hosts\": {\n        \"domain:googleapis.cn\": \"googleapis.com\"\n    },\n    \"servers\": [\n        \"1.1.1.1\"\n    ]\n}"));
            return Libv2ray.measureOutboundDelay(root.toString(), "https://www.google.com/generate_204");
        } catch (Exception e) {
            return -1L;
        }
    }

    public static void init(Context context, int node) {
        File externalFilesDir = context.getExternalFilesDir("assets");
        // An unavailable or missing external dir falls back to the app-private "assets" dir.
        String assetsPath = externalFilesDir == null || !externalFilesDir.exists() ? context.getDir("assets", Context.MODE_PRIVATE).getAbsolutePath()
                : externalFilesDir.getAbsolutePath();
        // Copy the bundled geo data files into the assets directory.
        try {
            String[] names = context.getAssets().list("");
            Objects.requireNonNull(names);
            for (String name : names) {
                // A substring test against this comma-joined string, so geosite.dat and geoip.dat
                // both match.
                if ("geosite.dat,geoip.dat".contains(name)) {
                    InputStream open = context.getAssets().open(name);
                    V2RayConfigs.writeToFile(new File(assetsPath, name), open);
                }
            }
        } catch (Exception ignored) {
        }
        // resetV2RayStatusOnly later puts this shared config, including the node, into the service
        // start intent.
        V2RayConfigs.currentConfig.node = node;
        dev.dev7.lib.v2ray.a receiver = statsReceiver;

        try {
            // Unregistering a receiver that was never registered throws; that exception is
            // swallowed so the first init goes on.
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Compat.registerReceiver(context, receiver, new IntentFilter("V2RAY_SERVICE_STATICS_INTENT"));
        } else {
            context.registerReceiver(receiver, new IntentFilter("V2RAY_SERVICE_STATICS_INTENT"));
        }
        // Stores the application context, not the passed context, in the static field.
        V2rayStatus.appContext = context.getApplicationContext();

        if (context instanceof Activity) {
            // A non-Activity context leaves any earlier bridge in place.
            bridge = new ServiceBridge(16, (Activity) context);
        }
    }

    /**
     * Only obtains notification permission and VPN consent; it never starts the service, so
     * connect has to be called again afterwards.
     */
    public static void startVpn(Context context) {
        if (context instanceof Activity) {
            ServiceBridge current = bridge;
            if (current != null) {
                // Permission and consent requests use the bridge's Activity, not the passed
                // context; with no bridge nothing is requested.
                Activity activity = (Activity) current.target;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // The request code is 101, and the method returns so consent is asked for only
                    // on a later call.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
                    return;
                }
                Intent consentIntent = VpnService.prepare(activity);
                if (consentIntent != null) {
                    activity.startActivity(consentIntent);
                    return;
                }
            }
        } else {
            // Without an Activity no permission dialog can be shown, so the user only gets a
            // toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Notification permission required", Toast.LENGTH_LONG).show();
                return;
            }
            Intent consentIntent = VpnService.prepare(context);
            if (consentIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
                // context.
                consentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(consentIntent);
            }
        }
    }

    public static void resetV2RayStatusOnly(Context context) {
        Intent intent;
        // A serviceMode of 2 selects the proxy service; every other value selects the VPN service.
        if (V2RayConfigs.serviceMode == 2) {
            intent = new Intent(context, V2rayProxyService.class);
        } else {
            intent = new Intent(context, V2rayVPNService.class);
        }
        intent.setPackage(context.getPackageName());
        intent.putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.START_SERVICE);
        intent.putExtra("V2RAY_SERVICE_CONFIG_EXTRA", V2RayConfigs.currentConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the service is started as a foreground service through Compat.
            Compat.startForegroundService(context, intent);
            return;
        }
        context.startService(intent);
    }

    /**
     * Synchronized on the class, so concurrent connects run one after another.
     */
    public static synchronized void connect(Context context, String config) {
        if (!V2RayConfigs.isValidConfig(config)) {
            V2rayStatus.postError("Invalid V2Ray configuration");
            return;
        }
        // && binds tighter than ||, so this means notification permission missing on API 33 and
        // above, or VPN consent still required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                || VpnService.prepare(context) != null) {
            V2rayStatus.postStatus("V2Ray is not prepared for connection");
            startVpn(context);
            return;
        }
        resetV2RayStatusOnly(context);
    }

    public static void stop(V2RayService v2rayVPNService) {
        try {
            // The command broadcast is limited to this app's package; the 100 ms pause below gives
            // it time to be handled before stopService.
            Intent intent = new Intent("V2RAY_SERVICE_COMMAND_INTENT");
            intent.setPackage(v2rayVPNService.getPackageName());
            intent.putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.STOP_SERVICE);
            v2rayVPNService.sendBroadcast(intent);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }
            // Stops V2rayVPNService whatever serviceMode is.
            v2rayVPNService.stopService(new Intent(v2rayVPNService, V2rayVPNService.class));
        } catch (Exception e) {
            // Any exception from the broadcast or stopService is reported as an error status
            // instead of being thrown.
            V2rayStatus.postError("Failed to stop V2Ray: " + e.getMessage());
        }
    }
}
