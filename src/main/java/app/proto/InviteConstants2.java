/*
 * Holds shared constants: a redirect path, integer codes, one numeric string code, and string keys
 * named as extras. Values are plain compile-time constants, so they are inlined into callers.
 */
package app.proto;

public class InviteConstants2
{
    public static final String REDIRECT_OAUTH_PATH = "redirect/oauth";

    /**
     * Several names share one value (CODE_ONE_A, CODE_ONE_B and CODE_ONE_C are all 1), so a
     * comparison against one name also matches its twins.
     */
    public static final int CODE_ZERO_A = 0;
    public static final int CODE_ZERO_B = 0;
    public static final int CODE_ONE_A = 1;
    public static final int CODE_ONE_B = 1;
    public static final int CODE_ONE_C = 1;
    public static final int CODE_TWO_A = 2;
    public static final int CODE_TWO_B = 2;
    public static final int CODE_TWO_C = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_THREE_B = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_TEN = 10;
    public static final String CODE_INVITE_1003 = "1003";

    public static final String EXTRA_INVITE_FROM_ID = "extra_invite_from_id";
    public static final String EXTRA_INVITE_FROM_DOMAIN = "extra_invite_from_domain";
    public static final String EXTRA_GROUP_NICK_NAME = "groupNickName";
    public static final String EXTRA_FOR_WHAT = "extra_for_what";
    public static final String EXTRA_FROM_TAG = "from_tag";
}
