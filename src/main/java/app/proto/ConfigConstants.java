/*
 * Static string constants shared across modules: first a block of default hosts and URLs, then the
 * key names under which configured values are looked up, ending with a semicolon-separated host
 * list. EvaluateModuleInit, for example, passes ratingBaseUrlKey to AppConfig2.getConfig to get
 * the rating service base URL. Most fields are final, but zoneUrl, ratingBaseUrl and apiBaseUrl
 * are plain statics that other code can reassign at run time, so readers get the last value
 * written.
 */
package app.proto;

/**
* 配置项名（字段：key）与默认值的统一管理
*/
public class ConfigConstants {
    /**
     * Holds the text "0", not an int.
     */
    public static final String zeroValue = "0";

    //正式环境
    public static final String ctHost = "ct.chatrelay.example";
    /**
     * The same site is kept in https and http forms; pick the one whose scheme the caller needs.
     */
    public static final String webBrowserUrl = "https://www.liveclass.example/";
    public static final String httpWebBrowserUrl = "http://www.liveclass.example/";
    public static final String serviceUrl = "https://service.liveclass.example/";
    /**
     * Trailing slashes differ: apiBaseUrl, ratingBaseUrl, bookBaseUrl and serviceUrl end with a
     * slash while userAvatarUrl, programUrl, payUrl and zoneUrl do not, so code that appends paths
     * must handle each case.
     */
    public static final String userAvatarUrl = "https://pass.apigateway.example";
    public static final String programUrl = "http://file.apigateway.example";
    public static final String payUrl = "https://pay.liveclass.example";
    /**
     * Ends with an empty token= query parameter, so the token text is concatenated directly onto
     * this value.
     */
    public static final String groupBuySignupUrl = "https://pass.eduportal.example/signup/handler/sync_native_login.aspx?token=";
    public static final String schoolGroupFeedbackUrl = "http://mc.eduportal.example/app/question/live_question.aspx";
    public static final String schoolEvaluationUrl = "http://mc.eduportal.example/satisfaction/evaluation";
    public static final String schoolCheckEvaluationUrl = "http://class.apigateway.example/v1/satisfaction/check/menteeEvaluate";
    public static final String dspAppKeyValue = "and_ct_client";
    /**
     * Kept as a string even though the value is numeric.
     */
    public static final String dspSplashId = "328";
    public static final String balanceUrl = "https://pay.liveclass.example/mcorder/h5/init";
    public static final String createChargeTipUrl = "https://www.liveclass.example/faq/100121";
    public static final String deepLinkUrl = "https://trackcommon.eduportal.example/deeplink/mapping.html";
    public static final String readMoreFaqUrl = "https://www.liveclass.example/faq/100050";
    public static final String groupTypeFaqUrl = "https://www.liveclass.example/faq/100052";
    /**
     * Same host as ratingBaseUrl, which adds a trailing slash; reassigning one does not change the
     * other.
     */
    public static  String zoneUrl = "https://zone.apigateway.example";
    public static final String pptPlayerUrl = "https://h5-res-lms.filecdn.example/h5/ppt-live/v0.1/index.html";
    public static final String passportUrl = "https://pass.liveclass.example/";
    public static final String fileVersionProtocolUrl = "https://www.liveclass.example/faq/100042";
    public static  String ratingBaseUrl = "https://zone.apigateway.example/";//评价
    public static final String helpFeedbackUrl = "https://www.liveclass.example/faq";
    public static final String bookBaseUrl = "https://book.apigateway.example/";
    /**
     * These three are bare host names with no scheme or path, unlike the URL constants around
     * them.
     */
    public static final String autoAddrFirstHost = "ct5.chatrelay.example";
    public static final String autoAddrSecondHost = "ct5.eduportal.example";
    public static final String autoAddrFullnetHost = "ct5all.chatrelay.example";
    public static String apiBaseUrl = "https://core.apigateway.example/";//api_v6接口地址
    public static final String loginAccelerateHost = "ct5-appa.chatrelay.example";//登录接口加速域名
    /**
     * The string "false", not a boolean; the same holds for aboutCopyFileValue.
     */
    public static final String webViewDebugValue = "false";
    public static final String mobileSiteUrl = "https://m.liveclass.example/";
    public static final String scholarshipUrl = "https://www.liveclass.example/m/distribution/promoter/manage";

    /**
     * From here on the fields are lookup key names rather than values.
     */
    public static final String ctServerKey = "ct_server";
    public static final String ctWebUrlKey = "ct_web_url";
    public static final String ctWebUrlV6Key = "ct_web_url_v6";
    public static final String ctWebBrowserUrlV6Key = "ct_web_browser_url_v6";
    public static final String dspAppKeyKey = "dsp_appkey";
    public static final String dspSplashIdKey = "dsp_splash_id";
    public static final String ctPayUrlKey = "ct_pay_url";
    public static final String ctGroupBuyUrlKey = "ct_group_buy_url";
    public static final String isAutoAddrFirstKey = "is_auto_addr_first";
    public static final String autoAddrFirstKey = "auto_addr_first";
    public static final String autoAddrSecondKey = "auto_addr_second";
    public static final String autoAddrFullnetKey = "auto_addr_fullnet";
    public static final String schoolGroupFeedbackKey = "school_group_feedback_address";
    public static final String schoolEvaluationSubmitKey = "school_evaluation_submit_url";
    public static final String schoolCheckEvaluationKey = "school_check_evaluation_url";
    public static final String netDiagnoseDomainKey = "net_diagnose_domain";
    public static final String loginAccelerateKey = "login_accelerate_domain";
    public static final String userAvatarKey = "user_avatar";
    public static final String balanceKey = "balance_url";
    public static final String ctProgramUrlKey = "ct_program_url";
    public static final String abtestKey = "abtest";
    public static final String createChargeTipKey = "ct_config_create_charge_tip";
    public static final String deepLinkKey = "ct_deep_link";
    public static final String readMoreKey = "ct_read_more";
    public static final String groupTypeKey = "ct_config_group_type";
    public static final String ctZoneUrlKey = "ct_zone_url";
    public static final String pptPlayerKey = "ppt_player_host";
    public static final String passportKey = "pass_ralnotor";
    public static final String fileVersionProtocolKey = "file_version_protocol";
    public static final String aboutCopyFileKey = "about_ralnotor_copy_file";
    public static final String aboutCopyFileValue = "false";
    public static final String ratingBaseUrlKey = "rating_base_url";
    public static final String helpFeedbackKey = "help_feedback_url";
    public static final String bookBaseUrlKey = "book_base_url";
    /**
     * Unlike the other keys this one is camelCase, and lookups must use this exact spelling.
     */
    public static final String webViewDebugKey = "setIsEnableWebViewDebug";
    public static final String mobileSiteUrlKey = "m_ralnotor_url";
    public static final String scholarshipKey = "scholarship_url";
    /**
     * Splitting on semicolons gives 13 host names with no empty entry, since there is no trailing
     * semicolon. Several repeat hosts from apiBaseUrl, pptPlayerUrl, autoAddrFirstHost and
     * loginAccelerateHost, so editing those fields does not update this list.
     */
    public static final String netDiagnoseDomains = "f1.ct.up.filecdn.example;p1.ocs.filecdn.example;h5-res-lms.filecdn.example;courseware-ocs.apigateway.example;www.liveclass.example;core.apigateway.example;ct5.chatrelay.example;ct5-appa.chatrelay.example;ppt.filecdn.example;accessnode0-1.liveclass.example;accessnode0-4.liveclass.example;accessnode3-1.liveclass.example;accessnode33-2.liveclass.example";
}
