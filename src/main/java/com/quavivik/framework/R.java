package com.quavivik.framework;

public final class R {
    public static final class attr {
        public static final int font = 0x7f04016c;
        public static final int fontProviderAuthority = 0x7f04016e;
        public static final int fontProviderCerts = 0x7f04016f;
        public static final int fontProviderFetchStrategy = 0x7f040170;
        public static final int fontProviderFetchTimeout = 0x7f040171;
        public static final int fontProviderPackage = 0x7f040172;
        public static final int fontProviderQuery = 0x7f040173;
        public static final int fontStyle = 0x7f040174;
        public static final int fontWeight = 0x7f040175;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f0602c7;
        public static final int notification_icon_bg_color = 0x7f0602c8;
        public static final int notification_material_background_media_default_color = 0x7f0602ca;
        public static final int primary_text_default_material_dark = 0x7f06031b;
        public static final int ripple_material_light = 0x7f06034e;
        public static final int secondary_text_default_material_dark = 0x7f060358;
        public static final int secondary_text_default_material_light = 0x7f060359;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070077;
        public static final int compat_button_inset_vertical_material = 0x7f070078;
        public static final int compat_button_padding_horizontal_material = 0x7f070079;
        public static final int compat_button_padding_vertical_material = 0x7f07007a;
        public static final int compat_control_corner_material = 0x7f07007b;
        public static final int notification_action_icon_size = 0x7f070136;
        public static final int notification_action_text_size = 0x7f070137;
        public static final int notification_big_circle_margin = 0x7f070138;
        public static final int notification_content_margin_start = 0x7f070139;
        public static final int notification_large_icon_height = 0x7f07013a;
        public static final int notification_large_icon_width = 0x7f07013b;
        public static final int notification_main_column_padding_top = 0x7f07013c;
        public static final int notification_media_narrow_margin = 0x7f07013d;
        public static final int notification_right_icon_size = 0x7f07013e;
        public static final int notification_right_side_padding_top = 0x7f07013f;
        public static final int notification_small_icon_background_padding = 0x7f070140;
        public static final int notification_small_icon_size_as_large = 0x7f070141;
        public static final int notification_subtext_size = 0x7f070142;
        public static final int notification_top_pad = 0x7f070143;
        public static final int notification_top_pad_large_text = 0x7f070144;
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f080a76;
        public static final int notification_bg = 0x7f080a77;
        public static final int notification_bg_low = 0x7f080a79;
        public static final int notification_bg_low_normal = 0x7f080a7a;
        public static final int notification_bg_low_pressed = 0x7f080a7b;
        public static final int notification_bg_normal = 0x7f080a7c;
        public static final int notification_bg_normal_pressed = 0x7f080a7d;
        public static final int notification_icon_background = 0x7f080a7f;
        public static final int notification_template_icon_bg = 0x7f080a80;
        public static final int notification_template_icon_low_bg = 0x7f080a81;
        public static final int notification_tile_bg = 0x7f080a82;
        public static final int notify_panel_notification_icon_bg = 0x7f080a83;
    }
    public static final class id {
        public static final int action0 = 0x7f09002a;
        public static final int action_container = 0x7f090035;
        public static final int action_divider = 0x7f090037;
        public static final int action_image = 0x7f090039;
        public static final int action_text = 0x7f090041;
        public static final int actions = 0x7f090047;
        public static final int async = 0x7f090077;
        public static final int blocking = 0x7f0900c8;
        public static final int cancel_action = 0x7f090159;
        public static final int chronometer = 0x7f0902ac;
        public static final int end_padder = 0x7f0904b3;
        public static final int forever = 0x7f090534;
        public static final int icon = 0x7f090624;
        public static final int icon_group = 0x7f090628;
        public static final int info = 0x7f0906e2;
        public static final int italic = 0x7f0906f3;
        public static final int line1 = 0x7f0907de;
        public static final int line3 = 0x7f0907df;
        public static final int media_actions = 0x7f090942;
        public static final int normal = 0x7f0909a5;
        public static final int notification_background = 0x7f0909c0;
        public static final int notification_main_column = 0x7f0909c1;
        public static final int notification_main_column_container = 0x7f0909c2;
        public static final int right_icon = 0x7f090b88;
        public static final int right_side = 0x7f090b89;
        public static final int status_bar_latest_event_content = 0x7f090d1c;
        public static final int text = 0x7f090d99;
        public static final int text2 = 0x7f090d9b;
        public static final int time = 0x7f090e48;
        public static final int title = 0x7f090e5e;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0004;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0015;
    }
    public static final class layout {
        public static final int notification_action = 0x7f0b03e8;
        public static final int notification_action_tombstone = 0x7f0b03e9;
        public static final int notification_media_action = 0x7f0b03ea;
        public static final int notification_media_cancel_action = 0x7f0b03eb;
        public static final int notification_template_big_media = 0x7f0b03ec;
        public static final int notification_template_big_media_custom = 0x7f0b03ed;
        public static final int notification_template_big_media_narrow = 0x7f0b03ee;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b03ef;
        public static final int notification_template_custom_big = 0x7f0b03f0;
        public static final int notification_template_icon_group = 0x7f0b03f1;
        public static final int notification_template_lines_media = 0x7f0b03f2;
        public static final int notification_template_media = 0x7f0b03f3;
        public static final int notification_template_media_custom = 0x7f0b03f4;
        public static final int notification_template_part_chronometer = 0x7f0b03f5;
        public static final int notification_template_part_time = 0x7f0b03f6;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0f131a;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f100122;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100123;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100124;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100125;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100126;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f100127;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100128;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100129;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10012a;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f10012b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001c9;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001ca;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f040173 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, 0x7f04016c, 0x7f040174, 0x7f040175 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
    public static final class xml {
        public static final int file_paths = 0x7f120001;
    }
}
