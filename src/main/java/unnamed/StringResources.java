/*
 * Gives each of 496 string names a matching int key, stored as public static fields of an abstract
 * class that has no other members. The keys run in order, one apart, from 2131886080 to
 * 2131886575, following the character order of the names. So a field's value is the first value
 * plus the field's position in the list. The class holds no text itself, only these numbers. Any
 * code that wants the words has to hand a key to a lookup kept outside this class.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor, so `new StringResources()` fails to compile,
 * and every member is reached through the class name. None of the fields is final, so none is a
 * constant variable. Each read is fetched at run time and first triggers initialization of the
 * class. For the same reason, no field can serve as a `case` label in a `switch`, which only
 * accepts constant expressions.
 */
public abstract class StringResources {
    /**
     * This is the only name that starts with an uppercase letter, and that is why it comes first.
     * 'A' is code 65, while every other name begins with a lowercase letter, at 97 or above. Its
     * value of 2131886080 is the base from which every later key counts up by one per field.
     */
    public static int AdmobAppId = 2131886080;
    /**
     * The 27 names with the abc_ prefix take keys 2131886081 to 2131886107. They sort ahead of
     * about because '_' (95) is lower than 'o' (111), so the underscore decides the order as soon
     * as the two names differ.
     */
    public static int abc_action_bar_home_description = 2131886081;
    public static int abc_action_bar_up_description = 2131886082;
    public static int abc_action_menu_overflow_description = 2131886083;
    public static int abc_action_mode_done = 2131886084;
    public static int abc_activity_chooser_view_see_all = 2131886085;
    public static int abc_activitychooserview_choose_application = 2131886086;
    /**
     * The off and on pair sit next to each other, at 2131886087 and 2131886088, only because 'f'
     * (102) sorts before 'n' (110). The order comes from the spelling, not from any pairing of
     * meanings.
     */
    public static int abc_capital_off = 2131886087;
    public static int abc_capital_on = 2131886088;
    public static int abc_menu_alt_shortcut_label = 2131886089;
    public static int abc_menu_ctrl_shortcut_label = 2131886090;
    public static int abc_menu_delete_shortcut_label = 2131886091;
    public static int abc_menu_enter_shortcut_label = 2131886092;
    public static int abc_menu_function_shortcut_label = 2131886093;
    public static int abc_menu_meta_shortcut_label = 2131886094;
    public static int abc_menu_shift_shortcut_label = 2131886095;
    public static int abc_menu_space_shortcut_label = 2131886096;
    public static int abc_menu_sym_shortcut_label = 2131886097;
    public static int abc_prepend_shortcut_label = 2131886098;
    public static int abc_search_hint = 2131886099;
    public static int abc_searchview_description_clear = 2131886100;
    public static int abc_searchview_description_query = 2131886101;
    public static int abc_searchview_description_search = 2131886102;
    public static int abc_searchview_description_submit = 2131886103;
    public static int abc_searchview_description_voice = 2131886104;
    public static int abc_shareactionprovider_share_with = 2131886105;
    public static int abc_shareactionprovider_share_with_application = 2131886106;
    public static int abc_toolbar_collapse_description = 2131886107;
    /**
     * This key is 2131886108, exactly one more than the last abc_ entry, 2131886107. It shows that
     * each new name in character order takes the next integer, with no gaps between groups.
     */
    public static int about = 2131886108;
    /**
     * This name sorts ahead of add because '_' (95) is lower than 'd' (100). So ad_freemium gets
     * 2131886109, and add gets 2131886110.
     */
    public static int ad_freemium = 2131886109;
    public static int add = 2131886110;
    public static int add_public_server = 2131886111;
    public static int admob_native_ad_unit_id = 2131886112;
    public static int alert_block_settings = 2131886113;
    public static int alert_clear_settings = 2131886114;
    public static int alert_delete_file = 2131886115;
    public static int alert_exit = 2131886116;
    public static int alert_update_app = 2131886117;
    public static int allow_edit_user_pass = 2131886118;
    public static int androidx_compose_ui_autofill = 2131886119;
    public static int androidx_startup = 2131886120;
    public static int app_description = 2131886121;
    public static int app_mobile_info = 2131886122;
    public static int app_name = 2131886123;
    public static int appbar_scrolling_view_behavior = 2131886124;
    public static int attention = 2131886125;
    public static int auth_message = 2131886126;
    public static int auth_username = 2131886127;
    public static int banner_ads = 2131886128;
    public static int banner_ads_2 = 2131886129;
    public static int blocked = 2131886130;
    /**
     * This spelling, with an underscore after bottom, sorts ahead of the ten bottomsheet_ names
     * that follow, since '_' (95) is lower than 's' (115). The two spellings therefore form
     * separate runs rather than one group.
     */
    public static int bottom_sheet_behavior = 2131886131;
    /**
     * The ten bottomsheet_ entries take keys 2131886132 to 2131886141. Actions, descriptions and
     * states are mixed together here by character order, not grouped by kind.
     */
    public static int bottomsheet_action_collapse = 2131886132;
    public static int bottomsheet_action_collapse_description = 2131886133;
    public static int bottomsheet_action_expand = 2131886134;
    public static int bottomsheet_action_expand_description = 2131886135;
    public static int bottomsheet_action_expand_halfway = 2131886136;
    public static int bottomsheet_action_half_expand_description = 2131886137;
    public static int bottomsheet_drag_handle_content_description = 2131886138;
    public static int bottomsheet_state_collapsed = 2131886139;
    public static int bottomsheet_state_expanded = 2131886140;
    public static int bottomsheet_state_half_expanded = 2131886141;
    /**
     * The seven call_notification_ names run from 2131886142 to 2131886148. Answer, decline and
     * hang-up actions sort before the three text entries, because 'a' and 'd' and 'h' precede 'i',
     * 'o' and 's'.
     */
    public static int call_notification_answer_action = 2131886142;
    public static int call_notification_answer_video_action = 2131886143;
    public static int call_notification_decline_action = 2131886144;
    public static int call_notification_hang_up_action = 2131886145;
    public static int call_notification_incoming_text = 2131886146;
    public static int call_notification_ongoing_text = 2131886147;
    public static int call_notification_screening_text = 2131886148;
    public static int cancel = 2131886149;
    /**
     * The seven category_ names run from 2131886150 to 2131886156, which is 2131886150 plus
     * offsets 0 through 6.
     */
    public static int category_advanced_settings = 2131886150;
    public static int category_filter_apps = 2131886151;
    public static int category_forward_dns = 2131886152;
    public static int category_forward_port = 2131886153;
    public static int category_forward_udp = 2131886154;
    public static int category_settings_additional = 2131886155;
    public static int category_tunnel = 2131886156;
    /**
     * These six keys pair up by suffix: a description and a name for each of background, status
     * and userreq. Character order puts all three descriptions first (2131886157 to 2131886159)
     * and the three names after (2131886160 to 2131886162). So a description's key is always three
     * less than the key of the name with the same suffix.
     */
    public static int channel_description_background = 2131886157;
    public static int channel_description_status = 2131886158;
    public static int channel_description_userreq = 2131886159;
    public static int channel_name_background = 2131886160;
    public static int channel_name_status = 2131886161;
    public static int channel_name_userreq = 2131886162;
    public static int character_counter_content_description = 2131886163;
    public static int character_counter_overflowed_content_description = 2131886164;
    public static int character_counter_pattern = 2131886165;
    public static int check_block_root = 2131886166;
    public static int check_date_valid = 2131886167;
    public static int check_protect = 2131886168;
    public static int choose_speed_option = 2131886169;
    public static int clear_logs = 2131886170;
    public static int clear_search = 2131886171;
    public static int clear_settings = 2131886172;
    public static int clear_text_end_icon_content_description = 2131886173;
    public static int close = 2131886174;
    public static int close_drawer = 2131886175;
    public static int close_sheet = 2131886176;
    public static int common_google_play_services_unknown_issue = 2131886177;
    public static int confirm_server_message = 2131886178;
    public static int confirm_server_selection = 2131886179;
    public static int confirm_server_title = 2131886180;
    public static int connection_test_error = 2131886181;
    public static int connection_test_error_status_code = 2131886182;
    public static int copy = 2131886183;
    public static int copy_hw_id = 2131886184;
    public static int copy_id = 2131886185;
    public static int copy_logs = 2131886186;
    public static int copy_toast_msg = 2131886187;
    public static int copy_url = 2131886188;
    public static int cpu_wakelock = 2131886189;
    public static int custom_payload = 2131886190;
    public static int custom_payload_msg = 2131886191;
    public static int debug_mode = 2131886192;
    public static int default_error_message = 2131886193;
    public static int default_popup_window_title = 2131886194;
    public static int dialog_message_dns_primary = 2131886195;
    public static int dir_home_name = 2131886196;
    public static int dir_name = 2131886197;
    public static int disable_network_speed_in_notification_bar = 2131886198;
    public static int download_url_copied = 2131886199;
    public static int dropdown_menu = 2131886200;
    public static int edit = 2131886201;
    /**
     * The error_ group holds 31 names, from 2131886202 here to 2131886232 for the last one, and
     * 2131886232 minus 2131886202 plus one gives 31. Inside it, error_a11y_label comes first
     * because the digit '1' (49) sorts below every letter.
     */
    public static int error_a11y_label = 2131886202;
    public static int error_date_selected_invalid = 2131886203;
    public static int error_delete_file = 2131886204;
    public static int error_empty_name_file = 2131886205;
    public static int error_empty_payload = 2131886206;
    public static int error_empty_settings = 2131886207;
    public static int error_empty_value = 2131886208;
    public static int error_export_settings = 2131886209;
    public static int error_file_config_incompatible = 2131886210;
    public static int error_file_invalid = 2131886211;
    public static int error_file_not_found = 2131886212;
    public static int error_file_settings_invalid = 2131886213;
    public static int error_icon_content_description = 2131886214;
    public static int error_internet_off = 2131886215;
    public static int error_loading_generic = 2131886216;
    public static int error_loading_servers = 2131886217;
    public static int error_network_connection = 2131886218;
    public static int error_permission_writer_required = 2131886219;
    public static int error_proxy_invalid = 2131886220;
    public static int error_refreshing_servers = 2131886221;
    public static int error_request_permission = 2131886222;
    public static int error_root_detected = 2131886223;
    public static int error_save_settings = 2131886224;
    public static int error_saving_server = 2131886225;
    public static int error_selecting_server = 2131886226;
    public static int error_server_ip_invalid = 2131886227;
    public static int error_settings_blocked = 2131886228;
    public static int error_settings_expired = 2131886229;
    public static int error_tunnel_service_execution = 2131886230;
    public static int error_userpass_empty = 2131886231;
    public static int error_vpn_sniffer_detected = 2131886232;
    /**
     * This name comes before exit because '_' (95) is lower than 'i' (105). That gives ex_sni
     * 2131886233 and exit 2131886234.
     */
    public static int ex_sni = 2131886233;
    public static int exit = 2131886234;
    public static int expand_button_title = 2131886235;
    public static int expired = 2131886236;
    public static int export_button = 2131886237;
    public static int exposed_dropdown_menu_content_description = 2131886238;
    public static int fab_transformation_scrim_behavior = 2131886239;
    public static int fab_transformation_sheet_behavior = 2131886240;
    public static int fallback_menu_item_copy_link = 2131886241;
    public static int fallback_menu_item_open_in_browser = 2131886242;
    public static int fallback_menu_item_share_link = 2131886243;
    public static int feedback = 2131886244;
    public static int file_id_copied = 2131886245;
    public static int filter_apps_loading = 2131886246;
    public static int filter_by_protocol = 2131886247;
    public static int filter_servers = 2131886248;
    public static int first_start_msg = 2131886249;
    public static int free_servers = 2131886250;
    public static int gen = 2131886251;
    public static int generate_payload = 2131886252;
    public static int get_local_dns = 2131886253;
    public static int hide_bottom_view_on_scroll_behavior = 2131886254;
    public static int hide_network_speed = 2131886255;
    public static int hide_notif = 2131886256;
    public static int host_checker = 2131886257;
    public static int host_sni = 2131886258;
    /**
     * The three hw_id names come before hwid (2131886262) because '_' (95) is lower than 'i'
     * (105). So hw_id, hw_id_empty and hw_id_not_match take 2131886259 to 2131886261 in that
     * order. The shorter name sorts first because it is a prefix of the two longer ones.
     */
    public static int hw_id = 2131886259;
    public static int hw_id_empty = 2131886260;
    public static int hw_id_not_match = 2131886261;
    public static int hwid = 2131886262;
    public static int icon_content_description = 2131886263;
    public static int importing_settings = 2131886264;
    public static int in_progress = 2131886265;
    public static int indeterminate = 2131886266;
    public static int input_note_msg = 2131886267;
    public static int ip_address = 2131886268;
    public static int item_view_role_description = 2131886269;
    public static int last_selection_key = 2131886270;
    public static int loading_servers = 2131886271;
    public static int location = 2131886272;
    public static int lock_host = 2131886273;
    public static int lock_hwid = 2131886274;
    public static int log_conection_lost = 2131886275;
    public static int log_server_banner = 2131886276;
    public static int log_settings_valid = 2131886277;
    /**
     * The 19 m3_ names take keys 2131886278 to 2131886296. Typeface entries come before
     * motion-easing entries because "ref" sorts before "sys".
     */
    public static int m3_exceed_max_badge_text_suffix = 2131886278;
    public static int m3_loading_indicator_content_description = 2131886279;
    public static int m3_overflow_linear_layout_button_content_description = 2131886280;
    public static int m3_overflow_linear_layout_button_tooltip_text = 2131886281;
    public static int m3_ref_typeface_brand_medium = 2131886282;
    public static int m3_ref_typeface_brand_regular = 2131886283;
    public static int m3_ref_typeface_plain_medium = 2131886284;
    public static int m3_ref_typeface_plain_regular = 2131886285;
    public static int m3_sys_motion_easing_emphasized = 2131886286;
    public static int m3_sys_motion_easing_emphasized_accelerate = 2131886287;
    public static int m3_sys_motion_easing_emphasized_decelerate = 2131886288;
    public static int m3_sys_motion_easing_emphasized_path_data = 2131886289;
    public static int m3_sys_motion_easing_legacy = 2131886290;
    public static int m3_sys_motion_easing_legacy_accelerate = 2131886291;
    public static int m3_sys_motion_easing_legacy_decelerate = 2131886292;
    public static int m3_sys_motion_easing_linear = 2131886293;
    public static int m3_sys_motion_easing_standard = 2131886294;
    public static int m3_sys_motion_easing_standard_accelerate = 2131886295;
    public static int m3_sys_motion_easing_standard_decelerate = 2131886296;
    /**
     * The 27 material_ names run from 2131886297 to 2131886323. They sort ahead of
     * message_permission_request because 'a' (97) is lower than 'e' (101) at the second character.
     */
    public static int material_clock_display_divider = 2131886297;
    public static int material_clock_toggle_content_description = 2131886298;
    public static int material_hour_24h_suffix = 2131886299;
    public static int material_hour_selection = 2131886300;
    public static int material_hour_suffix = 2131886301;
    public static int material_minute_selection = 2131886302;
    public static int material_minute_suffix = 2131886303;
    public static int material_motion_easing_accelerated = 2131886304;
    public static int material_motion_easing_decelerated = 2131886305;
    public static int material_motion_easing_emphasized = 2131886306;
    public static int material_motion_easing_linear = 2131886307;
    public static int material_motion_easing_standard = 2131886308;
    public static int material_slider_range_end = 2131886309;
    public static int material_slider_range_start = 2131886310;
    public static int material_slider_value = 2131886311;
    public static int material_timepicker_am = 2131886312;
    public static int material_timepicker_clock_mode_description = 2131886313;
    public static int material_timepicker_clock_mode_tooltip = 2131886314;
    public static int material_timepicker_hour = 2131886315;
    public static int material_timepicker_hour_error = 2131886316;
    public static int material_timepicker_hour_error_24h = 2131886317;
    public static int material_timepicker_minute = 2131886318;
    public static int material_timepicker_minute_error = 2131886319;
    public static int material_timepicker_pm = 2131886320;
    public static int material_timepicker_select_time = 2131886321;
    public static int material_timepicker_text_input_mode_description = 2131886322;
    public static int material_timepicker_text_input_mode_tooltip = 2131886323;
    public static int message_permission_request = 2131886324;
    public static int minimize = 2131886325;
    public static int mobile_info = 2131886326;
    /**
     * The 72 mtrl_ names take keys 2131886327 to 2131886398. Of these, the 43 mtrl_picker_ entries
     * fill 2131886346 to 2131886388, and the switch and timepicker entries come after them.
     */
    public static int mtrl_badge_numberless_content_description = 2131886327;
    public static int mtrl_button_collapsed_content_description = 2131886328;
    public static int mtrl_button_expanded_content_description = 2131886329;
    public static int mtrl_button_overflow_icon_content_description = 2131886330;
    public static int mtrl_button_snackbar_close_content_description = 2131886331;
    public static int mtrl_checkbox_button_icon_path_checked = 2131886332;
    public static int mtrl_checkbox_button_icon_path_group_name = 2131886333;
    public static int mtrl_checkbox_button_icon_path_indeterminate = 2131886334;
    public static int mtrl_checkbox_button_icon_path_name = 2131886335;
    public static int mtrl_checkbox_button_path_checked = 2131886336;
    public static int mtrl_checkbox_button_path_group_name = 2131886337;
    public static int mtrl_checkbox_button_path_name = 2131886338;
    public static int mtrl_checkbox_button_path_unchecked = 2131886339;
    public static int mtrl_checkbox_state_description_checked = 2131886340;
    public static int mtrl_checkbox_state_description_indeterminate = 2131886341;
    public static int mtrl_checkbox_state_description_unchecked = 2131886342;
    public static int mtrl_chip_close_icon_content_description = 2131886343;
    public static int mtrl_exceed_max_badge_number_content_description = 2131886344;
    public static int mtrl_exceed_max_badge_number_suffix = 2131886345;
    public static int mtrl_picker_a11y_next_month = 2131886346;
    public static int mtrl_picker_a11y_prev_month = 2131886347;
    public static int mtrl_picker_announce_current_range_selection = 2131886348;
    public static int mtrl_picker_announce_current_selection = 2131886349;
    public static int mtrl_picker_announce_current_selection_none = 2131886350;
    public static int mtrl_picker_cancel = 2131886351;
    public static int mtrl_picker_confirm = 2131886352;
    public static int mtrl_picker_date_header_selected = 2131886353;
    public static int mtrl_picker_date_header_title = 2131886354;
    public static int mtrl_picker_date_header_unselected = 2131886355;
    public static int mtrl_picker_day_of_week_column_header = 2131886356;
    public static int mtrl_picker_end_date_description = 2131886357;
    public static int mtrl_picker_invalid_format = 2131886358;
    public static int mtrl_picker_invalid_format_example = 2131886359;
    public static int mtrl_picker_invalid_format_use = 2131886360;
    public static int mtrl_picker_invalid_range = 2131886361;
    public static int mtrl_picker_navigate_to_current_year_description = 2131886362;
    public static int mtrl_picker_navigate_to_year_description = 2131886363;
    public static int mtrl_picker_next_month_tooltip = 2131886364;
    public static int mtrl_picker_out_of_range = 2131886365;
    public static int mtrl_picker_pane_title_calendar_view = 2131886366;
    public static int mtrl_picker_pane_title_year_view = 2131886367;
    public static int mtrl_picker_prev_month_tooltip = 2131886368;
    public static int mtrl_picker_range_header_only_end_selected = 2131886369;
    public static int mtrl_picker_range_header_only_start_selected = 2131886370;
    public static int mtrl_picker_range_header_selected = 2131886371;
    public static int mtrl_picker_range_header_title = 2131886372;
    public static int mtrl_picker_range_header_unselected = 2131886373;
    public static int mtrl_picker_save = 2131886374;
    public static int mtrl_picker_start_date_description = 2131886375;
    public static int mtrl_picker_text_input_date_hint = 2131886376;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131886377;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131886378;
    public static int mtrl_picker_text_input_day_abbr = 2131886379;
    public static int mtrl_picker_text_input_month_abbr = 2131886380;
    public static int mtrl_picker_text_input_year_abbr = 2131886381;
    public static int mtrl_picker_today_description = 2131886382;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131886383;
    public static int mtrl_picker_toggle_to_calendar_input_mode_tooltip = 2131886384;
    public static int mtrl_picker_toggle_to_day_selection = 2131886385;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131886386;
    public static int mtrl_picker_toggle_to_text_input_mode_tooltip = 2131886387;
    public static int mtrl_picker_toggle_to_year_selection = 2131886388;
    public static int mtrl_switch_thumb_group_name = 2131886389;
    public static int mtrl_switch_thumb_path_checked = 2131886390;
    public static int mtrl_switch_thumb_path_morphing = 2131886391;
    public static int mtrl_switch_thumb_path_name = 2131886392;
    public static int mtrl_switch_thumb_path_pressed = 2131886393;
    public static int mtrl_switch_thumb_path_unchecked = 2131886394;
    public static int mtrl_switch_track_decoration_path = 2131886395;
    public static int mtrl_switch_track_path = 2131886396;
    public static int mtrl_timepicker_cancel = 2131886397;
    public static int mtrl_timepicker_confirm = 2131886398;
    /**
     * This key is 2131886399, one past the last mtrl_ entry. It lands here because "na" sorts
     * before "nav" and after "mt", since 'n' is higher than 'm'.
     */
    public static int name_file = 2131886399;
    public static int nav_rail_collapsed_a11y_label = 2131886400;
    public static int nav_rail_expanded_a11y_label = 2131886401;
    public static int navigation_menu = 2131886402;
    public static int no = 2131886403;
    public static int no_free_servers = 2131886404;
    public static int no_matching_servers = 2131886405;
    public static int no_servers_available = 2131886406;
    public static int no_value = 2131886407;
    public static int no_vpn_support_image = 2131886408;
    public static int not_selected = 2131886409;
    public static int not_set = 2131886410;
    public static int nought_alwayson_warning = 2131886411;
    public static int ok = 2131886412;
    public static int open = 2131886413;
    public static int open_with = 2131886414;
    public static int password = 2131886415;
    public static int password_toggle_content_description = 2131886416;
    public static int path_password_eye = 2131886417;
    public static int path_password_eye_mask_strike_through = 2131886418;
    public static int path_password_eye_mask_visible = 2131886419;
    public static int path_password_strike_through = 2131886420;
    public static int payload_generator = 2131886421;
    public static int ping_indicator = 2131886422;
    public static int preference_copied = 2131886423;
    /**
     * The six proxy_ names run from 2131886424 to 2131886429. Here auth, ip, pass, port, remote
     * and user follow plain alphabetical order, because no underscore or case difference
     * interrupts them.
     */
    public static int proxy_auth = 2131886424;
    public static int proxy_ip = 2131886425;
    public static int proxy_pass = 2131886426;
    public static int proxy_port = 2131886427;
    public static int proxy_remote = 2131886428;
    public static int proxy_user = 2131886429;
    public static int public_servers = 2131886430;
    public static int range_end = 2131886431;
    public static int range_start = 2131886432;
    public static int rate_app = 2131886433;
    public static int reconnect = 2131886434;
    public static int refresh = 2131886435;
    public static int refresh_servers = 2131886436;
    public static int renew_account = 2131886437;
    public static int response_time = 2131886438;
    public static int retry = 2131886439;
    public static int reward_ads = 2131886440;
    public static int reward_ads_ssh = 2131886441;
    public static int save = 2131886442;
    public static int save_password = 2131886443;
    public static int search_menu_title = 2131886444;
    public static int search_servers = 2131886445;
    public static int searchbar_scrolling_view_behavior = 2131886446;
    public static int searchview_clear_text_content_description = 2131886447;
    public static int searchview_navigation_content_description = 2131886448;
    public static int secure_shell = 2131886449;
    public static int select = 2131886450;
    public static int select_file_setting = 2131886451;
    public static int selected = 2131886452;
    public static int server_offline = 2131886453;
    public static int server_selected_successfully = 2131886454;
    public static int settings = 2131886455;
    public static int settings_export = 2131886456;
    public static int settings_import = 2131886457;
    public static int settings_ssh = 2131886458;
    /**
     * This is the only name with an uppercase letter after its first character. Its place is
     * settled before that letter matters, since "setu" sorts after "sett" ('u' follows 't'), and
     * "se" sorts before "sh" ('e' precedes 'h'). So it takes 2131886459, between settings_ssh and
     * show_login_at_home.
     */
    public static int setupAdsInterstitial_ads = 2131886459;
    public static int show_login_at_home = 2131886460;
    public static int show_password = 2131886461;
    public static int side_sheet_accessibility_pane_title = 2131886462;
    public static int side_sheet_behavior = 2131886463;
    public static int snackbar_pane_title = 2131886464;
    public static int speed_info = 2131886465;
    /**
     * The five spinner_ names run from 2131886466 to 2131886470, in plain character order of their
     * suffixes.
     */
    public static int spinner_custom_server = 2131886466;
    public static int spinner_free_server_prefix = 2131886467;
    public static int spinner_inbuilt_servers = 2131886468;
    public static int spinner_loading = 2131886469;
    public static int spinner_no_selection = 2131886470;
    /**
     * The seven ssh_ names take 2131886471 to 2131886477. The next key, ssl_protocol at
     * 2131886478, follows ssh_ssl because 'h' (104) sorts before 'l' (108) at the third character.
     */
    public static int ssh_direct = 2131886471;
    public static int ssh_local_port = 2131886472;
    public static int ssh_port = 2131886473;
    public static int ssh_proxy = 2131886474;
    public static int ssh_server = 2131886475;
    public static int ssh_slowdns = 2131886476;
    public static int ssh_ssl = 2131886477;
    public static int ssl_protocol = 2131886478;
    public static int start = 2131886479;
    public static int starting_service = 2131886480;
    /**
     * The state_ group is the largest run of one prefix outside the library-style prefixes. It
     * holds 31 names, from 2131886481 to 2131886511. Character order scatters related states, so
     * numeric order says nothing about the order in which states occur.
     */
    public static int state_add_routes = 2131886481;
    public static int state_assign_ip = 2131886482;
    public static int state_auth = 2131886483;
    public static int state_auth_failed = 2131886484;
    public static int state_auth_failed_msg = 2131886485;
    public static int state_auth_pending = 2131886486;
    public static int state_auth_success = 2131886487;
    public static int state_connected = 2131886488;
    public static int state_connecting = 2131886489;
    public static int state_disconnected = 2131886490;
    public static int state_empty = 2131886491;
    public static int state_established = 2131886492;
    public static int state_get_config = 2131886493;
    public static int state_nonetwork = 2131886494;
    public static int state_noprocess = 2131886495;
    public static int state_off = 2131886496;
    public static int state_on = 2131886497;
    public static int state_proxy_inject = 2131886498;
    public static int state_proxy_running = 2131886499;
    public static int state_reconnecting = 2131886500;
    public static int state_resolve = 2131886501;
    public static int state_starting = 2131886502;
    public static int state_stopping = 2131886503;
    public static int state_stopping_ssh = 2131886504;
    public static int state_tcp_connect = 2131886505;
    public static int state_user_vpn_password = 2131886506;
    public static int state_user_vpn_password_cancelled = 2131886507;
    public static int state_user_vpn_permission = 2131886508;
    public static int state_user_vpn_permission_cancelled = 2131886509;
    public static int state_wait = 2131886510;
    public static int state_waitconnectretry = 2131886511;
    /**
     * This name sits between the state_ run and status_offline because "stat" followed by 'u'
     * (117) sorts after "state_" and before "statuso".
     */
    public static int status_bar_notification_info_overflow = 2131886512;
    public static int status_offline = 2131886513;
    public static int status_online = 2131886514;
    public static int stop = 2131886515;
    public static int stop_tunnel_to_change_settings = 2131886516;
    public static int stopping_service = 2131886517;
    public static int success_clear_settings = 2131886518;
    public static int success_copy_to_clipboard = 2131886519;
    public static int success_export_settings = 2131886520;
    public static int success_import_settings = 2131886521;
    /**
     * The 15 summary_ keys (2131886522 to 2131886536) and the 22 title_ keys (2131886542 to
     * 2131886563) are separate runs. A summary and a title with the same suffix are never next to
     * each other, so no fixed offset links them. For example, summary_cpu_wakelock is 2131886526,
     * while cpu_wakelock is 2131886189.
     */
    public static int summary_apps_list = 2131886522;
    public static int summary_auto_clear_log = 2131886523;
    public static int summary_bypass_mod = 2131886524;
    public static int summary_collapsed_preference_list = 2131886525;
    public static int summary_cpu_wakelock = 2131886526;
    public static int summary_disable_delay_ssh = 2131886527;
    public static int summary_dns_primary = 2131886528;
    public static int summary_forward_dns = 2131886529;
    public static int summary_forward_udp = 2131886530;
    public static int summary_hide_log = 2131886531;
    public static int summary_hide_notif = 2131886532;
    public static int summary_mode_debug = 2131886533;
    public static int summary_number_max_threads = 2131886534;
    public static int summary_resolver_udp = 2131886535;
    public static int summary_tethering_subnet = 2131886536;
    public static int switch_role = 2131886537;
    public static int tab = 2131886538;
    public static int telegram = 2131886539;
    public static int template_percent = 2131886540;
    public static int test_all_servers = 2131886541;
    /**
     * The title_ run spans 22 keys, and 2131886563 minus 2131886542 plus one gives 22. The
     * suffixes free_servers and public_servers appear here as well as without the prefix, and each
     * copy has its own key.
     */
    public static int title_apps_list = 2131886542;
    public static int title_auth = 2131886543;
    public static int title_auto_clear_log = 2131886544;
    public static int title_bypass_mode = 2131886545;
    public static int title_delete_file = 2131886546;
    public static int title_disable_delay_ssh = 2131886547;
    public static int title_dns_primary = 2131886548;
    public static int title_extra = 2131886549;
    public static int title_filter_apps = 2131886550;
    public static int title_forward_dns = 2131886551;
    public static int title_forward_udp = 2131886552;
    public static int title_free_servers = 2131886553;
    public static int title_hide_log = 2131886554;
    public static int title_login_main = 2131886555;
    public static int title_mode_debug = 2131886556;
    public static int title_number_max_threads = 2131886557;
    public static int title_permission_request = 2131886558;
    public static int title_ping_time = 2131886559;
    public static int title_public_servers = 2131886560;
    public static int title_resolver_udp = 2131886561;
    public static int title_security = 2131886562;
    public static int title_tethering_subnet = 2131886563;
    public static int unknown_state = 2131886564;
    public static int updated = 2131886565;
    public static int updating = 2131886566;
    public static int upgrade_speed = 2131886567;
    public static int upload_successful = 2131886568;
    public static int use_server = 2131886569;
    /**
     * The digit '7' (55) sorts below 'p' (112), so both v7_preference entries come before the two
     * vpn_ entries. That puts off at 2131886570, on at 2131886571, and the vpn_ pair at 2131886572
     * and 2131886573.
     */
    public static int v7_preference_off = 2131886570;
    public static int v7_preference_on = 2131886571;
    public static int vpn_allow_radio = 2131886572;
    public static int vpn_disallow_radio = 2131886573;
    public static int wizard_details_msg = 2131886574;
    /**
     * This is the last and highest key, 2131886575, which is 495 above the first key. That offset
     * is consistent with 496 fields at one key apart. Below Integer.MAX_VALUE (2147483647) it
     * leaves room for 15597072 more keys before an int would overflow.
     */
    public static int yes = 2131886575;
}
