/*
 * Builds and reads the server form for one proxy protocol chosen by protocolType. bindConfig
 * inflates that protocol's layout into a container and fills its fields from a JSON config, and
 * collectConfig reads the same fields back into a new JSON object under the same keys. Both hand
 * the shared stream settings to a StreamSettingsForm after the protocol-specific fields. Numeric
 * text that fails to parse becomes 0, and a JSONException shows a short toast instead of
 * propagating.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.melteria.app.activities.V2RayConfigEditorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolConfigPanel implements ProtocolHandler {
    /**
     * Fills and collects the fields common to every protocol, always after the protocol-specific
     * ones and on the same container and JSON object.
     */
    public final StreamSettingsForm commonHelper;
    /**
     * Context used for layout inflation and for error toasts.
     */
    public final V2RayConfigEditorActivity activity;
    /**
     * Selects the protocol: 0 is Shadowsocks, 1 ShadowsocksR, 2 Trojan, 3 VLESS, and any other
     * value VMess.
     */
    public final int protocolType;

    public ProtocolConfigPanel(V2RayConfigEditorActivity V2RayConfigEditorActivity, int protocolType) {
        this.protocolType = protocolType;
        // Every case, including default, assigns activity and commonHelper the same way, so the
        // value only matters later in collectConfig and bindConfig.
        switch (this.protocolType) {
            case 1:
                activity = V2RayConfigEditorActivity;
                this.commonHelper = new StreamSettingsForm(activity);
                break;
            case 2:
                activity = V2RayConfigEditorActivity;
                this.commonHelper = new StreamSettingsForm(activity);
                break;
            case 3:
                activity = V2RayConfigEditorActivity;
                this.commonHelper = new StreamSettingsForm(activity);
                break;
            case 4:
                activity = V2RayConfigEditorActivity;
                this.commonHelper = new StreamSettingsForm(activity);
                break;
            default:
                activity = V2RayConfigEditorActivity;
                this.commonHelper = new StreamSettingsForm(activity);
                break;
        }
    }

    @Override
    public final JSONObject collectConfig(FrameLayout container) {
        // Always returned, never null; if a JSONException interrupts a case, it still holds every
        // key put before the failure.
        JSONObject config = new JSONObject();

        switch (this.protocolType) {
            case 0:
                try {
                    // The "protocol" key always holds the protocol name, written first in each
                    // case.
                    config.put("protocol", "shadowsocks");
                    config.put("address", FormFields.readText(container, ViewIds.et_ss_address));
                    String port = FormFields.readText(container, ViewIds.et_ss_port);
                    int portInt;
                    try {
                        // Port parsing: "8080" gives 8080, while empty or non-numeric text such as
                        // "abc" throws and is stored as 0, so a malformed port never aborts
                        // collection.
                        portInt = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        portInt = 0;
                    }
                    config.put("port", portInt);
                    config.put("password", FormFields.readText(container, ViewIds.et_ss_password));
                    config.put("method", FormFields.readText(container, ViewIds.et_ss_method));

                    String plugin = FormFields.readText(container, ViewIds.et_ss_plugin);
                    // The plugin is written only when non-empty, and plugin_opts is considered
                    // only when there is a plugin, so options without a plugin are dropped.
                    if (!plugin.isEmpty()) {
                        config.put("plugin", plugin);
                        String pluginOpts = FormFields.readText(container, ViewIds.et_ss_plugin_opts);
                        if (!pluginOpts.isEmpty()) {
                            config.put("plugin_opts", pluginOpts);
                        }
                    }

                    // The common fields are added last, into the same object the protocol fields
                    // went into.
                    this.commonHelper.collectCommonFields(container, config);
                } catch (JSONException ex) {
                    // The error is reported with a short toast, and the partly filled object is
                    // still returned.
                    Toast.makeText(this.activity, "Error collecting Shadowsocks config", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                try {
                    config.put("protocol", "shadowsocksr");
                    config.put("address", FormFields.readText(container, ViewIds.et_ssr_address));
                    String port = FormFields.readText(container, ViewIds.et_ssr_port);
                    int portInt;
                    try {
                        portInt = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        portInt = 0;
                    }
                    config.put("port", portInt);
                    config.put("password", FormFields.readText(container, ViewIds.et_ssr_password));
                    config.put("method", FormFields.readText(container, ViewIds.et_ssr_method));
                    // The SSR protocol setting goes under "ssr_protocol" because "protocol"
                    // already holds the protocol name, and putting it there would overwrite it.
                    config.put("ssr_protocol", FormFields.readText(container, ViewIds.et_ssr_protocol));

                    // The optional SSR parameters are stored only when non-empty; the required
                    // ones, such as obfs, are always written, even as empty strings.
                    String protocolParam = FormFields.readText(container, ViewIds.et_ssr_protocol_param);
                    if (!protocolParam.isEmpty()) {
                        config.put("protocol_param", protocolParam);
                    }

                    config.put("obfs", FormFields.readText(container, ViewIds.et_ssr_obfs));
                    String obfsParam = FormFields.readText(container, ViewIds.et_ssr_obfs_param);
                    if (!obfsParam.isEmpty()) {
                        config.put("obfs_param", obfsParam);
                    }

                    this.commonHelper.collectCommonFields(container, config);
                } catch (JSONException ex) {
                    Toast.makeText(this.activity, "Error collecting ShadowsocksR config", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                try {
                    config.put("protocol", "trojan");
                    config.put("address", FormFields.readText(container, ViewIds.et_trojan_address));
                    // Trojan has only address, port and password before the common fields.
                    String port = FormFields.readText(container, ViewIds.et_trojan_port);
                    int portInt;
                    try {
                        portInt = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        portInt = 0;
                    }
                    config.put("port", portInt);
                    config.put("password", FormFields.readText(container, ViewIds.et_trojan_password));

                    this.commonHelper.collectCommonFields(container, config);
                } catch (JSONException ex) {
                    Toast.makeText(this.activity, "Error collecting Trojan config", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    config.put("protocol", "vless");
                    config.put("address", FormFields.readText(container, ViewIds.et_vless_address));
                    String port = FormFields.readText(container, ViewIds.et_vless_port);
                    int portInt;
                    try {
                        portInt = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        portInt = 0;
                    }
                    config.put("port", portInt);
                    // VLESS stores id, encryption and flow as plain strings, with no parsing or
                    // empty checks.
                    config.put("id", FormFields.readText(container, ViewIds.et_vless_id));
                    config.put("encryption", FormFields.readText(container, ViewIds.et_vless_encryption));
                    config.put("flow", FormFields.readText(container, ViewIds.et_vless_flow));

                    this.commonHelper.collectCommonFields(container, config);
                } catch (JSONException ex) {
                    Toast.makeText(this.activity, "Error collecting VLESS config", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    // VMess is the fallback for every protocolType not matched above.
                    config.put("protocol", "vmess");
                    config.put("address", FormFields.readText(container, ViewIds.et_vmess_address));
                    String port = FormFields.readText(container, ViewIds.et_vmess_port);
                    int portInt;
                    try {
                        portInt = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        portInt = 0;
                    }
                    config.put("port", portInt);
                    config.put("id", FormFields.readText(container, ViewIds.et_vmess_id));
                    // alterId follows the same rule as the port: text that fails to parse becomes
                    // 0, so "" gives 0 and "64" gives 64.
                    String alterId = FormFields.readText(container, ViewIds.et_vmess_alter_id);
                    int alterIdInt;
                    try {
                        alterIdInt = Integer.parseInt(alterId);
                    } catch (NumberFormatException e) {
                        alterIdInt = 0;
                    }
                    config.put("alterId", alterIdInt);
                    // The VMess security setting is stored under the key "scy", and bindConfig
                    // reads it back from the same key.
                    config.put("scy", FormFields.readText(container, ViewIds.et_vmess_security));

                    this.commonHelper.collectCommonFields(container, config);
                } catch (JSONException ex) {
                    Toast.makeText(this.activity, "Error collecting VMess config", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // collectConfig reads the views that bindConfig inflated into the container, so the two
        // are used on the same container.
        return config;
    }

    @Override
    public final void bindConfig(FrameLayout container, JSONObject config) {
        // Each case inflates its layout into the container first, because the fills that follow
        // look up views in that container by id.
        switch (this.protocolType) {
            case 0:
                // attachToRoot is true, so the inflated views are added as children of the
                // container.
                LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_shadowsocks, container, true);
                FormFields.fillFromJson(container, ViewIds.et_ss_address, config, "address");
                FormFields.fillFromJson(container, ViewIds.et_ss_port, config, "port");
                FormFields.fillFromJson(container, ViewIds.et_ss_password, config, "password");
                FormFields.fillFromJson(container, ViewIds.et_ss_method, config, "method");

                // The plugin fields are filled only when the config has a plugin, which matches
                // collectConfig writing them only for a non-empty plugin.
                if (config.has("plugin")) {
                    FormFields.fillFromJson(container, ViewIds.et_ss_plugin, config, "plugin");
                    FormFields.fillFromJson(container, ViewIds.et_ss_plugin_opts, config, "plugin_opts");
                }

                // The common fields are bound after the protocol fields, in the same order
                // collectConfig uses.
                this.commonHelper.bindCommonFields(container, config);
                break;
            case 1:
                LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_shadowsocksr, container, true);
                FormFields.fillFromJson(container, ViewIds.et_ssr_address, config, "address");
                FormFields.fillFromJson(container, ViewIds.et_ssr_port, config, "port");
                FormFields.fillFromJson(container, ViewIds.et_ssr_password, config, "password");
                FormFields.fillFromJson(container, ViewIds.et_ssr_method, config, "method");
                // The SSR protocol setting is read back from "ssr_protocol", the key collectConfig
                // wrote it under.
                FormFields.fillFromJson(container, ViewIds.et_ssr_protocol, config, "ssr_protocol");
                FormFields.fillFromJson(container, ViewIds.et_ssr_protocol_param, config, "protocol_param");
                FormFields.fillFromJson(container, ViewIds.et_ssr_obfs, config, "obfs");
                FormFields.fillFromJson(container, ViewIds.et_ssr_obfs_param, config, "obfs_param");

                this.commonHelper.bindCommonFields(container, config);
                break;
            case 2:
                LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_trojan, container, true);
                FormFields.fillFromJson(container, ViewIds.et_trojan_address, config, "address");
                FormFields.fillFromJson(container, ViewIds.et_trojan_port, config, "port");
                FormFields.fillFromJson(container, ViewIds.et_trojan_password, config, "password");

                this.commonHelper.bindCommonFields(container, config);
                break;
            case 3:
                LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_vless, container, true);
                FormFields.fillFromJson(container, ViewIds.et_vless_address, config, "address");
                FormFields.fillFromJson(container, ViewIds.et_vless_port, config, "port");
                FormFields.fillFromJson(container, ViewIds.et_vless_id, config, "id");
                FormFields.fillFromJson(container, ViewIds.et_vless_encryption, config, "encryption");
                FormFields.fillFromJson(container, ViewIds.et_vless_flow, config, "flow");

                this.commonHelper.bindCommonFields(container, config);
                break;
            default:
                LayoutInflater.from(this.activity).inflate(LayoutRes.activity_server_vmess, container, true);
                FormFields.fillFromJson(container, ViewIds.et_vmess_address, config, "address");
                FormFields.fillFromJson(container, ViewIds.et_vmess_port, config, "port");
                FormFields.fillFromJson(container, ViewIds.et_vmess_id, config, "id");
                // alterId is read from the same "alterId" key collectConfig writes as an int.
                FormFields.fillFromJson(container, ViewIds.et_vmess_alter_id, config, "alterId");
                FormFields.fillFromJson(container, ViewIds.et_vmess_security, config, "scy");

                this.commonHelper.bindCommonFields(container, config);
                break;
        }
    }
}
