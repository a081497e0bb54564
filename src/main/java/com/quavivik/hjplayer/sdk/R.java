package com.quavivik.hjplayer.sdk;

public final class R {
    public static final class drawable {

        public static final int bg_media_controller_gradient = 2131230891;
        public static final int media_controller_btn_enlarge = 2131233369;
        public static final int media_controller_btn_pause = 2131233370;
        public static final int media_controller_btn_play = 2131233371;
        public static final int media_controller_btn_shrink = 2131233372;
        public static final int media_controller_progress_knob = 2131233373;
        public static final int media_controller_seek_progress = 2131233374;
    }

    public static final class layout {

        public static final int hj_media_controller = 2131428128;
    }

    public static final class id {

        public static final int controller = 2131297167;
        public static final int current = 2131297318;
        public static final int fullscreen = 2131297633;
        public static final int pause = 2131298793;
        public static final int progress = 2131298917;
        public static final int total = 2131300003;
    }

    public static final class string {

        public static final int N_A = 2131689475;
        public static final int TrackType_audio = 2131689477;
        public static final int TrackType_metadata = 2131689478;
        public static final int TrackType_subtitle = 2131689479;
        public static final int TrackType_timedtext = 2131689480;
        public static final int TrackType_unknown = 2131689481;
        public static final int TrackType_video = 2131689482;
        public static final int VideoView_ar_16_9_fit_parent = 2131689483;
        public static final int VideoView_ar_4_3_fit_parent = 2131689484;
        public static final int VideoView_ar_aspect_fill_parent = 2131689485;
        public static final int VideoView_ar_aspect_fit_parent = 2131689486;
        public static final int VideoView_ar_aspect_wrap_content = 2131689487;
        public static final int VideoView_ar_match_parent = 2131689488;
        public static final int VideoView_error_button = 2131689489;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131689490;
        public static final int VideoView_error_text_unknown = 2131689491;
        public static final int VideoView_player_AndroidMediaPlayer = 2131689492;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131689493;
        public static final int VideoView_player_IjkMediaPlayer = 2131689494;
        public static final int VideoView_player_none = 2131689495;
        public static final int VideoView_render_none = 2131689496;
        public static final int VideoView_render_surface_view = 2131689497;
        public static final int VideoView_render_texture_view = 2131689498;
        public static final int a_cache = 2131689499;
        public static final int app_name = 2131689607;
        public static final int bit_rate = 2131689672;
        public static final int close = 2131691737;
        public static final int exit = 2131692024;
        public static final int fps = 2131692125;
        public static final int load_cost = 2131693531;
        public static final int media_information = 2131693676;
        public static final int mi__selected_audio_track = 2131693702;
        public static final int mi__selected_video_track = 2131693703;
        public static final int mi_bit_rate = 2131693704;
        public static final int mi_channels = 2131693705;
        public static final int mi_codec = 2131693706;
        public static final int mi_frame_rate = 2131693707;
        public static final int mi_language = 2131693708;
        public static final int mi_length = 2131693709;
        public static final int mi_media = 2131693710;
        public static final int mi_pixel_format = 2131693711;
        public static final int mi_player = 2131693712;
        public static final int mi_profile_level = 2131693713;
        public static final int mi_resolution = 2131693714;
        public static final int mi_sample_rate = 2131693715;
        public static final int mi_stream_fmt1 = 2131693716;
        public static final int mi_type = 2131693717;
        public static final int recent = 2131694188;
        public static final int sample = 2131694222;
        public static final int seek_cost = 2131694265;
        public static final int seek_load_cost = 2131694266;
        public static final int settings = 2131694321;
        public static final int show_info = 2131694351;
        public static final int tcp_speed = 2131694394;
        public static final int toggle_player = 2131694448;
        public static final int toggle_ratio = 2131694449;
        public static final int toggle_render = 2131694450;
        public static final int tracks = 2131694453;
        public static final int v_cache = 2131694529;
        public static final int vdec = 2131694531;
    }
}
