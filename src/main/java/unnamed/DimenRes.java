package unnamed;

/**
 * Resource ids in the app's 0x7f package space. Each must match the packaged resource table, or
 * lookups resolve to a different resource.
 */
public abstract class DimenRes {
    public static int compat_button_inset_horizontal_material = 0x7f070059;
    public static int compat_button_inset_vertical_material = 0x7f07005a;
    public static int compat_button_padding_horizontal_material = 0x7f07005b;
    public static int compat_button_padding_vertical_material = 0x7f07005c;
    public static int compat_control_corner_material = 0x7f07005d;
    public static int compat_notification_large_icon_max_height = 0x7f07005e;
    public static int compat_notification_large_icon_max_width = 0x7f07005f;
    public static int notification_action_icon_size = 0x7f070450;
    public static int notification_action_text_size = 0x7f070451;
    public static int notification_big_circle_margin = 0x7f070452;
    public static int notification_content_margin_start = 0x7f070453;
    public static int notification_large_icon_height = 0x7f070454;
    public static int notification_large_icon_width = 0x7f070455;
    public static int notification_main_column_padding_top = 0x7f070456;
    public static int notification_media_narrow_margin = 0x7f070457;
    public static int notification_right_icon_size = 0x7f070458;
    public static int notification_right_side_padding_top = 0x7f070459;
    public static int notification_small_icon_background_padding = 0x7f07045a;
    public static int notification_small_icon_size_as_large = 0x7f07045b;
    public static int notification_subtext_size = 0x7f07045c;
    public static int notification_top_pad = 0x7f07045d;
    public static int notification_top_pad_large_text = 0x7f07045e;
}
