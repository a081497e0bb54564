package app.proto;

public class IntentKeys2 {
public static final String ENTRANCE                = "entrance";// 入口
    public static final String EXTRA_DISCUSS_TOPIC     = "extra_discuss_topic";
public static final String EXTRA_DISCUSS_CREATOR_ID      = "extra_discuss_creator_id";
public static final String EXTRA_DISCUSS_MEMBER_ID_LIST  = "extra_discuss_member_id_list";
public static final String EXTRA_GROUP_ID          = "extra_group_id";
public static final String EXTRA_GROUP_NUM         = "extra_group_num";
public static final String EXTRA_GROUP_AVATAR      = "extra_group_avatar";
public static final String EXTRA_GROUP_NAME        = "extra_group_name";
public static final String EXTRA_GROUP_USER_CARD   = "extra_group_user_card";
public static final String EXTRA_GROUP_TYPE        = "extra_group_type";
public static final String EXTRA_GROUP_LIVE_TOPIC  = "extra_group_live_topic";
public static final String EXTRA_GROUP_USER_IDENTITY = "extra_group_user_identity";
public static final String EXTRA_GROUP_IS_CHARGE   = "extra_group_is_charge";
    public static final String AT_USER_NAME        = "at_user_name";
public static final String AT_USER_ID          = "at_user_id";
public static final String AT_NICK_NAME        = "at_nick_name";
public static final String AT_GNICK_NAME       = "at_gnick_name";
public static final String AT_TAG              = "@";
public static final String SUPPORT_DOWNLOAD           = "supportDownload";
public static final String IMG_URL                    = "imgUrl";
public static final String IMG_URL_ARRAY              = "imgUrlArray";

public static final String TRANSMIT_BUNDLE            = "transmit_bundle";
public static final String TRANSMIT_MESSAGE           = "transmit_message";
public static final String SEPARATOR_STX              = "\u0002";
public static final String VALUE_ONE_STRING           = "1";
public static String EXTRA_ENTER_LIVE_MAP    = "extra_enter_live_map";//进入直播间需要的额外参数
    public static final String EXTRA_COMMAND_LIVE_SERVICE   = "extra_command_live_service";
public static String EXTRA_ENTER_LIVE_SOURCE  = "extra_enter_live_source";
public static final String EXTRA_CHAT_FROM_LIVE       = "extra_chat_from_live";
public static final String EXTRA_NOTIFY_START         = "extra_notify_start";

    public static String EXTRA_ENTRY_INSTANT_LIVE = "extra_entry_instant_live";
public static final String EXTRA_STUDY_AVATAR        = "extra_study_avatar";

public static final String EXTRA_LIVE_ACCUMULATED_COUNT = "extra_live_accumulated_count";
public static final String EXTRA_USER_ID         = "extra_user_id";
public static final String EXTRA_CATEGORY        = "extra_category";
public static final String EXTRA_SUBJECT_ID      = "extra_subject_id";
public static final String EXTRA_SUBJECT_DOMAIN  = "extra_subject_domain";
public static final String EXTRA_SUMMARY_NAME     = "summary_name";
public static final String CATEGORY_NAME          = "category_name";
public static final String CATEGORY_ID            = "category_id";
public static final String EXTRA_FROM_FRIEND      = "extra_from_friend";
public static final String EXTRA_TITLE            = "extra_title";
public static final String REFRESH_USER_HEAD      = "refresh_user_head";
public static final String EXTRA_ADD_BLACK_REASON = "extra_add_black_reason";
public static final String EXTRA_MEDIA_INFO      = "extra_media_info";
public static final String EXTRA_CATEGORY_INFO      = "extra_category_info";
public static final String EXTRA_MEDIA_HAS_LOCAL        = "extra_media_has_local";
public static final String EXTRA_NEED_SWITCH_ACTIVE     = "extra_need_switch_active";
public static final String EXTRA_MEDIA_REFRESH          = "extra_media_refresh";
public static final String EXTRA_MEDIA_START_METHOD_KEY = "extra_media_start_method_key";
public static String EXTRA_ENTRY_FROM_HANG   = "extra_entry_from_hang";
public static String EXTRA_ENTRY_ALREADY_IN_CHAT   = "extra_entry_already_in_chat";
public static String EXTRA_ENTRY_HANG   = "extra_entry_hang";
public static final String EXTRA_GROUP_AUTO_ENTER     = "extra_group_auto_enter";

public static final String EXTRA_IS_THIRD_MEDIA_PLAYED    = "extra_is_third_media_played";
public static final String BI_CATEGORY_ID = "bi_category_id";
public static final String EXTRA_ADD_MEMBER = "extra_add_member";
public static final String EXTRA_SERIALIZABLE_MAP = "extra_map";

    public static final long TIMEOUT_300000_B = 300000L;

    public static final long TIMEOUT_180000 = 180000L;

    public static final int TIMEOUT_120000 = 120000;

    public static final int TIMEOUT_300000 = 300000;

    public static final int CODE_NEG_1     = -1;
    public static final int CODE_NEG_2     = -2;

    public static final int CODE_10        = 10;
    public static final int CODE_9         = 9;
    public static final int CODE_8         = 1 << 3;
    public static final int CODE_7_B       = 0x7;
    public static final int CODE_5_B       = 0x5;
    public static final int CODE_4_B       = 0x4;
    public static final int CODE_0         = 0;
    public static final int CODE_0_B       = 0x0;
    public static final int CODE_0_C       = 0x0;
    public static final int CODE_0_D       = 0x0;
    public static final int CODE_24        = 24;
    public static final int CODE_23        = 23;
    public static final int CODE_22        = 22;

    public static final int CODE_20_B      = 20;

    public static final int CODE_2         = 2;
    public static final int CODE_2_B       = 2;
    public static final int CODE_2_C       = 2;
    public static final int CODE_2_D       = 0x2;
    public static final int CODE_2_E       = 0x2;
    public static final int CODE_2_F       = 0x2;
    public static final int CODE_2_G       = 0x2;

    public static final int CODE_1_A       = 1;
    public static final int CODE_1_B       = 0x1;
    public static final int CODE_1_C       = 0x1;
    public static final int CODE_1_D       = 0x1;
    public static final int CODE_1_E       = 0x1;
    public static final int CODE_1_F       = 0x1;
    public static final int CODE_1_G       = 0x1;
    public static final int CODE_1_H       = 0x1;
    public static final int CODE_1_I       = 0x1;
    public static final int CODE_1_J       = 0x1;
    public static final int CODE_1_K       = 0x1;
    public static final int CODE_3         = 3;
    public static final int CODE_2_H       = 2;
    public static final int CODE_12        = 12;
    public static final int CODE_11        = 11;
    public static final int CODE_3_B       = 3;
    public static final int CODE_NEG_1_B   = -1;

    public static final int CODE_NEG_1_C   = -1;

    public static final int CODE_NEG_1_D   = -1;

    public static final int CODE_NEG_2_B   = -2;

    public static final int CODE_7_B_A     = 7;
    public static final int CODE_21        = 21;
    public static final int CODE_20        = 20;
    public static final int CODE_2_I       = 2;
    public static final int CODE_19        = 19;
    public static final int CODE_18        = 18;
    public static final int CODE_17        = 17;
    public static final int CODE_16        = 16;
    public static final int CODE_15        = 15;
    public static final int CODE_14        = 14;
    public static final int CODE_13        = 13;
    public static final int CODE_6_B       = 6;
    public static final int CODE_5_C       = 5;
    public static final int CODE_4_C       = 4;
    public static final int CODE_3_C       = 3;
    public static final int CODE_3_D       = 3;
    public static final int CODE_3_E       = 3;
    public static final int CODE_3_F       = 3;
    public static final int CODE_104       = 104;
    public static final int CODE_105       = 105;
    public static final int CODE_25        = 25;
    public static final int CODE_103       = 103;
    public static final int CODE_102       = 102;
    public static final int CODE_108       = 108;
    public static final int CODE_107       = 107;
    public static final int CODE_106       = 106;
    public static final int CODE_101       = 101;
    public static final int CODE_26        = 26;
    public static final int CODE_50        = 50;
    public static final int CODE_50_B      = 50;
}
