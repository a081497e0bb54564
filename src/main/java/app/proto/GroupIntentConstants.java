/*
 * Shared constants for group features: string keys for price, group id, nickname, visibility and
 * verification values, extra names, integer codes, a screenshot file name, a content key, and help
 * and sample-video links. All are static final values with constant initializers, so Java inlines
 * them into the classes that read them, and a changed value needs those classes rebuilt too.
 */
package app.proto;

public class GroupIntentConstants {


    public static final String KEY_PRICE =  "price";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_GROUP_NICK_NAME = "groupNickName";
    public static final String KEY_IS_PUBLIC = "ispublic";
    public static final String KEY_VERIFY_TYPE= "verifytype";



    public static final String EXTRA_DETAIL = "extra_detail";
    public static final String EXTRA_INVITE_FROM_DOMAIN = "extra_invite_from_domain";
    public static final String EXTRA_INVITE_FROM_ID = "extra_invite_from_id";
    public static final String EXTRA_FOR_WHAT = "extra_for_what";

    /**
     * Several codes share a value (CODE_S, CODE_M, CODE_C, CODE_G and CODE_I are all 2). A
     * comparison against one of them also matches the others, and no two of them can be cases in
     * one switch.
     */
    public static final int CODE_NEGATIVE_FIVE = -5;
    public static final int CODE_H = 0;

    public static final int CODE_S = 2;


    public static final int CODE_M = 2;

    public static final int CODE_N = 3;

    public static final int CODE_B = 1;
    public static final int CODE_C = 2;
    public static final int CODE_P = 3;

    public static final int CODE_E = 1;
    public static final int CODE_F = 1;
    public static final int CODE_G = 2;

    public static final int CODE_J= 1;
    public static final int CODE_K = 1;
    public static final int CODE_L = 1;
    public static final int CODE_M_1 = 3;
    public static final int CODE_O = 1;
    public static final int CODE_R = 5;

    public static final int CODE_I = 2;
    public static final int CODE_D = 1;
    public static final int CODE_Q = 0;
    public static final String SCREEN_CAPTURE_FILE_NAME = "screenCapture.jpg";
    public static final String GROUP_CONTENT_FORBID_AUTO_JOIN_LIVE_KEY = "group_content_forbid_auto_join_live";

    public static final String SAMPLE_VIDEO_URL = "https://media.example/img/20180608/2018060804391855896627.mp4";

    public static final String FAQ_URL = "https://help.example/faq/100207";

    public static final String SAMPLE_VIDEO_URL_2 = "https://media.example/img/20190524/2019052411415136819021.mp4";
    public static final String FAQ_URL_2 = "https://help.example/faq/100207";

    public static final String FAQ_URL_100212 = "https://help.example/faq/100212";

}
