package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melteria.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transport and TLS part of the V2Ray editor's forms (spinner_network, spinner_security and the
 * layout_*_settings blocks): reads and writes the config's network and security and their
 * "network"Settings / "security"Settings objects, as in streamSettings. A form without these views is
 * left alone.
 */
public final class StreamSettingsForm implements AdapterView.OnItemSelectedListener {
    /** Group (a network, or tls / reality), view, key path in the group's object ("[]": comma-separated list), spinner values. */
    private static final Object[][] FIELDS = {
            {"ws", ViewIds.et_ws_path, "path"}, {"ws", ViewIds.et_ws_host, "headers/Host"},
            {"grpc", ViewIds.et_grpc_service_name, "serviceName"}, {"grpc", ViewIds.cb_grpc_multi_mode, "multiMode"},
            {"h2", ViewIds.et_http_host, "host[]"}, {"h2", ViewIds.et_http_path, "path"},
            {"tcp", ViewIds.spinner_tcp_header_type, "header/type", StringArrayRes.tcp_header_types},
            {"tcp", ViewIds.et_tcp_http_host, "header/request/headers/Host[]"}, {"tcp", ViewIds.et_tcp_http_path, "header/request/path[]"},
            {"kcp", ViewIds.spinner_kcp_header_type, "header/type", StringArrayRes.kcp_header_types}, {"kcp", ViewIds.et_kcp_seed, "seed"},
            {"quic", ViewIds.spinner_quic_security, "security", StringArrayRes.quic_security_types}, {"quic", ViewIds.et_quic_key, "key"},
            {"quic", ViewIds.spinner_quic_header_type, "header/type", StringArrayRes.quic_header_types},
            {"tls", ViewIds.et_tls_sni, "serverName"}, {"tls", ViewIds.et_tls_fingerprint, "fingerprint"}, {"tls", ViewIds.et_tls_alpn, "alpn[]"},
            {"reality", ViewIds.et_reality_public_key, "publicKey"}, {"reality", ViewIds.et_reality_short_id, "shortId"},
            {"reality", ViewIds.et_reality_spiderx, "spiderX"},
    };
    private static final Object[][] NETWORK_LAYOUTS = {
            {"tcp", ViewIds.layout_tcp_settings}, {"kcp", ViewIds.layout_kcp_settings}, {"ws", ViewIds.layout_ws_settings},
            {"h2", ViewIds.layout_http_settings}, {"quic", ViewIds.layout_quic_settings}, {"grpc", ViewIds.layout_grpc_settings},
    };

    public final Activity activity;
    public FrameLayout container;

    public StreamSettingsForm(Activity activity) {
        this.activity = activity;
    }

    public void collectCommonFields(FrameLayout container, JSONObject config) throws JSONException {
        Spinner networkSpinner = container.findViewById(ViewIds.spinner_network);
        Spinner securitySpinner = container.findViewById(ViewIds.spinner_security);
        if (networkSpinner == null || securitySpinner == null) return;
        String network = networkSpinner.getSelectedItem().toString();
        String security = securitySpinner.getSelectedItem().toString();
        config.put("network", network).put("security", security);
        JSONObject networkSettings = new JSONObject();
        JSONObject securitySettings = new JSONObject();
        for (Object[] field : FIELDS) {
            JSONObject target = field[0].equals(network) ? networkSettings
                    : field[0].equals(security) || field[0].equals("tls") && !security.equals("none") ? securitySettings : null;
            View view = container.findViewById((Integer) field[1]);
            if (target == null || view == null) continue;
            Object value = view instanceof Spinner ? ((Spinner) view).getSelectedItem().toString()
                    : view instanceof CheckBox ? (Object) ((CheckBox) view).isChecked() : ((TextView) view).getText().toString().trim();
            if (!"".equals(value)) write(target, (String) field[2], value);
        }
        if (networkSettings.length() > 0) config.put(network + "Settings", networkSettings);
        if (securitySettings.length() > 0) config.put(security + "Settings", securitySettings);
    }

    public void bindCommonFields(FrameLayout container, JSONObject config) {
        Spinner networkSpinner = container.findViewById(ViewIds.spinner_network);
        Spinner securitySpinner = container.findViewById(ViewIds.spinner_security);
        if (networkSpinner == null || securitySpinner == null) return;
        this.container = container;
        String security = config.optString("security", "none");
        select(networkSpinner, StringArrayRes.networks, config.optString("network", "tcp"));
        select(securitySpinner, R.array.stream_security_types, security);
        for (Object[] field : FIELDS) {
            View view = container.findViewById((Integer) field[1]);
            boolean tls = field[0].equals("tls") || field[0].equals("reality");
            JSONObject source = config.optJSONObject((tls ? security : field[0]) + "Settings");
            Object value = source == null ? null : read(source, (String) field[2]);
            if (view instanceof Spinner) {
                select((Spinner) view, (Integer) field[3], value == null ? "none" : value.toString());
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(Boolean.TRUE.equals(value));
            } else if (view != null && value != null) {
                ((TextView) view).setText(value.toString());
            }
        }
        networkSpinner.setOnItemSelectedListener(this);
        securitySpinner.setOnItemSelectedListener(this);
        ((Spinner) container.findViewById(ViewIds.spinner_tcp_header_type)).setOnItemSelectedListener(this);
        showSettings();
    }

    /** Shows the block of the selected network, the TLS / REALITY blocks and the TCP HTTP header fields as selected. */
    public void showSettings() {
        String network = ((Spinner) container.findViewById(ViewIds.spinner_network)).getSelectedItem().toString();
        String security = ((Spinner) container.findViewById(ViewIds.spinner_security)).getSelectedItem().toString();
        for (Object[] layout : NETWORK_LAYOUTS) {
            container.findViewById((Integer) layout[1]).setVisibility(layout[0].equals(network) ? View.VISIBLE : View.GONE);
        }
        container.findViewById(ViewIds.layout_tls_settings).setVisibility(security.equals("none") ? View.GONE : View.VISIBLE);
        container.findViewById(ViewIds.layout_reality_settings).setVisibility(security.equals("reality") ? View.VISIBLE : View.GONE);
        boolean httpHeader = "http".equals(((Spinner) container.findViewById(ViewIds.spinner_tcp_header_type)).getSelectedItem());
        container.findViewById(ViewIds.layout_tcp_http).setVisibility(httpHeader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showSettings();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void select(Spinner spinner, int values, String value) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, values, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(Math.max(0, adapter.getPosition(value)));
    }

    private static void write(JSONObject target, String path, Object value) throws JSONException {
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!target.has(keys[i])) target.put(keys[i], new JSONObject());
            target = target.getJSONObject(keys[i]);
        }
        String key = keys[keys.length - 1];
        if (key.endsWith("[]")) {
            JSONArray list = new JSONArray();
            for (String item : value.toString().split(",")) list.put(item.trim());
            target.put(key.substring(0, key.length() - 2), list);
        } else {
            target.put(key, value);
        }
    }

    private static Object read(JSONObject source, String path) {
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1 && source != null; i++) source = source.optJSONObject(keys[i]);
        if (source == null) return null;
        String key = keys[keys.length - 1];
        if (!key.endsWith("[]")) return source.opt(key);
        JSONArray list = source.optJSONArray(key.substring(0, key.length() - 2));
        if (list == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length(); i++) sb.append(i > 0 ? "," : "").append(list.optString(i));
        return sb.toString();
    }
}
