/*
 * Shared constants for the promoter screens. The five EXTRA_PROMOTER_* keys carry the user fields
 * that PromoterDetailSchemeProvider puts on its Intent. The request codes, RETURN_DATA_* keys and
 * operate codes are only declared here as fixed numbers and strings.
 */
package app.proto;

public class PromoterIntentKeys {
    public static final int REQUEST_CODE_1000 = 1000;

    public static final int REQUEST_CODE_2000 = 2000;

    public static final int REQUEST_CODE_3000 = 3000;

    public static final int REQUEST_CODE_4000 = 4000;

    public static final String EXTRA_PROMOTER_USER_ID = "extra_promoter_user_id";

    public static final String EXTRA_PROMOTER_USER_NAME = "extra_promoter_user_name";

    public static final String EXTRA_PROMOTER_USER_NICK = "extra_promoter_user_nick";

    public static final String EXTRA_PROMOTER_USER_AVATAR = "extra_promoter_user_avatar";

    public static final String EXTRA_PROMOTER_USER_MOBILE = "extra_promoter_user_mobile";

    public static final String RETURN_DATA_PROMOTER_LEVEL = "return_data_promoter_level";

    public static final String RETURN_DATA_OPERATE_CODE = "return_data_operate_code";

    public static final int OPERATE_CODE_0 = 0;

    public static final int OPERATE_CODE_1 = 1;

    public static final int OPERATE_CODE_2 = 2;

    public static final int OPERATE_CODE_3 = 3;
}
