package unnamed;

import com.melteria.app.R;

/** Holds R.layout ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class LayoutRes {
    public static int activity_config = R.layout.activity_config;
    public static int activity_config_export = R.layout.activity_config_export;
    public static int activity_host_checker = R.layout.activity_host_checker;
    public static int activity_public_servers = R.layout.activity_public_servers;
    public static int activity_server_shadowsocks = R.layout.activity_server_shadowsocks;
    public static int activity_server_shadowsocksr = R.layout.activity_server_shadowsocksr;
    public static int activity_server_trojan = R.layout.activity_server_trojan;
    public static int activity_server_vless = R.layout.activity_server_vless;
    public static int activity_server_vmess = R.layout.activity_server_vmess;
    public static int activity_server_wireguard = R.layout.activity_server_wireguard;
    public static int activity_tethering_settings = R.layout.activity_tethering_settings;
    public static int activity_v2ray_config_editor = R.layout.activity_v2ray_config_editor;
    public static int dialog_confirm_server = R.layout.dialog_confirm_server;
    public static int dialog_server_warning = R.layout.dialog_server_warning;
    public static int dialog_test_progress = R.layout.dialog_test_progress;
    public static int fragment_proxy_remote = R.layout.fragment_proxy_remote;
    public static int item_native_ad = R.layout.item_native_ad;
    public static int item_server = R.layout.item_server;
    public static int item_ssh_server_spinner = R.layout.item_ssh_server_spinner;
    public static int launchvpn = R.layout.launchvpn;
    public static int theme_transition_overlay = R.layout.theme_transition_overlay;
    public static int userpass = R.layout.userpass;
}
