package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share links to the editor's config and back, for each group of link forms. */
@RunWith(RobolectricTestRunner.class)
public class V2RayLinkTest {

    private static JSONObject roundTrip(String url) throws Exception {
        JSONObject parsed = ShareLinks.parseConfigUrl(url);
        assertEquals(url, parsed.toString(), ShareLinks.parseConfigUrl(ShareLinks.toConfigUrl(parsed)).toString());
        return parsed;
    }

    @Test
    public void vlessTrojanAndVmessKeepTransportAndTls() throws Exception {
        JSONObject grpc = roundTrip("vless://0f6a1c5e-2b7d-4d5e-9f3a-1b2c3d4e5f60@vl.example.com:8443?encryption=none&flow=xtls-rprx-vision"
                + "&type=grpc&serviceName=svc&mode=multi&security=reality&sni=www.example.com&fp=chrome&pbk=PUBKEY&sid=ab12&spx=%2F#My%20server");
        assertEquals("svc", grpc.getJSONObject("grpcSettings").getString("serviceName"));
        assertEquals("PUBKEY", grpc.getJSONObject("realitySettings").getString("publicKey"));
        assertEquals("My server", grpc.getString("remarks"));
        JSONObject tcpHttp = roundTrip("trojan://p%40ss@[2001:db8::1]:443?type=tcp&headerType=http&host=h.example.com&path=%2Fa&security=tls&alpn=h2,http%2F1.1");
        assertEquals("2001:db8::1", tcpHttp.getString("address"));
        assertEquals("p@ss", tcpHttp.getString("password"));
        assertEquals("h2", tcpHttp.getJSONObject("tlsSettings").getJSONArray("alpn").getString(0));
        roundTrip("vless://id@kcp.example.com:1000?encryption=none&type=kcp&headerType=wechat-video&seed=s33d");
        roundTrip("trojan://pw@quic.example.com:443?type=quic&quicSecurity=aes-128-gcm&key=k&headerType=srtp&security=tls&sni=q.example.com");
        // vmess keeps its JSON body: the same config comes back.
        String vmess = ShareLinks.toConfigUrl(new JSONObject("{\"protocol\":\"vmess\",\"address\":\"vm.example.com\",\"port\":443,"
                + "\"id\":\"uuid\",\"alterId\":0,\"scy\":\"auto\",\"network\":\"h2\",\"security\":\"tls\",\"h2Settings\":{\"host\":[\"a.example.com\"],\"path\":\"/h2\"},"
                + "\"tlsSettings\":{\"serverName\":\"vm.example.com\",\"fingerprint\":\"\"},\"remarks\":\"vm\"}"));
        JSONObject h2 = roundTrip(vmess);
        assertEquals("/h2", h2.getJSONObject("h2Settings").getString("path"));
        assertEquals("vm", h2.getString("remarks"));
    }

    @Test
    public void shadowsocksFormsAndShadowsocksR() throws Exception {
        // SIP002 with a plugin, and the legacy form with everything in base64.
        JSONObject plugin = roundTrip("ss://YWVzLTI1Ni1nY206c2VjcmV0@ss.example.com:8388?plugin=obfs-local;obfs=http;obfs-host=x.example.com#ss");
        assertEquals("aes-256-gcm", plugin.getString("method"));
        assertEquals("obfs=http;obfs-host=x.example.com", plugin.getString("plugin_opts"));
        JSONObject legacy = roundTrip("ss://Y2hhY2hhMjAtaWV0Zi1wb2x5MTMwNTpwd0BzczIuZXhhbXBsZS5jb206ODM4OA");
        assertEquals("ss2.example.com", legacy.getString("address"));
        assertEquals("pw", legacy.getString("password"));
        String ssr = ShareLinks.toConfigUrl(new JSONObject("{\"protocol\":\"shadowsocksr\",\"address\":\"ssr.example.com\",\"port\":8989,"
                + "\"password\":\"pw\",\"method\":\"aes-256-cfb\",\"ssr_protocol\":\"auth_aes128_md5\",\"protocol_param\":\"32:x\","
                + "\"obfs\":\"tls1.2_ticket_auth\",\"obfs_param\":\"o.example.com\",\"remarks\":\"r\"}"));
        JSONObject parsed = roundTrip(ssr);
        assertEquals("auth_aes128_md5", parsed.getString("ssr_protocol"));
        assertEquals("shadowsocksr", parsed.getString("protocol"));
        assertEquals("32:x", parsed.getString("protocol_param"));
    }

    @Test
    public void wireguardKeepsItsPeerAndInterface() throws Exception {
        JSONObject wg = roundTrip("wireguard://cHJpdmF0ZQ@wg.example.com:51820?publickey=cHVibGlj&presharedkey=cHNr"
                + "&address=10.0.0.2%2F32&mtu=1280&reserved=1%2C2%2C3#wg");
        JSONObject settings = wg.getJSONObject("settings");
        assertEquals("wg.example.com:51820", settings.getJSONArray("peers").getJSONObject(0).getString("endpoint"));
        assertEquals("10.0.0.2/32", settings.getJSONArray("address").getString(0));
        assertEquals(3, settings.getJSONArray("reserved").getInt(2));
    }
}
