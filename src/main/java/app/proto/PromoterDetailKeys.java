/*
 * Host name and query parameter names of the promoter detail scheme. PromoterDetailSchemeProvider
 * reads each of them from the incoming Uri.
 */
package app.proto;

public class PromoterDetailKeys {
    public static final String PROMOTER_DETAIL_HOST = "promoter_detail";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_USER_NAME = "userName";

    public static final String KEY_NICK_NAME = "nickName";

    public static final String KEY_AVATAR = "avatar";

    public static final String KEY_MOBILE = "mobile";
}
