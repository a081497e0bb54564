package com.quavivik.ralnotor.bridge;

public final class R {
    public static final class styleable {
        public static final int[] FontFamily={2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947};
        public static final int FontFamilyFont_android_font=0;
        public static final int FontFamilyFont_android_fontStyle=2;
        public static final int FontFamilyFont_android_fontWeight=1;
        public static final int FontFamilyFont_font=3;
        public static final int FontFamilyFont_fontStyle=4;
        public static final int FontFamilyFont_fontWeight=5;
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=1;
        public static final int FontFamily_fontProviderFetchStrategy=2;
        public static final int FontFamily_fontProviderFetchTimeout=3;
        public static final int FontFamily_fontProviderPackage=4;
        public static final int FontFamily_fontProviderQuery=5;
        public static final int[] FontFamilyFont={16844082, 16844083, 16844095, 2130968940, 2130968948, 2130968949};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification=2131755298;
        public static final int TextAppearance_Compat_Notification_Info=2131755299;
        public static final int TextAppearance_Compat_Notification_Info_Media=2131755300;
        public static final int TextAppearance_Compat_Notification_Line2=2131755301;
        public static final int TextAppearance_Compat_Notification_Line2_Media=2131755302;
        public static final int TextAppearance_Compat_Notification_Media=2131755303;
        public static final int TextAppearance_Compat_Notification_Time=2131755304;
        public static final int TextAppearance_Compat_Notification_Time_Media=2131755305;
        public static final int TextAppearance_Compat_Notification_Title=2131755306;
        public static final int TextAppearance_Compat_Notification_Title_Media=2131755307;
        public static final int Widget_Compat_NotificationActionContainer=2131755465;
        public static final int Widget_Compat_NotificationActionText=2131755466;
    }

    public static final class string {
        public static final int app_name=2131689607;
        public static final int status_bar_notification_info_overflow=2131694362;
    }

    public static final class layout {
        public static final int notification_action=2131428328;
        public static final int notification_action_tombstone=2131428329;
        public static final int notification_media_action=2131428330;
        public static final int notification_media_cancel_action=2131428331;
        public static final int notification_template_big_media=2131428332;
        public static final int notification_template_big_media_custom=2131428333;
        public static final int notification_template_big_media_narrow=2131428334;
        public static final int notification_template_big_media_narrow_custom=2131428335;
        public static final int notification_template_custom_big=2131428336;
        public static final int notification_template_icon_group=2131428337;
        public static final int notification_template_lines_media=2131428338;
        public static final int notification_template_media=2131428339;
        public static final int notification_template_media_custom=2131428340;
        public static final int notification_template_part_chronometer=2131428341;
        public static final int notification_template_part_time=2131428342;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha=2131361796;
        public static final int status_bar_notification_info_maxnum=2131361813;
    }

    public static final class id {
        public static final int action0=2131296298;
        public static final int action_container=2131296309;
        public static final int action_divider=2131296311;
        public static final int action_image=2131296313;
        public static final int action_text=2131296321;
        public static final int actions=2131296327;
        public static final int async=2131296375;
        public static final int blocking=2131296456;
        public static final int cancel_action=2131296601;
        public static final int chronometer=2131296940;
        public static final int end_padder=2131297459;
        public static final int forever=2131297588;
        public static final int icon=2131297828;
        public static final int icon_group=2131297832;
        public static final int info=2131298018;
        public static final int italic=2131298035;
        public static final int line1=2131298270;
        public static final int line3=2131298271;
        public static final int media_actions=2131298626;
        public static final int normal=2131298725;
        public static final int notification_background=2131298752;
        public static final int notification_main_column=2131298753;
        public static final int notification_main_column_container=2131298754;
        public static final int right_icon=2131299208;
        public static final int right_side=2131299209;
        public static final int status_bar_latest_event_content=2131299612;
        public static final int text=2131299737;
        public static final int text2=2131299739;
        public static final int time=2131299912;
        public static final int title=2131299934;
    }

    public static final class drawable {
        public static final int notification_action_background=2131233398;
        public static final int notification_bg=2131233399;
        public static final int notification_bg_low=2131233401;
        public static final int notification_bg_low_normal=2131233402;
        public static final int notification_bg_low_pressed=2131233403;
        public static final int notification_bg_normal=2131233404;
        public static final int notification_bg_normal_pressed=2131233405;
        public static final int notification_icon_background=2131233407;
        public static final int notification_template_icon_bg=2131233408;
        public static final int notification_template_icon_low_bg=2131233409;
        public static final int notification_tile_bg=2131233410;
        public static final int notify_panel_notification_icon_bg=2131233411;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=2131165303;
        public static final int compat_button_inset_vertical_material=2131165304;
        public static final int compat_button_padding_horizontal_material=2131165305;
        public static final int compat_button_padding_vertical_material=2131165306;
        public static final int compat_control_corner_material=2131165307;
        public static final int notification_action_icon_size=2131165494;
        public static final int notification_action_text_size=2131165495;
        public static final int notification_big_circle_margin=2131165496;
        public static final int notification_content_margin_start=2131165497;
        public static final int notification_large_icon_height=2131165498;
        public static final int notification_large_icon_width=2131165499;
        public static final int notification_main_column_padding_top=2131165500;
        public static final int notification_media_narrow_margin=2131165501;
        public static final int notification_right_icon_size=2131165502;
        public static final int notification_right_side_padding_top=2131165503;
        public static final int notification_small_icon_background_padding=2131165504;
        public static final int notification_small_icon_size_as_large=2131165505;
        public static final int notification_subtext_size=2131165506;
        public static final int notification_top_pad=2131165507;
        public static final int notification_top_pad_large_text=2131165508;
    }

    public static final class color {
        public static final int notification_action_color_filter=2131100359;
        public static final int notification_icon_bg_color=2131100360;

        public static final int notification_material_background_media_default_color=2131100362;
        
        public static final int primary_text_default_material_dark=2131100443;
        public static final int ripple_material_light=2131100494;
        public static final int secondary_text_default_material_dark=2131100504;
        
        public static final int secondary_text_default_material_light=2131100505;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs=2131034112;
    }

    public static final class attr {
        public static final int font=2130968940;
        public static final int fontProviderAuthority=2130968942;
        public static final int fontProviderCerts=2130968943;
        public static final int fontProviderFetchStrategy=2130968944;
        public static final int fontProviderFetchTimeout=2130968945;
        public static final int fontProviderPackage=2130968946;
        public static final int fontProviderQuery=2130968947;
        public static final int fontStyle=2130968948;
        public static final int fontWeight=2130968949;
    }
}
