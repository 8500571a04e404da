/*
 * Holds integer identifiers for drawable resources, one public static int field per name. The
 * values rise by exactly one per field in declaration order, from 2131230760 to 2131231098, which
 * makes 339 fields. Because the fields are not final, they are not compile-time constants: each
 * use reads the stored value at run time, and it is not inlined into callers.
 */
package unnamed;

public abstract class DrawableRes {

    /**
     * First field, and base of the sequence: a field's value is 2131230760 plus its zero-based
     * position, so abc_btn_check_material, at position 3, holds 2131230763.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;

    public static int abc_action_bar_item_background_material = 2131230761;

    public static int abc_btn_borderless_material = 2131230762;

    public static int abc_btn_check_material = 2131230763;

    public static int abc_btn_check_material_anim = 2131230764;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;

    public static int abc_btn_colored_material = 2131230767;

    public static int abc_btn_default_mtrl_shape = 2131230768;

    public static int abc_btn_radio_material = 2131230769;

    public static int abc_btn_radio_material_anim = 2131230770;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;

    public static int abc_cab_background_internal_bg = 2131230775;

    public static int abc_cab_background_top_material = 2131230776;

    public static int abc_cab_background_top_mtrl_alpha = 2131230777;

    public static int abc_control_background_material = 2131230778;

    public static int abc_dialog_material_background = 2131230779;

    public static int abc_edit_text_material = 2131230780;

    public static int abc_ic_ab_back_material = 2131230781;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;

    public static int abc_ic_clear_material = 2131230783;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;

    public static int abc_ic_go_search_api_material = 2131230785;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;

    public static int abc_ic_menu_overflow_material = 2131230788;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230791;

    public static int abc_ic_search_api_material = 2131230792;

    public static int abc_ic_voice_search_api_material = 2131230793;

    public static int abc_item_background_holo_dark = 2131230794;

    public static int abc_item_background_holo_light = 2131230795;

    public static int abc_list_divider_material = 2131230796;

    public static int abc_list_divider_mtrl_alpha = 2131230797;

    public static int abc_list_focused_holo = 2131230798;

    public static int abc_list_longpressed_holo = 2131230799;

    public static int abc_list_pressed_holo_dark = 2131230800;

    public static int abc_list_pressed_holo_light = 2131230801;

    public static int abc_list_selector_background_transition_holo_dark = 2131230802;

    public static int abc_list_selector_background_transition_holo_light = 2131230803;

    public static int abc_list_selector_disabled_holo_dark = 2131230804;

    public static int abc_list_selector_disabled_holo_light = 2131230805;

    public static int abc_list_selector_holo_dark = 2131230806;

    public static int abc_list_selector_holo_light = 2131230807;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;

    public static int abc_popup_background_mtrl_mult = 2131230809;

    public static int abc_ratingbar_indicator_material = 2131230810;

    public static int abc_ratingbar_material = 2131230811;

    public static int abc_ratingbar_small_material = 2131230812;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230816;

    public static int abc_scrubber_track_mtrl_alpha = 2131230817;

    public static int abc_seekbar_thumb_material = 2131230818;

    public static int abc_seekbar_tick_mark_material = 2131230819;

    public static int abc_seekbar_track_material = 2131230820;

    public static int abc_spinner_mtrl_am_alpha = 2131230821;

    public static int abc_spinner_textfield_background_material = 2131230822;

    public static int abc_star_black_48dp = 2131230823;

    public static int abc_star_half_black_48dp = 2131230824;

    public static int abc_switch_thumb_material = 2131230825;

    public static int abc_switch_track_mtrl_alpha = 2131230826;

    public static int abc_tab_indicator_material = 2131230827;

    public static int abc_tab_indicator_mtrl_alpha = 2131230828;

    public static int abc_text_cursor_material = 2131230829;

    public static int abc_text_select_handle_left_mtrl = 2131230830;

    public static int abc_text_select_handle_middle_mtrl = 2131230831;

    public static int abc_text_select_handle_right_mtrl = 2131230832;

    public static int abc_textfield_activated_mtrl_alpha = 2131230833;

    public static int abc_textfield_default_mtrl_alpha = 2131230834;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230835;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230836;

    public static int abc_textfield_search_material = 2131230837;

    /**
     * Last of the abc_ run, which spans positions 0 to 78, that is 2131230760 to 2131230838, or 79
     * fields.
     */
    public static int abc_vector_test = 2131230838;

    /**
     * The sequence continues without a gap across prefixes: this field is at position 79, so
     * 2131230760 + 79 = 2131230839.
     */
    public static int avd_hide_password = 2131230839;

    public static int avd_show_password = 2131230840;

    public static int background_ad = 2131230841;

    public static int background_rounded = 2131230842;

    public static int background_rounded_small = 2131230843;

    public static int badge_background = 2131230844;

    public static int btn_checkbox_checked_mtrl = 2131230845;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230846;

    public static int btn_checkbox_unchecked_mtrl = 2131230847;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230848;

    public static int btn_radio_off_mtrl = 2131230849;

    public static int btn_radio_off_to_on_mtrl_animation = 2131230850;

    public static int btn_radio_on_mtrl = 2131230851;

    public static int btn_radio_on_to_off_mtrl_animation = 2131230852;

    /**
     * button_ entries take 2131230853 through 2131230859, seven consecutive values.
     */
    public static int button_black = 2131230853;

    public static int button_blue = 2131230854;

    public static int button_green = 2131230855;

    public static int button_outlined_background = 2131230856;

    public static int button_red = 2131230857;

    public static int button_reward = 2131230858;

    public static int button_white = 2131230859;

    public static int circle_green = 2131230860;

    public static int design_fab_background = 2131230861;

    public static int design_ic_visibility = 2131230862;

    public static int design_ic_visibility_off = 2131230863;

    public static int design_password_eye = 2131230864;

    public static int design_snackbar_background = 2131230865;

    public static int dialog_background = 2131230866;

    public static int divider = 2131230867;

    public static int editor_background = 2131230868;

    public static int flag_default = 2131230869;

    /**
     * Start of the ic_ run at position 110 (2131230760 + 110 = 2131230870); it ends at
     * ic_visibility_off_black with 2131230937, 68 fields in all.
     */
    public static int ic_about = 2131230870;

    public static int ic_account = 2131230871;

    public static int ic_apps = 2131230872;

    public static int ic_arrow_back_black_24 = 2131230873;

    public static int ic_arrow_down_24dp = 2131230874;

    public static int ic_autorenew_black = 2131230875;

    public static int ic_baseline_refresh = 2131230876;

    public static int ic_bug_report_black = 2131230877;

    public static int ic_call_answer = 2131230878;

    public static int ic_call_answer_low = 2131230879;

    public static int ic_call_answer_video = 2131230880;

    public static int ic_call_answer_video_low = 2131230881;

    public static int ic_call_decline = 2131230882;

    public static int ic_call_decline_low = 2131230883;

    public static int ic_check = 2131230884;

    public static int ic_clear_black_24 = 2131230885;

    public static int ic_clear_log = 2131230886;

    public static int ic_clock_black_24dp = 2131230887;

    public static int ic_cloud = 2131230888;

    public static int ic_cloud_off = 2131230889;

    public static int ic_cloud_x = 2131230890;

    public static int ic_copy = 2131230891;

    public static int ic_dark_mode = 2131230892;

    public static int ic_date = 2131230893;

    public static int ic_day_mode = 2131230894;

    public static int ic_delete = 2131230895;

    public static int ic_edit = 2131230896;

    public static int ic_expand_less_22px = 2131230897;

    public static int ic_expand_more_22px = 2131230898;

    public static int ic_file = 2131230899;

    public static int ic_file_code = 2131230900;

    public static int ic_file_settings = 2131230901;

    public static int ic_folder = 2131230902;

    public static int ic_generate = 2131230903;

    public static int ic_google_play = 2131230904;

    public static int ic_groups = 2131230905;

    public static int ic_hardware = 2131230906;

    public static int ic_home = 2131230907;

    public static int ic_host_check = 2131230908;

    public static int ic_import_export = 2131230909;

    public static int ic_keyboard_black_24dp = 2131230910;

    public static int ic_launcher_foreground = 2131230911;

    public static int ic_logs = 2131230912;

    public static int ic_m3_chip_check = 2131230913;

    public static int ic_m3_chip_checked_circle = 2131230914;

    public static int ic_m3_chip_close = 2131230915;

    public static int ic_mode_edit_black = 2131230916;

    public static int ic_mtrl_arrow_circle = 2131230917;

    public static int ic_mtrl_checked_circle = 2131230918;

    public static int ic_mtrl_chip_checked_black = 2131230919;

    public static int ic_mtrl_chip_checked_circle = 2131230920;

    public static int ic_mtrl_chip_close_circle = 2131230921;

    public static int ic_network_speed = 2131230922;

    public static int ic_news = 2131230923;

    public static int ic_news_black = 2131230924;

    public static int ic_notification = 2131230925;

    public static int ic_melteria = 2131230926;

    public static int ic_paste = 2131230927;

    public static int ic_power_settings_new_black = 2131230928;

    public static int ic_router = 2131230929;

    public static int ic_search = 2131230930;

    public static int ic_search_black_24 = 2131230931;

    public static int ic_servers = 2131230932;

    public static int ic_settings = 2131230933;

    public static int ic_v2ray = 2131230934;

    public static int ic_v2ray_connecting = 2131230935;

    public static int ic_visibility_black = 2131230936;

    public static int ic_visibility_off_black = 2131230937;

    /**
     * The three log_item fields follow the ic_ run directly, at 2131230938 to 2131230940.
     */
    public static int log_item = 2131230938;

    public static int log_item_normal = 2131230939;

    public static int log_item_pressed = 2131230940;

    /**
     * The m3_ run covers 2131230941 to 2131230975, 35 fields, and ends at
     * m3_toolbar_navigation_circle_background.
     */
    public static int m3_action_bar_item_background = 2131230941;

    public static int m3_avd_hide_password = 2131230942;

    public static int m3_avd_show_password = 2131230943;

    public static int m3_bottom_sheet_drag_handle = 2131230944;

    public static int m3_default_action_bar_item_background = 2131230945;

    public static int m3_default_control_background = 2131230946;

    public static int m3_default_item_background = 2131230947;

    public static int m3_default_item_background_borderless = 2131230948;

    public static int m3_default_list_selector_background = 2131230949;

    public static int m3_focus_ring_action_bar_item_background = 2131230950;

    public static int m3_focus_ring_control_background = 2131230951;

    public static int m3_focus_ring_framework_button_background = 2131230952;

    public static int m3_focus_ring_framework_button_background_borderless = 2131230953;

    public static int m3_focus_ring_framework_button_background_shape = 2131230954;

    public static int m3_focus_ring_framework_checkbox_background = 2131230955;

    public static int m3_focus_ring_item_background = 2131230956;

    public static int m3_focus_ring_item_background_borderless = 2131230957;

    public static int m3_focus_ring_list_selector_background = 2131230958;

    public static int m3_focus_ring_toolbar_action_bar_item_background = 2131230959;

    public static int m3_focus_ring_toolbar_selectable_item_background = 2131230960;

    public static int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131230961;

    public static int m3_ic_check_24px = 2131230962;

    public static int m3_overflow_item_checkbox = 2131230963;

    public static int m3_password_eye = 2131230964;

    public static int m3_popupmenu_background_overlay = 2131230965;

    public static int m3_radiobutton_ripple = 2131230966;

    public static int m3_selectable_item_background = 2131230967;

    public static int m3_selectable_item_background_borderless = 2131230968;

    public static int m3_selection_control_ripple = 2131230969;

    public static int m3_split_button_chevron_avd = 2131230970;

    public static int m3_tabs_background = 2131230971;

    public static int m3_tabs_line_indicator = 2131230972;

    public static int m3_tabs_rounded_line_indicator = 2131230973;

    public static int m3_tabs_transparent_background = 2131230974;

    public static int m3_toolbar_navigation_circle_background = 2131230975;

    public static int material_cursor_drawable = 2131230976;

    public static int material_ic_calendar_black_24dp = 2131230977;

    public static int material_ic_clear_black_24dp = 2131230978;

    public static int material_ic_edit_black_24dp = 2131230979;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131230980;

    public static int material_ic_keyboard_arrow_next_black_24dp = 2131230981;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131230982;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131230983;

    public static int material_ic_menu_arrow_down_black_24dp = 2131230984;

    public static int material_ic_menu_arrow_up_black_24dp = 2131230985;

    /**
     * The material_shape_ run covers 2131230986 to 2131231020, 35 fields, and crosses 2131231000
     * at material_shape_fan.
     */
    public static int material_shape_arch = 2131230986;

    public static int material_shape_arrow = 2131230987;

    public static int material_shape_boom = 2131230988;

    public static int material_shape_bun = 2131230989;

    public static int material_shape_burst = 2131230990;

    public static int material_shape_circle = 2131230991;

    public static int material_shape_clover_4 = 2131230992;

    public static int material_shape_clover_8 = 2131230993;

    public static int material_shape_cookie_12 = 2131230994;

    public static int material_shape_cookie_4 = 2131230995;

    public static int material_shape_cookie_6 = 2131230996;

    public static int material_shape_cookie_7 = 2131230997;

    public static int material_shape_cookie_9 = 2131230998;

    public static int material_shape_diamond = 2131230999;

    /**
     * 2131230999 + 1 = 2131231000; the step of one holds across the thousand boundary.
     */
    public static int material_shape_fan = 2131231000;

    public static int material_shape_flower = 2131231001;

    public static int material_shape_gem = 2131231002;

    public static int material_shape_ghostish = 2131231003;

    public static int material_shape_heart = 2131231004;

    public static int material_shape_hexagon = 2131231005;

    public static int material_shape_oval = 2131231006;

    public static int material_shape_pentagon = 2131231007;

    public static int material_shape_pill = 2131231008;

    public static int material_shape_pixel_circle = 2131231009;

    public static int material_shape_pixel_triangle = 2131231010;

    public static int material_shape_puffy = 2131231011;

    public static int material_shape_puffy_diamond = 2131231012;

    public static int material_shape_semicircle = 2131231013;

    public static int material_shape_slanted_square = 2131231014;

    public static int material_shape_soft_boom = 2131231015;

    public static int material_shape_soft_burst = 2131231016;

    public static int material_shape_square = 2131231017;

    public static int material_shape_sunny = 2131231018;

    public static int material_shape_triangle = 2131231019;

    public static int material_shape_very_sunny = 2131231020;

    public static int modern_button_background = 2131231021;

    /**
     * The mtrl_ run covers 2131231022 to 2131231059, 38 fields, and ends at
     * mtrl_tabs_default_indicator.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131231022;

    public static int mtrl_checkbox_button = 2131231023;

    public static int mtrl_checkbox_button_checked_unchecked = 2131231024;

    public static int mtrl_checkbox_button_icon = 2131231025;

    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231026;

    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231027;

    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231028;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231029;

    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231030;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231031;

    public static int mtrl_checkbox_button_unchecked_checked = 2131231032;

    public static int mtrl_close_24px = 2131231033;

    public static int mtrl_dialog_background = 2131231034;

    public static int mtrl_dropdown_arrow = 2131231035;

    public static int mtrl_ic_arrow_drop_down = 2131231036;

    public static int mtrl_ic_arrow_drop_up = 2131231037;

    public static int mtrl_ic_cancel = 2131231038;

    public static int mtrl_ic_check_mark = 2131231039;

    public static int mtrl_ic_checkbox_checked = 2131231040;

    public static int mtrl_ic_checkbox_unchecked = 2131231041;

    public static int mtrl_ic_error = 2131231042;

    public static int mtrl_ic_indeterminate = 2131231043;

    public static int mtrl_navigation_bar_item_background = 2131231044;

    public static int mtrl_popupmenu_background = 2131231045;

    public static int mtrl_popupmenu_background_overlay = 2131231046;

    public static int mtrl_switch_thumb = 2131231047;

    public static int mtrl_switch_thumb_checked = 2131231048;

    public static int mtrl_switch_thumb_checked_pressed = 2131231049;

    public static int mtrl_switch_thumb_checked_unchecked = 2131231050;

    public static int mtrl_switch_thumb_pressed = 2131231051;

    public static int mtrl_switch_thumb_pressed_checked = 2131231052;

    public static int mtrl_switch_thumb_pressed_unchecked = 2131231053;

    public static int mtrl_switch_thumb_unchecked = 2131231054;

    public static int mtrl_switch_thumb_unchecked_checked = 2131231055;

    public static int mtrl_switch_thumb_unchecked_pressed = 2131231056;

    public static int mtrl_switch_track = 2131231057;

    public static int mtrl_switch_track_decoration = 2131231058;

    public static int mtrl_tabs_default_indicator = 2131231059;

    public static int navigation_empty_icon = 2131231060;

    /**
     * The notification_ entries take 2131231061 to 2131231072, and
     * notify_panel_notification_icon_bg follows at 2131231073.
     */
    public static int notification_action_background = 2131231061;

    public static int notification_bg = 2131231062;

    public static int notification_bg_low = 2131231063;

    public static int notification_bg_low_normal = 2131231064;

    public static int notification_bg_low_pressed = 2131231065;

    public static int notification_bg_normal = 2131231066;

    public static int notification_bg_normal_pressed = 2131231067;

    public static int notification_icon_background = 2131231068;

    public static int notification_oversize_large_icon_bg = 2131231069;

    public static int notification_template_icon_bg = 2131231070;

    public static int notification_template_icon_low_bg = 2131231071;

    public static int notification_tile_bg = 2131231072;

    public static int notify_panel_notification_icon_bg = 2131231073;

    public static int openapp_screen = 2131231074;

    public static int preference_list_divider_material = 2131231075;

    public static int protocol_badge_background = 2131231076;

    /**
     * The twelve radio_flat_ fields take 2131231077 to 2131231088, grouped as regular, selected
     * and selector, each with suffixes 2 to 4.
     */
    public static int radio_flat_regular = 2131231077;

    public static int radio_flat_regular2 = 2131231078;

    public static int radio_flat_regular3 = 2131231079;

    public static int radio_flat_regular4 = 2131231080;

    public static int radio_flat_selected = 2131231081;

    public static int radio_flat_selected2 = 2131231082;

    public static int radio_flat_selected3 = 2131231083;

    public static int radio_flat_selected4 = 2131231084;

    public static int radio_flat_selector = 2131231085;

    public static int radio_flat_selector2 = 2131231086;

    public static int radio_flat_selector3 = 2131231087;

    public static int radio_flat_selector4 = 2131231088;

    public static int section_header_bg = 2131231089;

    public static int spinner_background = 2131231090;

    public static int spinner_item_bg = 2131231091;

    public static int splash_screen_background = 2131231092;

    public static int tab_background = 2131231093;

    public static int tab_indicator = 2131231094;

    public static int test_level_drawable = 2131231095;

    public static int tooltip_frame_dark = 2131231096;

    public static int tooltip_frame_light = 2131231097;

    /**
     * Last field, at position 338: 2131230760 + 338 = 2131231098.
     */
    public static int warning_background = 2131231098;

}
