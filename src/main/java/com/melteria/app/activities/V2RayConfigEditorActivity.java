/*
 * Edits one proxy configuration, either in a per-protocol form or as raw JSON, and hands it back
 * to the caller as a share URL. The `V2RAY_CONFIG_URL` extra picks the starting state: missing or
 * empty opens an empty form for the first protocol, text starting with "{" is flattened from its
 * first outbound, and anything else goes through `ShareLinks.parseConfigUrl`. The shared `config`
 * object moves between views: the current `ProtocolHandler` binds it into `methodContainer` and
 * collects it back, and the JSON editor shows it as text. The menu toggle flips `jsonMode` before
 * `toggleEditorMode` runs. Save collects from whichever view is showing and returns the result
 * under `UPDATED_V2RAY_CONFIG_URL`.
 */
package com.melteria.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.melteria.app.util.JsonEditorView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.ProtocolConfigPanel;
import unnamed.ProtocolHandler;
import unnamed.ShareLinks;
import unnamed.SpinnerSelectionListener;
import unnamed.ViewIds;
import unnamed.WireGuardConfigHelper;

public class V2RayConfigEditorActivity extends BaseActivity {

    public Spinner protocolSpinner;
    public FrameLayout methodContainer;
    public JsonEditorView codeEditor;
    public CardView jsonEditorCard;
    public LinearLayout guiEditorContainer;
    public CardView protocolSelectionCard;
    public View protocolSelectionView;
    public MenuItem toggleViewItem;

    /**
     * The menu handler flips this before calling `toggleEditorMode`, so inside that method it
     * already names the view being entered; true means the JSON editor.
     */
    public boolean jsonMode = false;
    /**
     * List positions double as spinner positions for `setSelection`, and the first entry is the
     * default protocol for a new config.
     */
    public final List<String> protocols = Arrays.asList("vmess", "vless", "trojan", "shadowsocks", "shadowsocksr", "wireguard");
    /**
     * Replaced as a whole on each load, collect or JSON parse, never merged, so the form and the
     * JSON text each rebuild from this one object.
     */
    public JSONObject config = new JSONObject();
    public String protocol = "vmess";
    /**
     * Keyed by the same names as `protocols`; a protocol name not in this map gives a null
     * handler, and the form area then stays empty.
     */
    public final HashMap<String, ProtocolHandler> handlers = new HashMap<>();
    public ProtocolHandler protocolHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_v2ray_config_editor);
        this.handlers.put("vmess", new ProtocolConfigPanel(this, 4));
        this.handlers.put("vless", new ProtocolConfigPanel(this, 3));
        this.handlers.put("trojan", new ProtocolConfigPanel(this, 2));
        this.handlers.put("shadowsocks", new ProtocolConfigPanel(this, 0));
        this.handlers.put("shadowsocksr", new ProtocolConfigPanel(this, 1));
        this.handlers.put("wireguard", new WireGuardConfigHelper(this));
        this.protocolSpinner = findViewById(ViewIds.spinner_protocol);
        this.methodContainer = findViewById(ViewIds.fl_method_container);
        this.codeEditor = findViewById(ViewIds.code_editor);
        this.jsonEditorCard = findViewById(ViewIds.card_json_editor);
        this.guiEditorContainer = findViewById(ViewIds.gui_editor_container);
        this.protocolSelectionCard = findViewById(ViewIds.card_protocol_selection);
        // The first child of the spinner's parent, hidden and shown together with the selection
        // card so the whole picker disappears when an existing config is edited.
        this.protocolSelectionView = ((ViewGroup) this.protocolSpinner.getParent()).getChildAt(0);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.protocols);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.protocolSpinner.setAdapter(adapter);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar_main));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("V2Ray Config Editor");
        }
        this.codeEditor.setLineNumbersEnabled(true);
        this.codeEditor.setTextSize(14.0f);
        this.protocolSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(5, this));
        try {
            String configUrl = getIntent().getStringExtra("V2RAY_CONFIG_URL");
            // A missing or empty extra means a new config: the protocol picker stays visible and
            // the form starts from the empty `config`.
            if (configUrl == null || configUrl.isEmpty()) {
                this.protocolSelectionCard.setVisibility(View.VISIBLE);
                this.protocolSelectionView.setVisibility(View.VISIBLE);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle("Add Config");
                }
                this.protocol = this.protocols.get(0);
                this.protocolHandler = this.handlers.get(this.protocol);
                renderMethodEditor();
                return;
            }
            // Leading whitespace is ignored, so " {...}" still takes the JSON path; text not
            // starting with "{" is treated as a share link.
            if (configUrl.trim().startsWith("{")) {
                // This parse sits outside the inner try, so malformed JSON skips the fallback
                // below and lands in the outer catch, which opens the add view.
                JSONObject jsonConfig = new JSONObject(configUrl);
                try {
                    // If there is no non-empty "outbounds" array, the whole parsed object is kept
                    // as the config unchanged.
                    this.config = jsonConfig;
                    if (jsonConfig.has("outbounds") && this.config.getJSONArray("outbounds").length() > 0) {
                        // Flatten the first outbound into the editor's config format
                        JSONObject outbound = this.config.getJSONArray("outbounds").getJSONObject(0);
                        this.protocol = outbound.getString("protocol");
                        // From here `config` is a new flat object, and the outbound supplies its
                        // fields.
                        JSONObject newConfig = new JSONObject();
                        this.config = newConfig;
                        newConfig.put("protocol", this.protocol);
                        if (outbound.has("settings")) {
                            this.config.put("settings", outbound.getJSONObject("settings"));
                            // The forms read the first server and its first user from the top level, as a
                            // share link gives them; a user's security is the form's "scy".
                            JSONObject settings = outbound.getJSONObject("settings");
                            // Example: settings
                            // {"vnext":[{"address":"h","port":443,"users":[{"id":"u","security":"auto"}]}]}
                            // gives address h, port 443, id u and scy auto. A missing array or
                            // entry yields null, and the loop then copies nothing.
                            JSONArray servers = settings.optJSONArray(settings.has("vnext") ? "vnext" : "servers");
                            JSONObject server = servers == null ? null : servers.optJSONObject(0);
                            JSONArray users = server == null ? null : server.optJSONArray("users");
                            // Server keys are copied before user keys, so a key present in both
                            // ends up with the user's value.
                            for (JSONObject part : new JSONObject[]{server, users == null ? null : users.optJSONObject(0)}) {
                                for (Iterator<String> keys = part == null ? Collections.emptyIterator() : part.keys(); keys.hasNext(); ) {
                                    String key = keys.next();
                                    // The "users" array itself is not copied. Renaming "security"
                                    // to "scy" keeps a user's cipher from being overwritten by the
                                    // stream's "security", which is written after this loop.
                                    if (!key.equals("users")) this.config.put(key.equals("security") ? "scy" : key, part.get(key));
                                }
                            }
                        }
                        if (outbound.has("streamSettings")) {
                            JSONObject streamSettings = outbound.getJSONObject("streamSettings");
                            // A missing network or security is stored as "tcp" or "none", so the
                            // form always receives both keys.
                            this.config.put("network", streamSettings.optString("network", "tcp"));
                            this.config.put("security", streamSettings.optString("security", "none"));
                            String network = streamSettings.optString("network", "tcp");
                            // The network name picks the settings block, e.g. network "ws" copies
                            // "wsSettings"; other per-network blocks are dropped.
                            if (streamSettings.has(network + "Settings")) {
                                this.config.put(network + "Settings", streamSettings.getJSONObject(network + "Settings"));
                            }
                        }
                        if ("wireguard".equals(this.protocol) && outbound.has("settings")) {
                            JSONObject wgSettings = outbound.getJSONObject("settings");
                            if (wgSettings.has("peers") && wgSettings.getJSONArray("peers").length() > 0) {
                                String endpoint = wgSettings.getJSONArray("peers").getJSONObject(0).optString("endpoint", "");
                                if (!endpoint.isEmpty()) {
                                    // The endpoint is split at the first colon only. "host:51820"
                                    // gives address "host" and port 51820. "host:1:2" leaves "1:2"
                                    // for `parseInt`, whose `NumberFormatException` escapes this
                                    // catch and reaches the outer one.
                                    String[] hostPort = endpoint.split(":", 2);
                                    if (hostPort.length == 2) {
                                        this.config.put("address", hostPort[0]);
                                        this.config.put("port", Integer.parseInt(hostPort[1]));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.getMessage();
                    // When flattening hits a `JSONException`, the original JSON is round-tripped
                    // through the share-link converter instead.
                    this.config = ShareLinks.parseConfigUrl(ShareLinks.toConfigUrl(jsonConfig));
                }
            } else {
                this.config = ShareLinks.parseConfigUrl(configUrl);
            }
            // An existing config was read, so the protocol picker is hidden.
            this.protocolSelectionCard.setVisibility(View.GONE);
            this.protocolSelectionView.setVisibility(View.GONE);
            this.protocol.substring(0, 1).toUpperCase();
            this.protocol.substring(1);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Edit Config");
            }
            // A "protocol" key in the parsed config wins. Otherwise the value taken from the
            // outbound is kept, or "vmess" if none was read.
            String configProtocol = this.config.optString("protocol", this.protocol);
            this.protocol = configProtocol;
            int index = this.protocols.indexOf(configProtocol);
            // An unknown protocol leaves the spinner where it is. The handler lookup below then
            // returns null and the form stays empty.
            if (index >= 0) {
                this.protocolSpinner.setSelection(index);
            }
            this.protocolHandler = this.handlers.get(this.protocol);
            renderMethodEditor();
        } catch (Exception e) {
            this.protocolSelectionCard.setVisibility(View.VISIBLE);
            this.protocolSelectionView.setVisibility(View.VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Add Config");
            }
            e.getMessage();
            Toast.makeText(this, "Error parsing config: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            this.protocol = this.protocols.get(0);
            this.protocolHandler = this.handlers.get(this.protocol);
            renderMethodEditor();
        }
    }

    public final void renderMethodEditor() {
        // Old form views are always removed first, so switching protocols never stacks two forms;
        // with no handler the container is left empty.
        this.methodContainer.removeAllViews();
        if (this.protocolHandler != null) {
            this.protocolHandler.bindConfig(this.methodContainer, this.config);
        }
    }

    /**
     * Form to JSON collects the form into `config` and pretty-prints it with indent 4. JSON to
     * form parses the text, picks the protocol (default "vmess") and rebuilds the form. Either way
     * a failure resets `jsonMode` so the visible view and the flag agree.
     */
    public final void toggleEditorMode() {
        if (this.jsonMode) {
            try {
                if (this.protocolHandler != null) {
                    this.config = this.protocolHandler.collectConfig(this.methodContainer);
                    this.codeEditor.setJsonText(this.config.toString(4));
                }
                this.guiEditorContainer.setVisibility(View.GONE);
                this.jsonEditorCard.setVisibility(View.VISIBLE);
                // Sized after the card becomes visible, using the toolbar's current height.
                adjustEditorHeight();
                this.toggleViewItem.setIcon(DrawableRes.ic_file_settings);
            } catch (Exception e) {
                Toast.makeText(this, "Error parsing configuration", Toast.LENGTH_SHORT).show();
                // On failure the mode is flipped back and the form stays shown as it is.
                this.jsonMode = false;
            }
        } else {
            try {
                this.config = new JSONObject(this.codeEditor.getText().toString());
                this.protocol = this.config.optString("protocol", "vmess");
                int index = this.protocols.indexOf(this.protocol);
                if (index >= 0) {
                    // Moves the spinner to match the JSON's protocol; a protocol not in the list
                    // keeps the old position but still looks up its own handler.
                    this.protocolSpinner.setSelection(index, true);
                }
                this.protocolHandler = this.handlers.get(this.protocol);
                renderMethodEditor();
                this.jsonEditorCard.setVisibility(View.GONE);
                this.guiEditorContainer.setVisibility(View.VISIBLE);
                this.toggleViewItem.setIcon(DrawableRes.ic_file_code);
            } catch (JSONException e) {
                Toast.makeText(this, "Invalid JSON", Toast.LENGTH_SHORT).show();
                // The JSON view stays shown with the text as typed.
                this.jsonMode = true;
            }
        }
    }

    /**
     * Editor height is the screen height minus the toolbar, minus the system status bar, minus 100
     * px. Example: 2400 − 168 − 96 − 100 = 2036 px. If the system has no "status_bar_height"
     * dimen, that term is 0.
     */
    public final void adjustEditorHeight() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int toolbarHeight = findViewById(ViewIds.toolbar_main).getHeight();
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int usableHeight = (screenHeight - toolbarHeight) - (statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : 0);
        ViewGroup.LayoutParams layoutParams = this.codeEditor.getLayoutParams();
        layoutParams.height = usableHeight - 100;
        this.codeEditor.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.v2ray_menu, menu);
        // Kept because both branches of `toggleEditorMode` change this item's icon.
        this.toggleViewItem = menu.findItem(ViewIds.action_toggle_view);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == ViewIds.action_save) {
            try {
                JSONObject configObject;
                // In JSON mode the text is saved as typed without going through the form, so
                // fields the form does not know survive the save.
                if (this.jsonMode) {
                    configObject = new JSONObject(this.codeEditor.getText().toString());
                } else {
                    if (this.protocolHandler == null) {
                        Toast.makeText(this, "No protocol handler available", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    configObject = this.protocolHandler.collectConfig(this.methodContainer);
                }
                // Both paths end in `ShareLinks.toConfigUrl`, so the caller always receives the
                // share-link form, never JSON.
                String config = ShareLinks.toConfigUrl(configObject);
                Intent intent = new Intent();
                intent.putExtra("UPDATED_V2RAY_CONFIG_URL", config);
                // The caller reads the URL from the intent.
                setResult(RESULT_OK, intent);
                finish();
                return true;
            } catch (Exception e) {
                // Any failure keeps the activity open with the current edits and sets no result.
                Toast.makeText(this, "Error saving: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (item.getItemId() == ViewIds.action_toggle_view) {
            // Flipped first because `toggleEditorMode` reads the new value to decide which way to
            // convert.
            this.jsonMode = !this.jsonMode;
            toggleEditorMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
