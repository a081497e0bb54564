/*
 * Operation codes that PayApi sends as the opt parameter to select a server action on shared
 * endpoint paths.
 */
package app.proto;

public interface PayApiActions {

    String APP_CASH_BASE_INFO = "get_appcash_baseInfo";

    String MINI_CASH_BASE_INFO = "get_mincash_baseinfo";

    String NOTICE_BOARD = "get_cash_noticeboards";

    String SMS_CODE = "get_sms_code";

    String BALANCE_ALL_MORE_RULE = "balancepay_all_morerule";

    /**
     * Deprecated; PayApi's balance calls use BALANCE_PWD_LESS_RULE and BALANCE_ALL_MORE_RULE.
     */
    @Deprecated
    String BALANCE_PWD_OR_CAPTCHA_LESS_RULE = "balancepay_pwdorcaptcha_lessrule";

    String BALANCE_PWD_LESS_RULE = "balancepay_pwd_lessrule";

    String PAY_RECORD = "get_payrecord";

    @Deprecated
    String BALANCE_CAPTCHA_MORE_RULE = "balancepay_captcha_morerule";
}
