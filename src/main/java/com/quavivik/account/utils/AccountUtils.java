/*
 * Static helpers for account screens: masking emails, an exact-match weak-password check,
 * username, email and phone validation, and MD5 hashing of passwords. They also resolve feature
 * options by combining the SDK's AccountOption with stored preferences, and pick user and business
 * domains from the app's package name. No call depends on another, and the only state is constant
 * tables and keys.
 */
package com.quavivik.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.R;
import com.quavivik.common.preference.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proto.CryptoHelper;
import app.proto.ToastUtils;
import app.proto.AppConfig5;

public class AccountUtils {

    /**
     * Only one status comes back per check: the first failing test, in the order empty, length,
     * characters.
     */
    public static final int CHECK_USERNAME_STATUS_VALID = 0X00;
    public static final int CHECK_USERNAME_STATUS_EMPTY = 0X01;
    public static final int CHECK_USERNAME_STATUS_LENGTH_ERROR = 0X02;
    public static final int CHECK_USERNAME_STATUS_INVALID_CHAR = 0X03;

    /**
     * checkWeakPwd compares against these entries by exact, case-sensitive equality, so "Password"
     * does not match "password".
     */
    private final static String[] WEAK_PASSWORD = {
            "000000", "111111", "11111111", "112233", "123123", "123456",
            "123321", "123456", "12345678", "654321", "666666", "888888",
            "abcdef", "abcabc", "abc123", "a1b2c3", "aaa111", "123qwe",
            "qwerty", "qweasd", "admin", "password", "p@ssword",
            "passwd", "iloveyou", "5201314", "password", "123456",
            "12345678", "qwerty", "abc123", "monkey", "1234567", "letmein",
            "trustno1", "dragon", "baseball", "master", "sunshine",
            "ashley", "bailey", "passw0rd", "shadow", "123123", "654321",
            "superman", "qazwsx", "michael", "football"
    };


    /**
     * 将用户名、邮箱、手机显示的保密信息
     */
    public static String convertToSecretEmail(String source) {

        // A null or empty source gives "".
        if (TextUtils.isEmpty(source))
            return "";

        String prefix = null;   //邮箱名称
        String suffix = null;   //邮箱域名

        // Without "@", every character is hidden: "alice" becomes "*****".
        if (!source.contains("@"))
            return generateStars(source.length());

        prefix = source.substring(0, source.indexOf("@"));

        if (prefix.length() <= 4) {
            prefix = prefix + generateStars(4);
        } else if (prefix.length() > 4) {
            // Keeps the first three characters and the last one, with stars between, so the length
            // is preserved. For example, "jonathan" (8) becomes "jon" + "****" + "n".
            int prefixLength = prefix.length();
            int start = 3;
            int end = prefixLength - 1;
            String startStr = prefix.substring(0, start);
            String stars = generateStars(prefixLength - 4);
            String endStr = prefix.substring(end, prefixLength);
            prefix = startStr + stars + endStr;
        }

        // The suffix runs from the first "@" to the end, so it includes the "@" itself.
        suffix = source.substring(source.indexOf("@"));

        System.out.println(prefix);
        System.out.println(suffix);

        StringBuilder buffer = new StringBuilder();

        buffer.append(prefix).append(suffix);

        return buffer.toString();
    }

    /**
     * Zero or a negative length gives "".
     */
    private static String generateStars(int length) {
        StringBuilder buffer = new StringBuilder();

        if (length <= 0)
            return "";

        for (int i = 0; i < length; i++) {
            buffer.append("*");
        }

        return buffer.toString();
    }


    /**
     * 检测密码是否弱密码
     *
     * @param pwd
     * @return true 是弱密码，false 不是弱密码
     */
    public static boolean checkWeakPwd(String pwd) {
        // A null pwd never matches, because no entry is null, so it counts as not weak.
        boolean isWeakPwd = false;

        for (int i = 0; i < WEAK_PASSWORD.length; i++) {
            if (TextUtils.equals(pwd, WEAK_PASSWORD[i])) {
                isWeakPwd = true;
                break;
            }
        }
        return isWeakPwd;
    }


    /**
     * check if userName is empty or not in the correct length or invalid format
     */
    private static final int USER_NAME_LOW_LIMIT = 4;  //userName的长度下限值

    /**
     * Both limits apply to the GBK byte length, not the character count. A CJK character counts 2
     * bytes, so "张三" (4 bytes) passes while "ab" (2) fails.
     */
    private static final int USER_NAME_UP_LIMIT = 20;  //userName的长度上限值

    /**
     * 检查username类型
     *
     * @param context  context
     * @param userName 要检查的userName
     * @param showToast          if true, toast for error
     */
    public static int checkUserNameValidation(Context context, String userName, boolean showToast) {

        int result = CHECK_USERNAME_STATUS_VALID;

        int userNameLength = 0;

        if (TextUtils.isEmpty(userName)) {
            if (showToast) {
                ToastUtils.show(context, R.string.user_name_empty);
            }
            result = CHECK_USERNAME_STATUS_EMPTY;
        } else {
            try {
                // If GBK is unsupported, the length stays 0, so the name is reported as a length
                // error.
                userNameLength = userName.getBytes("GBK").length;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            if (userNameLength < USER_NAME_LOW_LIMIT || userNameLength > USER_NAME_UP_LIMIT) {
                if (showToast) {
                    ToastUtils.show(context, R.string.msg_username_length_error);
                }
                result = CHECK_USERNAME_STATUS_LENGTH_ERROR;
            } else if (!Pattern.matches("[_a-zA-Z0-9\\u4e00-\\u9fa5]+", userName)) {
                if (showToast) {
                    ToastUtils.show(context, R.string.msg_invalid_char);
                }
                result = CHECK_USERNAME_STATUS_INVALID_CHAR;
            }
        }

        return result;
    }

    /**
     * 检查username是否合法,如果不合法Toast提示
     *
     * @param context  context
     * @param userName 要检查的userName
     */
    public static int checkUserNameValidation(Context context, String userName) {
        // Same check with error toasts turned on.
        return checkUserNameValidation(context, userName, true);
    }

    public static boolean isValidUserName(Context context, String userName) {
        // Toasts the specific error while reducing the result to valid or not.
        return (CHECK_USERNAME_STATUS_VALID == checkUserNameValidation(context, userName, true));
    }

    public static boolean isValidEmail(String emailStr) {
        Pattern pattern = Pattern
                .compile(
                        "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                        Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailStr);
        return matcher.matches();
    }

    public static boolean isValidPhoneNumber(String phoneNumberStr) {
        // Requires "1" followed by exactly ten digits, for eleven in all, so "13800000000" passes.
        // Null or empty gives false.
        if (!TextUtils.isEmpty(phoneNumberStr))
            return (phoneNumberStr.matches("^1\\d{10}$"));
        return false;
    }

    /**
     * 不可逆加密密码
     *
     * @param oldPassword 需要加密的原密码
     */
    public static String encryptPassword(String oldPassword) {
        // Returns the MD5 hash from CryptoHelper, so the original password can't be recovered from
        // the result.
        return CryptoHelper.md5(oldPassword);
    }


    /**
     * These keys are the only options isOptionEnable recognizes; any other key falls through to
     * false.
     */
    private static final String SUPPORT_TRIAL = "support_trial";

    private static final String HIDE_CLOSEBTN = "hide_closebtn";

    private static final String SUPPORT_SAVEPWD = "support_savepwd";

    private static final String SKIP_INTEREST = "skip_interest";

    private static final String MAIL_REGISTER_DISABLED = "mail_register_disabled";
    private static final String DISABLE_SHOW_SAVEPWD = "disable_show_savepwd";


    /**
     * 检查配置选项
     */
    public static boolean isOptionEnable(Context context, String option, boolean value) {

        // In each case, when the SDK option is true, the result is the stored preference, with
        // value as the default. When the option is false, the result is false. For example, if
        // isTrial() is true and "is_support_trial" was never stored, passing value=true returns
        // true. MAIL_REGISTER_DISABLED follows the same rule with the branches written in reverse.
        switch (option) {
            case SUPPORT_TRIAL:
                if (HJAccountSDK.getInstance().getAccountOption().isTrial()) {
                    return HJAccountSDK.getInstance().getAccountOption().isTrial() & PreferenceHelper.getInstance(context).getBoolean("is_support_trial", value);
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isTrial();
                }
            case HIDE_CLOSEBTN:
                // the stored flag is combined with the close-button option here
                if (HJAccountSDK.getInstance().getAccountOption().isShowCloseButton()) {
                    return HJAccountSDK.getInstance().getAccountOption().isShowCloseButton() & PreferenceHelper.getInstance(context).getBoolean("is_support_close_button", value);
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isShowCloseButton();
                }
            case SUPPORT_SAVEPWD:
                if (HJAccountSDK.getInstance().getAccountOption().isSavePassword()) {
                    return HJAccountSDK.getInstance().getAccountOption().isSavePassword() & PreferenceHelper.getInstance(context).getBoolean("is_support_save_password", value);
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isSavePassword();
                }
            case SKIP_INTEREST:
                // the stored flag is combined with the skip-interest option here
                if (HJAccountSDK.getInstance().getAccountOption().isRegisterSkipInterest()) {
                    return HJAccountSDK.getInstance().getAccountOption().isRegisterSkipInterest() & PreferenceHelper.getInstance(context).getBoolean("is_skip_interest", value);
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isRegisterSkipInterest();
                }
            case MAIL_REGISTER_DISABLED:
                if (!HJAccountSDK.getInstance().getAccountOption().isMailRegisterDisabled()) {
                    return HJAccountSDK.getInstance().getAccountOption().isMailRegisterDisabled();
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isMailRegisterDisabled() & PreferenceHelper.getInstance(context).getBoolean("is_mail_register_disabled", value);
                }
            case DISABLE_SHOW_SAVEPWD:
                if (HJAccountSDK.getInstance().getAccountOption().isShowSavePwd()) {
                    return HJAccountSDK.getInstance().getAccountOption().isShowSavePwd() & PreferenceHelper.getInstance(context).getBoolean("disable_show_savepwd", value);
                } else {
                    return HJAccountSDK.getInstance().getAccountOption().isShowSavePwd();
                }
            default:
                break;
        }

        return false;
    }


    /**
     * 获得默认的UserDomain
     * <p/>
     * com.quavivik.ralnotor  ->  cc
     * 其他应用  ->  hj
     */
    public static String getDefaultUserDomain() {

        // One specific package gets "cc", and every other package gets "hj".
        String app_package_name = AppConfig5.getInstance().getContext().getPackageName();

        if ("com.quavivik.ralnotor".equals(app_package_name)) {
            return "cc";

        } else {
            return "hj";
        }
    }

    /**
     * 按包名获取UserDomain，未匹配时返回defaultDomain
     */
    public static String getDefaultUserDomain(String defaultDomain) {
        // Only the four listed packages are mapped. Any other package returns defaultDomain
        // exactly as passed in.
        String userDomain = defaultDomain;

        String app_package_name = AppConfig5.getInstance().getContext().getPackageName();

        switch (app_package_name) {
            case "com.quavivik.ralnotor":
                return "cc";
            case "com.quavivik.dict":
            case "com.hjwordgames":
            case "com.quavivik.hjclass":
                return "hj";
        }

        return userDomain;
    }

    /**
     * 按包名获取默认的业务Domain
     */
    public static String getDefaultBusinessDomain() {
        // Used when the package matches none of the four branches.
        String businessDomain = "apd_public_api";
        String app_package_name = AppConfig5.getInstance().getContext().getPackageName();

        if ("com.quavivik.ralnotor".equals(app_package_name)) {
            businessDomain = "apd_ralnotor";

        } else if ("com.quavivik.hjclass".equals(app_package_name)) {
            businessDomain = "apd_class";

        } else if ("com.quavivik.dict".equals(app_package_name)) {
            businessDomain = "apd_xiaodi";

        } else if ("com.hjwordgames".equals(app_package_name)) {
            businessDomain = "apd_cichang";
        }


        return businessDomain;
    }


    /**
     * Returns the number unchanged, with no masking applied.
     */
    public static String convertToSecretPhoneNum(String phoneNum){
        return phoneNum;
    }
}
