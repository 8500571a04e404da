package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.text.Editable;
import android.text.style.BackgroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareLinks;
import unnamed.ViewIds;

/** The V2Ray config editor, opened as the main screen opens it, with a share link in V2RAY_CONFIG_URL. */
@RunWith(RobolectricTestRunner.class)
public class V2RayConfigEditorTest {

    private static V2RayConfigEditorActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2RayConfigEditorActivity.class).putExtra("V2RAY_CONFIG_URL", url);
        V2RayConfigEditorActivity activity = Robolectric.buildActivity(V2RayConfigEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(V2RayConfigEditorActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String save(V2RayConfigEditorActivity activity) {
        shadowOf(activity).clickMenuItem(ViewIds.action_save);
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("UPDATED_V2RAY_CONFIG_URL");
    }

    @Test
    public void vmessLinkAndWholeConfigsOpenInTheirFormsAndComeBackWithTheEdit() throws Exception {
        String vmess = "vmess://" + Base64.encodeToString(new JSONObject().put("v", "2").put("ps", "").put("add", "vm.example.com")
                .put("port", "443").put("id", "b831381d-6324-4d53-ad4f-8cda48b30811").put("aid", "0").put("scy", "auto")
                .put("net", "ws").put("type", "none").put("host", "cdn.example.com").put("path", "/ray").put("tls", "tls")
                .put("sni", "vm.example.com").toString().getBytes(), Base64.NO_WRAP);
        V2RayConfigEditorActivity activity = open(vmess);
        assertEquals("Edit Config", activity.getSupportActionBar().getTitle());
        assertEquals("vmess", ((Spinner) activity.findViewById(ViewIds.spinner_protocol)).getSelectedItem());
        assertEquals("vm.example.com", text(activity, ViewIds.et_vmess_address));
        assertEquals("443", text(activity, ViewIds.et_vmess_port));
        assertEquals("auto", text(activity, ViewIds.et_vmess_security));
        assertEquals("/ray", text(activity, ViewIds.et_ws_path));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.layout_ws_settings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.layout_grpc_settings).getVisibility());
        assertEquals("vm.example.com", text(activity, ViewIds.et_tls_sni));

        ((EditText) activity.findViewById(ViewIds.et_vmess_address)).setText("edited.example.com");
        JSONObject saved = ShareLinks.parseConfigUrl(save(activity));
        assertEquals("edited.example.com", saved.getString("address"));
        assertEquals("b831381d-6324-4d53-ad4f-8cda48b30811", saved.getString("id"));
        assertEquals("/ray", saved.getJSONObject("wsSettings").getString("path"));
        assertEquals("cdn.example.com", saved.getJSONObject("wsSettings").getJSONObject("headers").getString("Host"));
        assertEquals("tls", saved.getString("security"));

        // A whole V2Ray config opens its first outbound's server and user in the form, and Save keeps them.
        JSONObject outbound = ShareLinks.toOutbound(ShareLinks.parseConfigUrl(vmess));
        activity = open(new JSONObject().put("outbounds", new JSONArray().put(outbound)).toString());
        assertEquals("vm.example.com", text(activity, ViewIds.et_vmess_address));
        assertEquals("b831381d-6324-4d53-ad4f-8cda48b30811", text(activity, ViewIds.et_vmess_id));
        assertEquals("auto", text(activity, ViewIds.et_vmess_security));
        saved = ShareLinks.parseConfigUrl(save(activity));
        assertEquals("vm.example.com", saved.getString("address"));
        assertEquals(443, saved.getInt("port"));
        activity = open("{\"outbounds\":[{\"protocol\":\"trojan\",\"settings\":{\"servers\":[{\"address\":\"tr.example.com\","
                + "\"port\":8443,\"password\":\"pw1\"}]},\"streamSettings\":{\"network\":\"tcp\",\"security\":\"tls\"}}]}");
        assertEquals("pw1", text(activity, ViewIds.et_trojan_password));
        assertTrue(save(activity).startsWith("trojan://pw1@tr.example.com:8443?"));
    }

    @Test
    public void vlessAndWireguardRoundTripThroughJsonMode() throws Exception {
        String vless = "vless://0f6a1c5e-2b7d-4d5e-9f3a-1b2c3d4e5f60@vl.example.com:8443?encryption=none&flow=xtls-rprx-vision"
                + "&type=grpc&serviceName=svc&security=reality&sni=www.example.com&fp=chrome&pbk=PUBKEY&sid=ab12";
        String wireguard = "wireguard://cHJpdmF0ZQ@wg.example.com:51820?publickey=cHVibGlj&presharedkey="
                + "&address=10.0.0.2%2F32&mtu=1280&reserved=1%2C2%2C3";
        for (String url : new String[]{vless, wireguard}) {
            V2RayConfigEditorActivity activity = open(url);
            shadowOf(activity).clickMenuItem(ViewIds.action_toggle_view);
            assertEquals(View.VISIBLE, activity.findViewById(ViewIds.card_json_editor).getVisibility());
            JSONObject shown = new JSONObject(activity.codeEditor.getText().toString());
            // Scrolled down, the line-number gutter is drawn over the lines in view.
            List<RectF> gutter = new ArrayList<>();
            activity.codeEditor.scrollTo(0, 1000);
            activity.codeEditor.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                    if (paint == activity.codeEditor.gutterPaint) gutter.add(new RectF(left, top, right, bottom));
                }
            });
            assertEquals(new RectF(0, 1000, 52, 1000 + activity.codeEditor.getHeight()), gutter.get(0));
            assertEquals(ShareLinks.parseConfigUrl(url).getString("protocol"), shown.getString("protocol"));
            shadowOf(activity).clickMenuItem(ViewIds.action_toggle_view);
            assertEquals(View.VISIBLE, activity.findViewById(ViewIds.gui_editor_container).getVisibility());
            assertEquals(ShareLinks.toConfigUrl(ShareLinks.parseConfigUrl(url)), save(activity));
        }
    }

    @Test
    public void invalidJsonIsHighlightedAndRefusedOnSave() {
        V2RayConfigEditorActivity activity = open("trojan://secret@tr.example.com:443?security=tls&sni=tr.example.com");
        shadowOf(activity).clickMenuItem(ViewIds.action_toggle_view);
        String typed = "{\"protocol\": \"trojan\", \"address\" 443}";
        activity.codeEditor.setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Moving the cursor re-marks brackets and keeps the error marked.
        activity.codeEditor.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Editable text = activity.codeEditor.getText();
        boolean highlighted = false;
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            highlighted |= span.getBackgroundColor() == activity.codeEditor.errorHighlightColor && text.getSpanStart(span) > 0;
        }
        assertTrue(highlighted);

        shadowOf(activity).clickMenuItem(ViewIds.action_save);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error saving: "));
        assertFalse(activity.isFinishing());
        // The form is not shown for invalid JSON, and the typed text stays to be mended.
        shadowOf(activity).clickMenuItem(ViewIds.action_toggle_view);
        assertEquals("Invalid JSON", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.card_json_editor).getVisibility());
        assertEquals(typed, activity.codeEditor.getText().toString());
    }
}
