/*
 * Holds a table of named integer identifiers as public static fields, with no methods and no
 * logic: other code reads a value by field name, and the class itself never reads or writes any of
 * them. The 920 fields take consecutive values from 2131296256 to 2131297175, one apart, handed
 * out in the ASCII sort order of the field names. Every value is therefore distinct, and a value
 * minus 2131296256 gives that field's zero-based place in the sorted list. No state is shared
 * beyond these fields, and no call order is needed. The first read of any field initializes the
 * whole class, and every field is set at that moment.
 */
package unnamed;

/**
 * Declared abstract, so no instance can be made with new ViewIds(); it has only static fields and
 * the implicit constructor, and callers reach everything through the class name, as in
 * ViewIds.About. None of the fields is final, so each is a plain static variable rather than a
 * compile-time constant. A read fetches the current value at run time instead of having it folded
 * into the caller, a field cannot serve as a switch case label, and any code with access can
 * assign a new value that every later reader then sees.
 */
public abstract class ViewIds {

    /**
     * First and smallest value, the base of the whole run. Every other field equals this base plus
     * its position in the sorted list: About is 2131296256 + 1 = 2131296257, and the last field is
     * 2131296256 + 919 = 2131297175. Uppercase letters sort before lowercase ones in ASCII, so ALT
     * comes first: its second letter, capital L (code 76), is below the lowercase b (code 98) in
     * About.
     */
    public static int ALT = 2131296256;
    public static int About = 2131296257;
    public static int BOTTOM_END = 2131296258;
    public static int BOTTOM_START = 2131296259;
    public static int CTRL = 2131296260;
    public static int CloudImportConfig = 2131296261;
    /**
     * DNSIp is a prefix of DNSIpReload and DNSIpTextInputLayout, and a name always sorts before
     * its own extensions, so the three sit in that order at 2131296262 to 2131296264.
     * DNSNameServer follows because I (73) is below N (78), and DNSPubKey comes after that because
     * N is below P.
     */
    public static int DNSIp = 2131296262;
    public static int DNSIpReload = 2131296263;
    public static int DNSIpTextInputLayout = 2131296264;
    public static int DNSNameServer = 2131296265;
    public static int DNSPubKey = 2131296266;
    public static int ExportConfig = 2131296267;
    public static int FUNCTION = 2131296268;
    public static int HostChecker = 2131296269;
    public static int ImportConfig = 2131296270;
    public static int ImportExport = 2131296271;
    public static int LinearLayoutLogs = 2131296272;
    public static int META = 2131296273;
    public static int NO_DEBUG = 2131296274;
    public static int PlayStore = 2131296275;
    public static int ResetSetting = 2131296276;
    public static int SHIFT = 2131296277;
    public static int SHOW_ALL = 2131296278;
    public static int SHOW_PATH = 2131296279;
    public static int SHOW_PROGRESS = 2131296280;
    public static int SYM = 2131296281;
    /**
     * SendFeedback precedes Settings because n (110) is below t (116). Settings is a prefix of
     * SettingsSSH, so it takes the lower value of that pair, 2131296283 against 2131296284.
     */
    public static int SendFeedback = 2131296282;
    public static int Settings = 2131296283;
    public static int SettingsSSH = 2131296284;
    public static int TOP_END = 2131296285;
    public static int TOP_START = 2131296286;
    public static int Telegram = 2131296287;
    /**
     * Last name that begins with an uppercase letter. V (86) is below every lowercase letter, so
     * the lowercase-initial names begin right after this field. Its value 2131296288 is the base +
     * 32, meaning exactly 32 names precede it, and above follows at 2131296289.
     */
    public static int V2RAYConfigUrl = 2131296288;
    public static int above = 2131296289;
    public static int acc_expired = 2131296290;
    public static int acc_username = 2131296291;
    public static int accelerate = 2131296292;
    public static int accessibility_action_clickable_span = 2131296293;
    /**
     * The numbered entries _0 through _31 fill the 32 values from 2131296294 to 2131296325 with no
     * gap. A value v belongs to this group exactly when 2131296294 <= v <= 2131296325, but its
     * suffix cannot be read off v, as the next entries show.
     */
    public static int accessibility_custom_action_0 = 2131296294;
    public static int accessibility_custom_action_1 = 2131296295;
    /**
     * Suffixes sort as text, character by character, not by numeric value. _1 is a prefix of _10,
     * so _10 through _19 follow _1 directly, and _2 lands only after _19. Worked through: _0 + 2 =
     * 2131296296 is _10, not _2, and _2 itself is 2131296306, twelve above _0. Code that needs the
     * n-th entry cannot compute it as _0 plus n.
     */
    public static int accessibility_custom_action_10 = 2131296296;
    public static int accessibility_custom_action_11 = 2131296297;
    public static int accessibility_custom_action_12 = 2131296298;
    public static int accessibility_custom_action_13 = 2131296299;
    public static int accessibility_custom_action_14 = 2131296300;
    public static int accessibility_custom_action_15 = 2131296301;
    public static int accessibility_custom_action_16 = 2131296302;
    public static int accessibility_custom_action_17 = 2131296303;
    public static int accessibility_custom_action_18 = 2131296304;
    public static int accessibility_custom_action_19 = 2131296305;
    public static int accessibility_custom_action_2 = 2131296306;
    public static int accessibility_custom_action_20 = 2131296307;
    public static int accessibility_custom_action_21 = 2131296308;
    public static int accessibility_custom_action_22 = 2131296309;
    public static int accessibility_custom_action_23 = 2131296310;
    public static int accessibility_custom_action_24 = 2131296311;
    public static int accessibility_custom_action_25 = 2131296312;
    public static int accessibility_custom_action_26 = 2131296313;
    public static int accessibility_custom_action_27 = 2131296314;
    public static int accessibility_custom_action_28 = 2131296315;
    public static int accessibility_custom_action_29 = 2131296316;
    public static int accessibility_custom_action_3 = 2131296317;
    public static int accessibility_custom_action_30 = 2131296318;
    public static int accessibility_custom_action_31 = 2131296319;
    public static int accessibility_custom_action_4 = 2131296320;
    public static int accessibility_custom_action_5 = 2131296321;
    public static int accessibility_custom_action_6 = 2131296322;
    public static int accessibility_custom_action_7 = 2131296323;
    public static int accessibility_custom_action_8 = 2131296324;
    /**
     * Last of the numbered group. Because single-digit suffixes 3 to 9 each come after their
     * two-digit relatives, _9 sits at the very end with 2131296325, while _0 + 9 = 2131296303
     * belongs to _17.
     */
    public static int accessibility_custom_action_9 = 2131296325;
    /**
     * Capital D (68) sorts below underscore (95), so actionDown, actionDownUp and actionUp take
     * 2131296326 to 2131296328, ahead of every action_ name. Underscore is in turn below lowercase
     * s (115), so actions lands only after the last action_ name, at 2131296351.
     */
    public static int actionDown = 2131296326;
    public static int actionDownUp = 2131296327;
    public static int actionUp = 2131296328;
    /**
     * action_bar precedes action_bar_activity_content and the other longer action_bar_ names
     * because it is their prefix. The group spans 2131296329 through 2131296335, and
     * action_container follows since b is below c.
     */
    public static int action_bar = 2131296329;
    public static int action_bar_activity_content = 2131296330;
    public static int action_bar_container = 2131296331;
    public static int action_bar_root = 2131296332;
    public static int action_bar_spinner = 2131296333;
    public static int action_bar_subtitle = 2131296334;
    public static int action_bar_title = 2131296335;
    public static int action_container = 2131296336;
    public static int action_context_bar = 2131296337;
    public static int action_divider = 2131296338;
    public static int action_image = 2131296339;
    public static int action_menu_divider = 2131296340;
    public static int action_menu_presenter = 2131296341;
    public static int action_mode_bar = 2131296342;
    public static int action_mode_bar_stub = 2131296343;
    public static int action_mode_close_button = 2131296344;
    public static int action_save = 2131296345;
    public static int action_search = 2131296346;
    public static int action_search_server = 2131296347;
    public static int action_test_all_servers = 2131296348;
    public static int action_text = 2131296349;
    public static int action_toggle_view = 2131296350;
    public static int actions = 2131296351;
    /**
     * Within the activity_ group, the character after the underscore decides order. B (66), D
     * (68), T (84) and V (86) are all below lowercase c (99), so these four capitalized names take
     * 2131296352 to 2131296355, ahead of activity_chooser_view_content at 2131296356.
     */
    public static int activity_ButtonPayloadEdit = 2131296352;
    public static int activity_DNSSetting = 2131296353;
    public static int activity_TNL_SSH = 2131296354;
    public static int activity_V2RAYSetting = 2131296355;
    public static int activity_chooser_view_content = 2131296356;
    public static int activity_config_exportBlockRootCheck = 2131296357;
    public static int activity_config_exportButton = 2131296358;
    public static int activity_config_exportCloudConfig = 2131296359;
    /**
     * activity_config_exportCloudConfig comes before the two names it prefixes.
     * DeleteAfterDownload then precedes Public because D (68) is below P (80), which gives
     * 2131296359, 2131296360 and 2131296361.
     */
    public static int activity_config_exportCloudConfigDeleteAfterDownload = 2131296360;
    public static int activity_config_exportCloudConfigPublic = 2131296361;
    public static int activity_config_exportLayoutMessageEdit = 2131296362;
    public static int activity_config_exportLayoutcUUID = 2131296363;
    public static int activity_config_exportLockHWID = 2131296364;
    public static int activity_config_exportLockHost = 2131296365;
    public static int activity_config_exportMainLinearLayout = 2131296366;
    public static int activity_config_exportMessageEdit = 2131296367;
    public static int activity_config_exportNameEdit = 2131296368;
    public static int activity_config_exportProtectedCheck = 2131296369;
    public static int activity_config_exportShowLoginHome = 2131296370;
    public static int activity_config_exportShowLoginScreenCheck = 2131296371;
    public static int activity_config_exportValidateCheck = 2131296372;
    public static int activity_config_exportValidateText = 2131296373;
    /**
     * After export, a lowercase c (99) sorts above every capital, so this name follows
     * ValidateText (V is 86) and takes 2131296374. The same rule puts
     * activity_config_exportLayoutcUUID after activity_config_exportLayoutMessageEdit.
     * activity_config_unlockV2ray comes next at 2131296375 because e is below u.
     */
    public static int activity_config_exportcUUID = 2131296374;
    public static int activity_config_unlockV2ray = 2131296375;
    /**
     * Names sharing the activity_main prefix sort by the next character. Every capitalized
     * continuation, from DNSRadioButton through SSLRadioButton, precedes activity_mainproxyTitle,
     * whose lowercase p (112) puts it last in the group at 2131296398, four places after
     * activity_mainProxyText at 2131296394.
     */
    public static int activity_mainDNSRadioButton = 2131296376;
    public static int activity_mainInputPasswordLayout = 2131296377;
    public static int activity_mainInputPasswordPassEdit = 2131296378;
    public static int activity_mainInputPasswordUserEdit = 2131296379;
    public static int activity_mainInputPayloadEditText = 2131296380;
    public static int activity_mainInputPayloadLayoutText = 2131296381;
    public static int activity_mainInputPayloadLinearLayout = 2131296382;
    public static int activity_mainInputProxyLayout = 2131296383;
    public static int activity_mainInputShowPassImageButton = 2131296384;
    public static int activity_mainLinearLayout = 2131296385;
    public static int activity_mainLogsDrawerLinear = 2131296386;
    public static int activity_mainMessageConfigLinearLayout = 2131296387;
    public static int activity_mainMessageConfigTextView = 2131296388;
    public static int activity_mainMethodConnection = 2131296389;
    public static int activity_mainMethodConnectionLayout = 2131296390;
    public static int activity_mainNewsLayout = 2131296391;
    public static int activity_mainNewsTitle = 2131296392;
    public static int activity_mainOptionalSetting = 2131296393;
    public static int activity_mainProxyText = 2131296394;
    public static int activity_mainSSHDirectRadioButton = 2131296395;
    public static int activity_mainSSHProxyRadioButton = 2131296396;
    public static int activity_mainSSLRadioButton = 2131296397;
    public static int activity_mainproxyTitle = 2131296398;
    public static int activity_starterButtonMain = 2131296399;
    public static int activity_tabLinearLayout = 2131296400;
    public static int ad_call_to_action = 2131296401;
    public static int ad_content_container = 2131296402;
    public static int ad_view_container = 2131296403;
    public static int add = 2131296404;
    public static int add_header_button = 2131296405;
    public static int adjacent = 2131296406;
    public static int advance = 2131296407;
    public static int alertTitle = 2131296408;
    public static int aligned = 2131296409;
    public static int all = 2131296410;
    public static int allStates = 2131296411;
    public static int alpn_container = 2131296412;
    public static int always = 2131296413;
    public static int alwaysAllow = 2131296414;
    public static int alwaysDisallow = 2131296415;
    public static int androidx_compose_ui_view_compose_view_context = 2131296416;
    public static int androidx_compose_ui_view_composition_context = 2131296417;
    public static int androidx_window_activity_scope = 2131296418;
    public static int animateToEnd = 2131296419;
    public static int animateToStart = 2131296420;
    public static int antiClockwise = 2131296421;
    public static int anticipate = 2131296422;
    public static int app_icon = 2131296423;
    public static int app_name = 2131296424;
    public static int arc = 2131296425;
    public static int asConfigured = 2131296426;
    public static int async = 2131296427;
    public static int auto = 2131296428;
    public static int autoComplete = 2131296429;
    /**
     * autoComplete prefixes both of its To names and so precedes them. Every auto name followed by
     * a capital comes before auto_clear_focus_behavior_tag at 2131296434, because underscore (95)
     * is above every uppercase letter. The lowercase continuations availableSpace and axisRelative
     * then follow, since v and x are above a in autoHide-style names only after the underscore
     * check.
     */
    public static int autoCompleteToEnd = 2131296430;
    public static int autoCompleteToStart = 2131296431;
    public static int autoHide = 2131296432;
    public static int autoLimit = 2131296433;
    public static int auto_clear_focus_behavior_tag = 2131296434;
    public static int availableSpace = 2131296435;
    public static int axisRelative = 2131296436;
    public static int back_query_check = 2131296437;
    public static int barrier = 2131296438;
    public static int baseline = 2131296439;
    public static int beginOnFirstDraw = 2131296440;
    public static int beginning = 2131296441;
    public static int below = 2131296442;
    public static int bestChoice = 2131296443;
    public static int blocking = 2131296444;
    public static int bottom = 2131296445;
    public static int bottomToTop = 2131296446;
    public static int bounce = 2131296447;
    public static int bounceBoth = 2131296448;
    public static int bounceEnd = 2131296449;
    public static int bounceStart = 2131296450;
    public static int browser_actions_header_text = 2131296451;
    public static int browser_actions_menu_item_icon = 2131296452;
    public static int browser_actions_menu_item_text = 2131296453;
    public static int browser_actions_menu_items = 2131296454;
    public static int browser_actions_menu_view = 2131296455;
    /**
     * The camel-case btn names, from btnFreeSpeed at 2131296456 to btnUpgradeSpeed at 2131296459,
     * all come before the underscore ones, for example btn_retry at 2131296461. Capital U (85) in
     * btnUpgradeSpeed is below underscore (95).
     */
    public static int btnFreeSpeed = 2131296456;
    public static int btnRefreshServers = 2131296457;
    public static int btnSpeedUpgrade = 2131296458;
    public static int btnUpgradeSpeed = 2131296459;
    public static int btn_edit_v2ray_config = 2131296460;
    public static int btn_retry = 2131296461;
    public static int btn_understand = 2131296462;
    public static int buttonPanel = 2131296463;
    public static int buttonSearch = 2131296464;
    public static int button_save = 2131296465;
    public static int cache_measures = 2131296466;
    public static int callMeasure = 2131296467;
    public static int cancel_button = 2131296468;
    public static int card_json_editor = 2131296469;
    public static int card_protocol_selection = 2131296470;
    public static int carryVelocity = 2131296471;
    public static int cb_grpc_multi_mode = 2131296472;
    public static int cb_kcp_congestion = 2131296473;
    public static int center = 2131296474;
    public static int centerCrop = 2131296475;
    public static int centerInside = 2131296476;
    public static int center_horizontal = 2131296477;
    public static int center_vertical = 2131296478;
    public static int chain = 2131296479;
    /**
     * Digit 2 (50) sorts below letter s (115), so chain2 falls between chain and chains, at
     * 2131296479, 2131296480 and 2131296481. Digits are below every letter in ASCII, so a trailing
     * digit keeps a name ahead of any sibling that continues with a letter.
     */
    public static int chain2 = 2131296480;
    public static int chains = 2131296481;
    public static int checkBoxCustomPayload = 2131296482;
    public static int checkBoxDirectRequest = 2131296483;
    public static int checkBoxTLS = 2131296484;
    public static int checkbox = 2131296485;
    public static int checked = 2131296486;
    public static int chronometer = 2131296487;
    public static int circle_center = 2131296488;
    public static int clearLogs = 2131296489;
    /**
     * clearLogs (2131296489) precedes this name (2131296490) because capital L is below
     * underscore. Two names that differ only in case and separator can therefore sit next to each
     * other with values one apart, and each still has its own value.
     */
    public static int clear_log = 2131296490;
    public static int clear_text = 2131296491;
    public static int clip_horizontal = 2131296492;
    public static int clip_vertical = 2131296493;
    public static int clockwise = 2131296494;
    public static int closest = 2131296495;
    public static int code_editor = 2131296496;
    public static int collapseActionView = 2131296497;
    public static int compose_view_saveable_id_tag = 2131296498;
    public static int compress = 2131296499;
    public static int confirm_button = 2131296500;
    public static int constraint = 2131296501;
    public static int consume_window_insets_tag = 2131296502;
    public static int container = 2131296503;
    public static int content = 2131296504;
    public static int contentPanel = 2131296505;
    public static int contiguous = 2131296506;
    public static int continuousVelocity = 2131296507;
    public static int coordinator = 2131296508;
    public static int copy_log = 2131296509;
    public static int cos = 2131296510;
    public static int counterclockwise = 2131296511;
    public static int cradle = 2131296512;
    public static int currentState = 2131296513;
    public static int custom = 2131296514;
    public static int customPanel = 2131296515;
    public static int custom_headers_container = 2131296516;
    public static int custom_headers_layout = 2131296517;
    public static int cut = 2131296518;
    public static int dark_mode = 2131296519;
    public static int date_picker_actions = 2131296520;
    public static int decelerate = 2131296521;
    public static int decelerateAndComplete = 2131296522;
    public static int decor_content_parent = 2131296523;
    public static int default_activity_button = 2131296524;
    public static int deltaRelative = 2131296525;
    public static int dependency_ordering = 2131296526;
    public static int design_bottom_sheet = 2131296527;
    public static int design_menu_item_action_area = 2131296528;
    public static int design_menu_item_action_area_stub = 2131296529;
    public static int design_menu_item_text = 2131296530;
    public static int design_navigation_view = 2131296531;
    public static int dialog_button = 2131296532;
    public static int dimensions = 2131296533;
    public static int direct = 2131296534;
    public static int disableHome = 2131296535;
    public static int disableIntraAutoTransition = 2131296536;
    public static int disablePostScroll = 2131296537;
    public static int disableScroll = 2131296538;
    public static int disabled = 2131296539;
    public static int disjoint = 2131296540;
    public static int dragAnticlockwise = 2131296541;
    public static int dragClockwise = 2131296542;
    public static int dragDown = 2131296543;
    public static int dragEnd = 2131296544;
    public static int dragLeft = 2131296545;
    public static int dragRight = 2131296546;
    public static int dragStart = 2131296547;
    public static int dragUp = 2131296548;
    public static int draggable = 2131296549;
    public static int drawerLayout = 2131296550;
    public static int drawerLayoutMain = 2131296551;
    public static int drawerNavigationView = 2131296552;
    public static int dropdown_menu = 2131296553;
    public static int dual_connect_check = 2131296554;
    public static int easeIn = 2131296555;
    public static int easeInOut = 2131296556;
    public static int easeOut = 2131296557;
    public static int east = 2131296558;
    public static int edge = 2131296559;
    public static int editTextProxy = 2131296560;
    public static int editTextSNI = 2131296561;
    public static int editTextUrl = 2131296562;
    public static int edit_query = 2131296563;
    public static int edit_tethering_ip = 2131296564;
    public static int edit_tethering_port = 2131296565;
    public static int edit_text_id = 2131296566;
    public static int elastic = 2131296567;
    public static int embed = 2131296568;
    public static int end = 2131296569;
    public static int endToStart = 2131296570;
    public static int enterAlways = 2131296571;
    public static int enterAlwaysCollapsed = 2131296572;
    public static int entireSpace = 2131296573;
    public static int error_message = 2131296574;
    public static int error_view = 2131296575;
    public static int escape = 2131296576;
    /**
     * The et_ block runs from 2131296577 to 2131296634, 58 consecutive entries, ordered by the
     * text after the first underscore. et_http_host precedes et_httpupgrade_host because
     * underscore (95) is below u (117). Using a value range to test membership in this block is
     * only as stable as the sort order of these names.
     */
    public static int et_grpc_service_name = 2131296577;
    public static int et_http_host = 2131296578;
    public static int et_http_path = 2131296579;
    public static int et_httpupgrade_host = 2131296580;
    public static int et_httpupgrade_path = 2131296581;
    public static int et_kcp_downlink_capacity = 2131296582;
    public static int et_kcp_mtu = 2131296583;
    public static int et_kcp_seed = 2131296584;
    public static int et_kcp_tti = 2131296585;
    public static int et_kcp_uplink_capacity = 2131296586;
    public static int et_quic_key = 2131296587;
    public static int et_reality_public_key = 2131296588;
    public static int et_reality_short_id = 2131296589;
    public static int et_reality_spiderx = 2131296590;
    public static int et_ss_address = 2131296591;
    public static int et_ss_method = 2131296592;
    public static int et_ss_password = 2131296593;
    public static int et_ss_plugin = 2131296594;
    public static int et_ss_plugin_opts = 2131296595;
    public static int et_ss_port = 2131296596;
    /**
     * Every et_ss_ name precedes every et_ssr_ name because underscore sorts below r. The six
     * et_ss_ entries fill 2131296591 to 2131296596, and the eight et_ssr_ entries fill 2131296597
     * to 2131296604.
     */
    public static int et_ssr_address = 2131296597;
    public static int et_ssr_method = 2131296598;
    public static int et_ssr_obfs = 2131296599;
    public static int et_ssr_obfs_param = 2131296600;
    public static int et_ssr_password = 2131296601;
    public static int et_ssr_port = 2131296602;
    public static int et_ssr_protocol = 2131296603;
    public static int et_ssr_protocol_param = 2131296604;
    public static int et_tcp_http_host = 2131296605;
    public static int et_tcp_http_path = 2131296606;
    public static int et_tcp_http_request_path = 2131296607;
    public static int et_tls_alpn = 2131296608;
    public static int et_tls_fingerprint = 2131296609;
    public static int et_tls_sni = 2131296610;
    public static int et_trojan_address = 2131296611;
    public static int et_trojan_password = 2131296612;
    public static int et_trojan_port = 2131296613;
    public static int et_vless_address = 2131296614;
    public static int et_vless_encryption = 2131296615;
    public static int et_vless_flow = 2131296616;
    public static int et_vless_id = 2131296617;
    public static int et_vless_port = 2131296618;
    public static int et_vmess_address = 2131296619;
    public static int et_vmess_alter_id = 2131296620;
    public static int et_vmess_id = 2131296621;
    public static int et_vmess_port = 2131296622;
    public static int et_vmess_security = 2131296623;
    public static int et_wg_address = 2131296624;
    public static int et_wg_local_address = 2131296625;
    public static int et_wg_mtu = 2131296626;
    public static int et_wg_port = 2131296627;
    public static int et_wg_preshared_key = 2131296628;
    public static int et_wg_public_key = 2131296629;
    public static int et_wg_reserved = 2131296630;
    public static int et_wg_secret_ey = 2131296631;
    public static int et_ws_host = 2131296632;
    public static int et_ws_path = 2131296633;
    public static int et_xtls_flow = 2131296634;
    public static int exitApp = 2131296635;
    public static int exitUntilCollapsed = 2131296636;
    public static int expand_activities_button = 2131296637;
    public static int expanded_menu = 2131296638;
    public static int fade = 2131296639;
    public static int fill = 2131296640;
    public static int fill_horizontal = 2131296641;
    public static int fill_vertical = 2131296642;
    public static int filled = 2131296643;
    public static int filterApp = 2131296644;
    public static int fingerprint_container = 2131296645;
    public static int fitCenter = 2131296646;
    public static int fitEnd = 2131296647;
    public static int fitStart = 2131296648;
    public static int fitToContents = 2131296649;
    public static int fitXY = 2131296650;
    public static int fixed = 2131296651;
    public static int fl_method_container = 2131296652;
    public static int flip = 2131296653;
    public static int floating = 2131296654;
    public static int forever = 2131296655;
    /**
     * The fragment_ names order by the text after the first underscore.
     * fragment_configLinearLayout (2131296656) precedes fragment_container (2131296657) because f
     * is below t at the first letter where they differ, and fragment_container_view_tag follows as
     * that name's extension.
     */
    public static int fragment_configLinearLayout = 2131296656;
    public static int fragment_container = 2131296657;
    public static int fragment_container_view_tag = 2131296658;
    public static int fragment_dialog_licensesAllTextView = 2131296659;
    public static int fragment_host_sniCancelButton = 2131296660;
    public static int fragment_host_sniHostTextInput = 2131296661;
    public static int fragment_host_sniOkButton = 2131296662;
    public static int fragment_host_sniSSLProtocolSpinner = 2131296663;
    public static int fragment_proxy_remoteAuthLinearLayout = 2131296664;
    public static int fragment_proxy_remoteAuthPasswordEdit = 2131296665;
    public static int fragment_proxy_remoteAuthUsernameEdit = 2131296666;
    public static int fragment_proxy_remoteCancelButton = 2131296667;
    public static int fragment_proxy_remoteProxyIpEdit = 2131296668;
    public static int fragment_proxy_remoteProxyPortEdit = 2131296669;
    public static int fragment_proxy_remoteSaveButton = 2131296670;
    public static int fragment_proxy_remoteUserAuthCheck = 2131296671;
    public static int fragment_userpassTextInputLayout = 2131296672;
    public static int front_query_check = 2131296673;
    public static int frost = 2131296674;
    public static int fullscreen_header = 2131296675;
    public static int generate_button = 2131296676;
    public static int ghost_view = 2131296677;
    public static int ghost_view_holder = 2131296678;
    public static int gone = 2131296679;
    public static int graph = 2131296680;
    public static int graph_wrap = 2131296681;
    /**
     * Digits sort below underscore, so group1, group2 and group3 (2131296682 to 2131296684) come
     * before group_divider at 2131296685. grouping (2131296686) precedes groups (2131296687)
     * because i (105) is below s (115).
     */
    public static int group1 = 2131296682;
    public static int group2 = 2131296683;
    public static int group3 = 2131296684;
    public static int group_divider = 2131296685;
    public static int grouping = 2131296686;
    public static int groups = 2131296687;
    public static int gui_editor_container = 2131296688;
    public static int guideline = 2131296689;
    /**
     * header_key (2131296695) precedes header_key_input (2131296696) as its prefix, and both come
     * before header_origin because k is below o. The x_ headers close the group, since x is the
     * highest first letter used after header_.
     */
    public static int header_connection = 2131296690;
    public static int header_front_end_https = 2131296691;
    public static int header_host = 2131296692;
    public static int header_http2_settings = 2131296693;
    public static int header_keep_alive = 2131296694;
    public static int header_key = 2131296695;
    public static int header_key_input = 2131296696;
    public static int header_origin = 2131296697;
    public static int header_proxy_connection = 2131296698;
    public static int header_referer = 2131296699;
    public static int header_title = 2131296700;
    public static int header_upgrade = 2131296701;
    public static int header_user_agent = 2131296702;
    public static int header_value = 2131296703;
    public static int header_value_input = 2131296704;
    public static int header_x_forwarded_for = 2131296705;
    public static int header_x_forwarded_host = 2131296706;
    public static int header_x_forwarded_proto = 2131296707;
    public static int header_x_real_ip = 2131296708;
    public static int headers_recycler_view = 2131296709;
    public static int hidden = 2131296710;
    public static int hide_graphics_layer_in_inspector_tag = 2131296711;
    public static int hide_ime_id = 2131296712;
    public static int hide_in_inspector_tag = 2131296713;
    public static int hideable = 2131296714;
    /**
     * Halfway through the run: 2131296715 − 2131296256 = 459, so this is the 460th of 920 names.
     * Any value turns back into its place the same way, and a value below 2131296256 or above
     * 2131297175 matches no field here.
     */
    public static int home = 2131296715;
    public static int homeAsUp = 2131296716;
    public static int honorRequest = 2131296717;
    public static int horizontal = 2131296718;
    public static int horizontal_only = 2131296719;
    public static int host_input = 2131296720;
    public static int icon = 2131296721;
    public static int icon_frame = 2131296722;
    public static int icon_group = 2131296723;
    public static int ifRoom = 2131296724;
    public static int ignore = 2131296725;
    public static int ignoreRequest = 2131296726;
    public static int image = 2131296727;
    public static int imgFlag = 2131296728;
    public static int imgPingIndicator = 2131296729;
    public static int img_country_flag = 2131296730;
    public static int immediateStop = 2131296731;
    public static int included = 2131296732;
    public static int indeterminate = 2131296733;
    public static int indirect = 2131296734;
    public static int info = 2131296735;
    public static int injection_method_spinner = 2131296736;
    public static int inspection_slot_table_set = 2131296737;
    public static int invisible = 2131296738;
    public static int inward = 2131296739;
    public static int is_pooling_container_tag = 2131296740;
    public static int italic = 2131296741;
    public static int item_ad_attribution = 2131296742;
    public static int item_ad_body = 2131296743;
    public static int item_ad_card_view = 2131296744;
    public static int item_ad_headline = 2131296745;
    public static int item_ad_icon = 2131296746;
    public static int item_ad_media = 2131296747;
    public static int item_native_ad_view = 2131296748;
    public static int item_touch_helper_previous_elevation = 2131296749;
    public static int ivManagerAdapter_ImageIcon = 2131296750;
    public static int ivManagerAdapter_ItemLayout = 2131296751;
    public static int jumpCut = 2131296752;
    public static int jumpToEnd = 2131296753;
    public static int jumpToStart = 2131296754;
    public static int labeled = 2131296755;
    public static int layout = 2131296756;
    public static int layoutSpeedUpgradeStatus = 2131296757;
    public static int layout_grpc_settings = 2131296758;
    public static int layout_http_settings = 2131296759;
    public static int layout_httpupgrade_settings = 2131296760;
    public static int layout_kcp_settings = 2131296761;
    public static int layout_quic_settings = 2131296762;
    public static int layout_reality_settings = 2131296763;
    public static int layout_ssh_server_spinner_container = 2131296764;
    public static int layout_tcp_http = 2131296765;
    public static int layout_tcp_settings = 2131296766;
    public static int layout_tls_settings = 2131296767;
    public static int layout_ws_settings = 2131296768;
    public static int left = 2131296769;
    public static int leftToRight = 2131296770;
    public static int legacy = 2131296771;
    /**
     * No line2 field exists, yet line3 is 2131296773, directly after line1 at 2131296772. Values
     * count positions in the sorted list, not the digits in a name, so a gap in the suffixes
     * leaves no gap in the values.
     */
    public static int line1 = 2131296772;
    public static int line3 = 2131296773;
    public static int linear = 2131296774;
    public static int listLogs = 2131296775;
    /**
     * listLogs and listMode (2131296775, 2131296776) precede list_item because capitals sort below
     * underscore. list_item and its extension list_item_logsLinearLayout come before
     * listitemmanagerLinearLayout1 because underscore (95) is below i (105).
     */
    public static int listMode = 2131296776;
    public static int list_item = 2131296777;
    public static int list_item_logsLinearLayout = 2131296778;
    public static int listitemmanagerLinearLayout1 = 2131296779;
    public static int locale = 2131296780;
    public static int ltr = 2131296781;
    /**
     * The digit 3 (51) is below a (97), so this name takes 2131296782, ahead of mainV at
     * 2131296783 even though both begin with m.
     */
    public static int m3_side_sheet = 2131296782;
    public static int mainV = 2131296783;
    public static int marquee = 2131296784;
    public static int masked = 2131296785;
    public static int match_constraint = 2131296786;
    public static int match_parent = 2131296787;
    public static int material_clock_display = 2131296788;
    public static int material_clock_display_and_toggle = 2131296789;
    public static int material_clock_face = 2131296790;
    public static int material_clock_hand = 2131296791;
    public static int material_clock_level = 2131296792;
    public static int material_clock_period_am_button = 2131296793;
    public static int material_clock_period_pm_button = 2131296794;
    public static int material_clock_period_toggle = 2131296795;
    public static int material_hour_text_input = 2131296796;
    public static int material_hour_tv = 2131296797;
    public static int material_label = 2131296798;
    public static int material_minute_text_input = 2131296799;
    public static int material_minute_tv = 2131296800;
    public static int material_textinput_timepicker = 2131296801;
    public static int material_timepicker_cancel_button = 2131296802;
    public static int material_timepicker_container = 2131296803;
    public static int material_timepicker_mode_button = 2131296804;
    public static int material_timepicker_ok_button = 2131296805;
    public static int material_timepicker_view = 2131296806;
    public static int material_value_index = 2131296807;
    public static int matrix = 2131296808;
    public static int menu = 2131296809;
    public static int message = 2131296810;
    /**
     * miSettings (2131296811) precedes middle and mini because capital S (83) is below lowercase d
     * (100) at the third character.
     */
    public static int miSettings = 2131296811;
    public static int middle = 2131296812;
    public static int mini = 2131296813;
    public static int month_grid = 2131296814;
    public static int month_navigation_bar = 2131296815;
    public static int month_navigation_fragment_toggle = 2131296816;
    public static int month_navigation_next = 2131296817;
    public static int month_navigation_previous = 2131296818;
    public static int month_title = 2131296819;
    public static int motion_base = 2131296820;
    public static int mtrl_calendar_day_selector_frame = 2131296821;
    public static int mtrl_calendar_days_of_week = 2131296822;
    public static int mtrl_calendar_frame = 2131296823;
    public static int mtrl_calendar_main_pane = 2131296824;
    public static int mtrl_calendar_months = 2131296825;
    public static int mtrl_calendar_selection_frame = 2131296826;
    public static int mtrl_calendar_text_input_frame = 2131296827;
    public static int mtrl_calendar_year_selector_frame = 2131296828;
    public static int mtrl_card_checked_layer_id = 2131296829;
    public static int mtrl_child_content_container = 2131296830;
    public static int mtrl_internal_children_alpha_tag = 2131296831;
    public static int mtrl_motion_snapshot_view = 2131296832;
    public static int mtrl_picker_edit_text_date = 2131296833;
    public static int mtrl_picker_edit_text_range_end = 2131296834;
    public static int mtrl_picker_edit_text_range_start = 2131296835;
    public static int mtrl_picker_fullscreen = 2131296836;
    public static int mtrl_picker_header = 2131296837;
    public static int mtrl_picker_header_selection_text = 2131296838;
    public static int mtrl_picker_header_title_and_selection = 2131296839;
    public static int mtrl_picker_header_toggle = 2131296840;
    public static int mtrl_picker_text_input_date = 2131296841;
    public static int mtrl_picker_text_input_range_end = 2131296842;
    public static int mtrl_picker_text_input_range_start = 2131296843;
    public static int mtrl_picker_title_text = 2131296844;
    public static int mtrl_snackbar_close = 2131296845;
    public static int mtrl_view_tag_bottom_padding = 2131296846;
    public static int multiply = 2131296847;
    public static int nav_controller_view_tag = 2131296848;
    public static int navigation_bar_item_active_indicator_view = 2131296849;
    public static int navigation_bar_item_content_container = 2131296850;
    public static int navigation_bar_item_icon_container = 2131296851;
    public static int navigation_bar_item_icon_view = 2131296852;
    public static int navigation_bar_item_inner_content_container = 2131296853;
    public static int navigation_bar_item_labels_group = 2131296854;
    public static int navigation_bar_item_large_label_view = 2131296855;
    public static int navigation_bar_item_small_label_view = 2131296856;
    public static int navigation_header_container = 2131296857;
    public static int navigation_menu_subheader_label = 2131296858;
    public static int never = 2131296859;
    public static int neverCompleteToEnd = 2131296860;
    public static int neverCompleteToStart = 2131296861;
    public static int noScroll = 2131296862;
    public static int noState = 2131296863;
    public static int none = 2131296864;
    public static int normal = 2131296865;
    public static int north = 2131296866;
    public static int notification_background = 2131296867;
    public static int notification_main_column = 2131296868;
    public static int notification_main_column_container = 2131296869;
    public static int off = 2131296870;
    public static int on = 2131296871;
    public static int onInterceptTouchReturnSwipe = 2131296872;
    public static int open_search_bar_placeholder_text_view = 2131296873;
    public static int open_search_bar_text_view = 2131296874;
    public static int open_search_bar_text_view_container = 2131296875;
    public static int open_search_view_background = 2131296876;
    public static int open_search_view_clear_button = 2131296877;
    public static int open_search_view_content_container = 2131296878;
    public static int open_search_view_divider = 2131296879;
    public static int open_search_view_dummy_text_view = 2131296880;
    public static int open_search_view_dummy_toolbar = 2131296881;
    public static int open_search_view_edit_text = 2131296882;
    public static int open_search_view_header_container = 2131296883;
    public static int open_search_view_root = 2131296884;
    public static int open_search_view_scrim = 2131296885;
    public static int open_search_view_search_prefix = 2131296886;
    public static int open_search_view_status_bar_spacer = 2131296887;
    public static int open_search_view_text_container = 2131296888;
    public static int open_search_view_toolbar = 2131296889;
    public static int open_search_view_toolbar_container = 2131296890;
    public static int openvpn_app_icon = 2131296891;
    public static int openvpn_app_name = 2131296892;
    public static int openvpn_app_selected = 2131296893;
    public static int openvpn_default_allow = 2131296894;
    public static int openvpn_default_allow_text = 2131296895;
    public static int openvpn_package_name = 2131296896;
    public static int outline = 2131296897;
    public static int outward = 2131296898;
    public static int overflow_button = 2131296899;
    public static int overshoot = 2131296900;
    public static int packed = 2131296901;
    public static int parallax = 2131296902;
    public static int parent = 2131296903;
    public static int parentPanel = 2131296904;
    public static int parentRelative = 2131296905;
    public static int parent_matrix = 2131296906;
    public static int password = 2131296907;
    public static int password_toggle = 2131296908;
    public static int pasteV2RayConfig = 2131296909;
    public static int path = 2131296910;
    public static int pathRelative = 2131296911;
    public static int payload_preview_section = 2131296912;
    public static int payload_type_spinner = 2131296913;
    public static int peekHeight = 2131296914;
    public static int percent = 2131296915;
    public static int pin = 2131296916;
    public static int pooling_container_listener_holder_tag = 2131296917;
    public static int position = 2131296918;
    public static int postLayout = 2131296919;
    public static int preferences_detail = 2131296920;
    public static int preferences_header = 2131296921;
    public static int preferences_sliding_pane_layout = 2131296922;
    public static int pressed = 2131296923;
    public static int preview_button = 2131296924;
    public static int preview_payload_text = 2131296925;
    public static int progressRefreshServers = 2131296926;
    public static int progress_bar = 2131296927;
    public static int progress_circular = 2131296928;
    public static int progress_horizontal = 2131296929;
    public static int protection_layout = 2131296930;
    public static int pub_server_ip_port = 2131296931;
    public static int pub_server_location = 2131296932;
    public static int pub_server_protocol = 2131296933;
    public static int pub_server_response_time = 2131296934;
    public static int publicServer = 2131296935;
    public static int radio = 2131296936;
    public static int radio_http = 2131296937;
    public static int radio_proxy_protocol = 2131296938;
    public static int radio_socks = 2131296939;
    public static int ratio = 2131296940;
    public static int rectangles = 2131296941;
    public static int recyclerDrawerView = 2131296942;
    public static int recycler_view = 2131296943;
    public static int remove_header_button = 2131296944;
    public static int renew_acc = 2131296945;
    public static int report_drawn = 2131296946;
    public static int request_method_spinner = 2131296947;
    public static int retreat = 2131296948;
    public static int reverseSawtooth = 2131296949;
    public static int right = 2131296950;
    public static int rightToLeft = 2131296951;
    public static int right_icon = 2131296952;
    public static int right_side = 2131296953;
    public static int rotate_check = 2131296954;
    public static int rounded = 2131296955;
    public static int row_index_key = 2131296956;
    public static int rtl = 2131296957;
    public static int rvMain_ManagerList = 2131296958;
    public static int rv_servers = 2131296959;
    public static int save_non_transition_alpha = 2131296960;
    public static int save_overlay_view = 2131296961;
    public static int save_password = 2131296962;
    public static int savedTo = 2131296963;
    public static int sawtooth = 2131296964;
    public static int scale = 2131296965;
    public static int screen = 2131296966;
    public static int scroll = 2131296967;
    public static int scrollIndicatorDown = 2131296968;
    public static int scrollIndicatorUp = 2131296969;
    public static int scrollView = 2131296970;
    public static int scrollable = 2131296971;
    public static int search_badge = 2131296972;
    public static int search_bar = 2131296973;
    public static int search_button = 2131296974;
    public static int search_close_btn = 2131296975;
    public static int search_edit_frame = 2131296976;
    public static int search_go_btn = 2131296977;
    public static int search_mag_icon = 2131296978;
    public static int search_plate = 2131296979;
    public static int search_src_text = 2131296980;
    public static int search_voice_btn = 2131296981;
    public static int seekbar = 2131296982;
    public static int seekbar_value = 2131296983;
    public static int select_dialog_listview = 2131296984;
    public static int selected = 2131296985;
    public static int selection_type = 2131296986;
    /**
     * serverStatusLayout (2131296987) precedes every server_ name, the first being
     * server_btn_cancel at 2131296988, because S (83) is below underscore. The server_tv_ group
     * then runs in letter order to server_tv_warning at 2131297001.
     */
    public static int serverStatusLayout = 2131296987;
    public static int server_btn_cancel = 2131296988;
    public static int server_btn_confirm = 2131296989;
    public static int server_btn_copy_url = 2131296990;
    public static int server_dialog_title = 2131296991;
    public static int server_item_container = 2131296992;
    public static int server_response_indicator = 2131296993;
    public static int server_tv_city = 2131296994;
    public static int server_tv_config_url = 2131296995;
    public static int server_tv_country = 2131296996;
    public static int server_tv_isp = 2131296997;
    public static int server_tv_protocol = 2131296998;
    public static int server_tv_response = 2131296999;
    public static int server_tv_updated = 2131297000;
    public static int server_tv_warning = 2131297001;
    public static int sharedValueSet = 2131297002;
    public static int sharedValueUnset = 2131297003;
    public static int shortcut = 2131297004;
    public static int showCustom = 2131297005;
    public static int showHome = 2131297006;
    public static int showLogs = 2131297007;
    public static int showTitle = 2131297008;
    public static int showUUID = 2131297009;
    public static int show_password = 2131297010;
    public static int sin = 2131297011;
    public static int skipCollapsed = 2131297012;
    public static int skipped = 2131297013;
    public static int slide = 2131297014;
    public static int snackbar_action = 2131297015;
    public static int snackbar_text = 2131297016;
    public static int snap = 2131297017;
    public static int snapMargins = 2131297018;
    public static int sni_container = 2131297019;
    public static int south = 2131297020;
    public static int spacer = 2131297021;
    public static int special_effects_controller_view_tag = 2131297022;
    public static int speed_text = 2131297023;
    /**
     * spinner is a prefix of the ten names after it, so it comes first at 2131297024. The three
     * camel-case spinner names follow up to 2131297027, and the seven spinner_ names run up to
     * 2131297034, since T in spinnerTLSProtocol (84) is below underscore. spline follows at
     * 2131297035 because i is below l.
     */
    public static int spinner = 2131297024;
    public static int spinnerRequestMethod = 2131297025;
    public static int spinnerSshServers = 2131297026;
    public static int spinnerTLSProtocol = 2131297027;
    public static int spinner_kcp_header_type = 2131297028;
    public static int spinner_network = 2131297029;
    public static int spinner_protocol = 2131297030;
    public static int spinner_quic_header_type = 2131297031;
    public static int spinner_quic_security = 2131297032;
    public static int spinner_security = 2131297033;
    public static int spinner_tcp_header_type = 2131297034;
    public static int spline = 2131297035;
    public static int split_action_bar = 2131297036;
    public static int split_method_layout = 2131297037;
    public static int split_method_spinner = 2131297038;
    public static int spread = 2131297039;
    public static int spread_inside = 2131297040;
    public static int spring = 2131297041;
    public static int square = 2131297042;
    public static int src_atop = 2131297043;
    public static int src_in = 2131297044;
    public static int src_over = 2131297045;
    public static int standard = 2131297046;
    public static int start = 2131297047;
    public static int startHorizontal = 2131297048;
    public static int startToEnd = 2131297049;
    public static int startVertical = 2131297050;
    public static int start_center = 2131297051;
    public static int staticLayout = 2131297052;
    public static int staticPostLayout = 2131297053;
    public static int stop = 2131297054;
    public static int stretch = 2131297055;
    public static int submenuarrow = 2131297056;
    public static int submit_area = 2131297057;
    public static int supportScrollUp = 2131297058;
    public static int swipe_refresh_layout = 2131297059;
    public static int switchWidget = 2131297060;
    public static int switch_enable_tethering = 2131297061;
    public static int systemDefault = 2131297062;
    public static int tabContainer = 2131297063;
    public static int tabLayout = 2131297064;
    public static int tabMode = 2131297065;
    public static int tab_badge = 2131297066;
    public static int tab_title = 2131297067;
    /**
     * The fifteen tag_ names fill 2131297068 to 2131297082 in order of the text after tag_. For
     * example, tag_on_receive_content_listener precedes tag_on_receive_content_mime_types because
     * l is below m.
     */
    public static int tag_accessibility_actions = 2131297068;
    public static int tag_accessibility_clickable_spans = 2131297069;
    public static int tag_accessibility_heading = 2131297070;
    public static int tag_accessibility_pane_title = 2131297071;
    public static int tag_compat_insets_dispatch = 2131297072;
    public static int tag_on_apply_window_listener = 2131297073;
    public static int tag_on_receive_content_listener = 2131297074;
    public static int tag_on_receive_content_mime_types = 2131297075;
    public static int tag_screen_reader_focusable = 2131297076;
    public static int tag_state_description = 2131297077;
    public static int tag_system_bar_state_monitor = 2131297078;
    public static int tag_transition_group = 2131297079;
    public static int tag_unhandled_key_event_manager = 2131297080;
    public static int tag_unhandled_key_listeners = 2131297081;
    public static int tag_window_insets_animation_callback = 2131297082;
    public static int test_server_delay = 2131297083;
    public static int tetheringSettings = 2131297084;
    /**
     * After the shared prefix text, digit 2 (50) is below E (69), giving text at 2131297085, text2
     * at 2131297086 and textEnd at 2131297087. text_input_end_icon waits until 2131297094, after
     * every camel-case text name. textinput_counter follows the text_ names at 2131297098 because
     * underscore is below lowercase i.
     */
    public static int text = 2131297085;
    public static int text2 = 2131297086;
    public static int textEnd = 2131297087;
    public static int textLog = 2131297088;
    public static int textSpacerNoButtons = 2131297089;
    public static int textSpacerNoTitle = 2131297090;
    public static int textStart = 2131297091;
    public static int textTop = 2131297092;
    public static int textViewCertStatus = 2131297093;
    public static int text_input_end_icon = 2131297094;
    public static int text_input_error_icon = 2131297095;
    public static int text_input_start_icon = 2131297096;
    public static int text_traffic_stats = 2131297097;
    public static int textinput_counter = 2131297098;
    public static int textinput_error = 2131297099;
    public static int textinput_helper_text = 2131297100;
    public static int textinput_placeholder = 2131297101;
    public static int textinput_prefix_text = 2131297102;
    public static int textinput_suffix_text = 2131297103;
    public static int time = 2131297104;
    public static int title = 2131297105;
    public static int titleDividerNoCustom = 2131297106;
    public static int title_template = 2131297107;
    public static int tlsSettingsLayout = 2131297108;
    public static int toggle = 2131297109;
    public static int toggle_custom_headers = 2131297110;
    public static int toolbar = 2131297111;
    public static int toolbar_main = 2131297112;
    public static int top = 2131297113;
    public static int topPanel = 2131297114;
    public static int topToBottom = 2131297115;
    public static int top_center = 2131297116;
    public static int touch_outside = 2131297117;
    public static int transitionToEnd = 2131297118;
    public static int transitionToStart = 2131297119;
    public static int transition_clip = 2131297120;
    public static int transition_current_scene = 2131297121;
    public static int transition_image_transform = 2131297122;
    public static int transition_layout_save = 2131297123;
    public static int transition_pause_alpha = 2131297124;
    public static int transition_position = 2131297125;
    public static int transition_scene_layoutid_cache = 2131297126;
    public static int transition_transform = 2131297127;
    public static int triangle = 2131297128;
    /**
     * tvCity through tvSshServerLabel (2131297129 to 2131297136) precede tv_current_server at
     * 2131297137, since every capital letter is below underscore. Within the camel-case run,
     * tvManagerAdapter_FolderName comes before tvManagerAdapter_FolderNameDate as its prefix.
     */
    public static int tvCity = 2131297129;
    public static int tvManagerAdapter_FolderName = 2131297130;
    public static int tvManagerAdapter_FolderNameDate = 2131297131;
    public static int tvPing = 2131297132;
    public static int tvServerName = 2131297133;
    public static int tvSpeedDialogMessage = 2131297134;
    public static int tvSpeedUpgradeCountdown = 2131297135;
    public static int tvSshServerLabel = 2131297136;
    public static int tv_current_server = 2131297137;
    public static int tv_total_progress = 2131297138;
    public static int txtLastUpdated = 2131297139;
    public static int txtServersCount = 2131297140;
    public static int unchecked = 2131297141;
    public static int uniform = 2131297142;
    public static int unlabeled = 2131297143;
    public static int up = 2131297144;
    public static int useLogo = 2131297145;
    public static int username = 2131297146;
    /**
     * versionName precedes vertical because s (115) is below t (116) at the fourth character.
     * vertical is a prefix of vertical_only, so the pair follows at 2131297148 and 2131297149.
     */
    public static int versionName = 2131297147;
    public static int vertical = 2131297148;
    public static int vertical_only = 2131297149;
    public static int view_offset_helper = 2131297150;
    public static int view_transition = 2131297151;
    public static int view_tree_disjoint_parent = 2131297152;
    public static int view_tree_lifecycle_owner = 2131297153;
    public static int view_tree_navigation_event_dispatcher_owner = 2131297154;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131297155;
    public static int view_tree_saved_state_registry_owner = 2131297156;
    public static int view_tree_view_model_store_owner = 2131297157;
    public static int visible = 2131297158;
    public static int visible_removing_fragment_view_tag = 2131297159;
    public static int warning_message = 2131297160;
    public static int warning_title = 2131297161;
    public static int web = 2131297162;
    public static int websocket_path_input = 2131297163;
    public static int websocket_path_layout = 2131297164;
    public static int west = 2131297165;
    public static int withText = 2131297166;
    public static int with_icon = 2131297167;
    public static int withinBounds = 2131297168;
    /**
     * wrap, wrap_content, wrap_content_constrained and wrapped_composition_tag take 2131297169 to
     * 2131297172. Each underscore name extends the one before it, and wrapped_composition_tag
     * comes last because underscore (95) is below p (112).
     */
    public static int wrap = 2131297169;
    public static int wrap_content = 2131297170;
    public static int wrap_content_constrained = 2131297171;
    public static int wrapped_composition_tag = 2131297172;
    /**
     * x_left and x_right (2131297173, 2131297174) come before xtls_flow_container because
     * underscore is below t. This makes xtls_flow_container the last name in the sorted list.
     */
    public static int x_left = 2131297173;
    public static int x_right = 2131297174;
    /**
     * Last and largest value, the base + 919. It stays 16186472 below Integer.MAX_VALUE
     * (2147483647), so every value here is a positive int. The base plus any offset under 920
     * stays in range.
     */
    public static int xtls_flow_container = 2131297175;
}
