/*
 * Converts between a WireGuard outbound JSON object and the fields of the WireGuard server form
 * inside the editor activity. bindConfig inflates the form into the container, then fills it from
 * either a nested settings object or flat top-level keys. collectConfig reads the same view ids
 * back into a nested object with protocol, settings, one peer and its endpoint, so it expects the
 * form to be in the container already. Both methods swallow errors, so a failure part-way leaves a
 * partly built object or a partly filled form.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.melteria.app.activities.V2RayConfigEditorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WireGuardConfigHelper implements ProtocolHandler {
    public final V2RayConfigEditorActivity activity;

    public WireGuardConfigHelper(V2RayConfigEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final JSONObject collectConfig(FrameLayout container) {
        JSONObject outbound = new JSONObject();
        try {
            outbound.put("protocol", "wireguard");
            String secretKey = FormFields.readText(container, ViewIds.et_wg_secret_ey);
            String host = FormFields.readText(container, ViewIds.et_wg_address);
            String portText = FormFields.readText(container, ViewIds.et_wg_port);
            int port = 0;
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException ignored) {
            }
            String publicKey = FormFields.readText(container, ViewIds.et_wg_public_key);
            String preSharedKey = FormFields.readText(container, ViewIds.et_wg_preshared_key);
            String localAddress = FormFields.readText(container, ViewIds.et_wg_local_address);
            String mtuText = FormFields.readText(container, ViewIds.et_wg_mtu);
            // An unparsable MTU is stored as 0, which bindConfig treats as unset, leaving the MTU
            // field empty.
            int mtu = 0;
            try {
                mtu = Integer.parseInt(mtuText);
            } catch (NumberFormatException ignored) {
            }
            String reservedText = FormFields.readText(container, ViewIds.et_wg_reserved);
            JSONArray reserved = new JSONArray();
            // Each comma-separated token is trimmed and parsed, and a bad token becomes 0: "1,
            // 2,x" gives [1,2,0] and "1,,2" gives [1,0,2]. String.split drops trailing empty
            // tokens, so "1,2," gives [1,2]. An empty or null text gives [0,0,0].
            if (reservedText != null && !reservedText.isEmpty()) {
                for (String token : reservedText.split(",")) {
                    try {
                        reserved.put(Integer.parseInt(token.trim()));
                    } catch (NumberFormatException ignored) {
                        reserved.put(0);
                    }
                }
            } else {
                reserved.put(0);
                reserved.put(0);
                reserved.put(0);
            }
            JSONObject settings = new JSONObject();
            settings.put("secretKey", secretKey);
            JSONArray addresses = new JSONArray();
            // The single local address is wrapped in a one-element array, the shape that
            // bindConfig reads back from index 0.
            addresses.put(localAddress);
            settings.put("address", addresses);
            settings.put("mtu", mtu);
            settings.put("reserved", reserved);
            JSONArray peers = new JSONArray();
            JSONObject peer = new JSONObject();
            // The host and port are joined with ':'. bindConfig splits on ':' and needs
            // exactly two parts, so an IPv6 host with colons is not split back into the fields.
            peer.put("endpoint", host + ":" + port);
            peer.put("publicKey", publicKey);
            peer.put("preSharedKey", preSharedKey);
            peers.put(peer);
            settings.put("peers", peers);
            outbound.put("settings", settings);
        } catch (JSONException e) {
            e.getMessage();
        }
        return outbound;
    }

    @Override
    public final void bindConfig(FrameLayout container, JSONObject config) {
        // Inflating with attachToRoot true adds the form to the container before any lookup, so
        // the findViewById calls below find these fields. Each field is still null-checked and
        // skipped when absent.
        LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_wireguard, container, true);
        try {
            // optJSONObject returns null when settings is missing or not an object, which sends
            // control to the flat-key branch below.
            JSONObject settings = config.optJSONObject("settings");
            if (settings != null) {
                String secretKey = settings.optString("secretKey", "");
                TextInputEditText secretKeyField = container.findViewById(ViewIds.et_wg_secret_ey);
                if (secretKeyField != null) {
                    secretKeyField.setText(secretKey);
                }
                JSONArray addresses = settings.optJSONArray("address");
                if (addresses != null && addresses.length() > 0) {
                    // Only the first address is shown. collectConfig writes back a one-element
                    // array, so any extra addresses are dropped on save.
                    String localAddress = addresses.optString(0, "");
                    TextInputEditText localAddressField = container.findViewById(ViewIds.et_wg_local_address);
                    if (localAddressField != null) {
                        localAddressField.setText(localAddress);
                    }
                }
                // optInt gives 0 for a missing or non-numeric mtu, and only positive values are
                // shown.
                int mtu = settings.optInt("mtu", 0);
                if (mtu > 0) {
                    TextInputEditText mtuField = container.findViewById(ViewIds.et_wg_mtu);
                    if (mtuField != null) {
                        mtuField.setText(String.valueOf(mtu));
                    }
                }
                JSONArray reserved = settings.optJSONArray("reserved");
                if (reserved != null) {
                    StringBuilder sb = new StringBuilder();
                    // Entries are joined without spaces. Non-integer entries read back as 0, so
                    // the text round-trips through collectConfig's comma split.
                    for (int i = 0; i < reserved.length(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(reserved.optInt(i));
                    }
                    TextInputEditText reservedField = container.findViewById(ViewIds.et_wg_reserved);
                    if (reservedField != null) {
                        reservedField.setText(sb.toString());
                    }
                }
                JSONArray peers = settings.optJSONArray("peers");
                if (peers != null && peers.length() > 0) {
                    // Only the first peer is shown. Any further peers are ignored and are lost on
                    // the next collectConfig.
                    JSONObject peer = peers.optJSONObject(0);
                    if (peer != null) {
                        String[] endpoint = peer.optString("endpoint", "").split(":");
                        if (endpoint.length == 2) {
                            TextInputEditText hostField = container.findViewById(ViewIds.et_wg_address);
                            TextInputEditText portField = container.findViewById(ViewIds.et_wg_port);
                            if (hostField != null) {
                                hostField.setText(endpoint[0]);
                            }
                            if (portField != null) {
                                portField.setText(endpoint[1]);
                            }
                        }
                        String publicKey = peer.optString("publicKey", "");
                        TextInputEditText publicKeyField = container.findViewById(ViewIds.et_wg_public_key);
                        if (publicKeyField != null) {
                            publicKeyField.setText(publicKey);
                        }
                        String preSharedKey = peer.optString("preSharedKey", "");
                        TextInputEditText preSharedKeyField = container.findViewById(ViewIds.et_wg_preshared_key);
                        if (preSharedKeyField != null) {
                            preSharedKeyField.setText(preSharedKey);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // No nested settings object: fill the fields from flat keys.
            FormFields.fillFromJson(container, ViewIds.et_wg_secret_ey, config, "secretKey");
            FormFields.fillFromJson(container, ViewIds.et_wg_address, config, "address");
            FormFields.fillFromJson(container, ViewIds.et_wg_port, config, "port");
            FormFields.fillFromJson(container, ViewIds.et_wg_public_key, config, "publicKey");
            FormFields.fillFromJson(container, ViewIds.et_wg_preshared_key, config, "presharedKey");
            FormFields.fillFromJson(container, ViewIds.et_wg_local_address, config, "localAddress");
            FormFields.fillFromJson(container, ViewIds.et_wg_mtu, config, "mtu");
            FormFields.fillFromJson(container, ViewIds.et_wg_reserved, config, "reserved");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
