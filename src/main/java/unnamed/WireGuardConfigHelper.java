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

    public WireGuardConfigHelper(V2RayConfigEditorActivity v2RayConfigEditorActivity) {
        this.activity = v2RayConfigEditorActivity;
    }

    @Override
    public final JSONObject collectConfig(FrameLayout frameLayout) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("protocol", "wireguard");
            String w = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_secret_ey);
            String w2 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_address);
            String w3 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_port);
            // A blank or non-numeric port becomes 0, so the endpoint reads "host:0" rather than
            // failing.
            int i = 0;
            try {
                i = Integer.parseInt(w3);
            } catch (NumberFormatException unused) {
            }
            String w4 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_public_key);
            String w5 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_preshared_key);
            String w6 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_local_address);
            String w7 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_mtu);
            // A blank or non-numeric MTU is written as 0.
            int i2 = 0;
            try {
                i2 = Integer.parseInt(w7);
            } catch (NumberFormatException unused2) {
            }
            String w8 = CoroutineLauncher.readText(frameLayout, ViewIds.et_wg_reserved);
            JSONArray jSONArray = new JSONArray();
            // Each comma-separated token that is not an integer becomes 0 but keeps its place, so
            // "1, x,3" gives [1,0,3]. An empty field gives [0,0,0].
            if (w8 != null && !w8.isEmpty()) {
                for (String str : w8.split(",")) {
                    try {
                        jSONArray.put(Integer.parseInt(str.trim()));
                    } catch (NumberFormatException unused3) {
                        jSONArray.put(0);
                    }
                }
            } else {
                jSONArray.put(0);
                jSONArray.put(0);
                jSONArray.put(0);
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("secretKey", w);
            JSONArray jSONArray2 = new JSONArray();
            // The single local address is wrapped in a one-element array, the shape that
            // bindConfig reads back from index 0.
            jSONArray2.put(w6);
            jSONObject2.put("address", jSONArray2);
            jSONObject2.put("mtu", i2);
            jSONObject2.put("reserved", jSONArray);
            JSONArray jSONArray3 = new JSONArray();
            JSONObject jSONObject3 = new JSONObject();
            // The host and port are joined with ':'. bindConfig splits on ':' and needs
            // exactly two parts, so an IPv6 host with colons is not split back into the fields.
            jSONObject3.put("endpoint", w2 + ":" + i);
            jSONObject3.put("publicKey", w4);
            jSONObject3.put("preSharedKey", w5);
            jSONArray3.put(jSONObject3);
            jSONObject2.put("peers", jSONArray3);
            jSONObject.put("settings", jSONObject2);
        } catch (JSONException e) {
            e.getMessage();
        }
        return jSONObject;
    }

    @Override
    public final void bindConfig(FrameLayout frameLayout, JSONObject jSONObject) {
        // The layout is inflated into the container before any lookup, so the findViewById calls
        // below depend on this line.
        LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_wireguard, frameLayout, true);
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("settings");
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("secretKey", "");
                TextInputEditText textInputEditText = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_secret_ey);
                if (textInputEditText != null) {
                    textInputEditText.setText(optString);
                }
                JSONArray optJSONArray = optJSONObject.optJSONArray("address");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String optString2 = optJSONArray.optString(0, "");
                    TextInputEditText textInputEditText2 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_local_address);
                    if (textInputEditText2 != null) {
                        textInputEditText2.setText(optString2);
                    }
                }
                int optInt = optJSONObject.optInt("mtu", 0);
                // An MTU of 0 or less, including the 0 written for a blank field, leaves the MTU
                // field empty.
                if (optInt > 0) {
                    TextInputEditText textInputEditText3 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_mtu);
                    if (textInputEditText3 != null) {
                        textInputEditText3.setText(String.valueOf(optInt));
                    }
                }
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("reserved");
                if (optJSONArray2 != null) {
                    StringBuilder sb = new StringBuilder();
                    // Entries are joined without spaces. Non-integer entries read back as 0, so
                    // the text round-trips through collectConfig's comma split.
                    for (int i = 0; i < optJSONArray2.length(); i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(optJSONArray2.optInt(i));
                    }
                    TextInputEditText textInputEditText4 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_reserved);
                    if (textInputEditText4 != null) {
                        textInputEditText4.setText(sb.toString());
                    }
                }
                JSONArray optJSONArray3 = optJSONObject.optJSONArray("peers");
                if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                    // Only the first peer is shown. Any further peers are ignored and are lost on
                    // the next collectConfig.
                    JSONObject optJSONObject2 = optJSONArray3.optJSONObject(0);
                    if (optJSONObject2 != null) {
                        String[] split = optJSONObject2.optString("endpoint", "").split(":");
                        // An endpoint without exactly one ':' fills neither the host nor the port
                        // field.
                        if (split.length == 2) {
                            TextInputEditText textInputEditText5 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_address);
                            TextInputEditText textInputEditText6 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_port);
                            if (textInputEditText5 != null) {
                                textInputEditText5.setText(split[0]);
                            }
                            if (textInputEditText6 != null) {
                                textInputEditText6.setText(split[1]);
                            }
                        }
                        String optString3 = optJSONObject2.optString("publicKey", "");
                        TextInputEditText textInputEditText7 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_public_key);
                        if (textInputEditText7 != null) {
                            textInputEditText7.setText(optString3);
                        }
                        String optString4 = optJSONObject2.optString("preSharedKey", "");
                        TextInputEditText textInputEditText8 = (TextInputEditText) frameLayout.findViewById(ViewIds.et_wg_preshared_key);
                        if (textInputEditText8 != null) {
                            textInputEditText8.setText(optString4);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // No nested settings object: fill the fields from flat keys.
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_secret_ey, jSONObject, "secretKey");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_address, jSONObject, "address");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_port, jSONObject, "port");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_public_key, jSONObject, "publicKey");
            // This flat form spells the key "presharedKey", unlike "preSharedKey" in the nested
            // peer object.
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_preshared_key, jSONObject, "presharedKey");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_local_address, jSONObject, "localAddress");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_mtu, jSONObject, "mtu");
            CoroutineLauncher.fillFromJson(frameLayout, ViewIds.et_wg_reserved, jSONObject, "reserved");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
