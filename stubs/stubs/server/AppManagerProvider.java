package stubs.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.proto.ConfigConstants;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.quavivik.doraemon.api.DoraemonAPI;
import com.quavivik.pushsdk.constant.Constants;
import app.proto.DspAdApi;
import app.proto.HostConfig;
import app.proto.JournalUploadHandler;
import app.proto.JournalCenter;
import app.proto.MediaLogFileProcessor;
import app.proto.PayApi;
import app.proto.SatisfactionUtils;
import app.proto.WatermarkLoader;
import com.quavivik.widget.WidgetAPI;
import com.quavivik.ralnotor.content.ui.ProgramEditIntroActivity;
import com.quavivik.ralnotor.module.main.ui.AppMaintainActivity;
import com.quavivik.ralnotor.activity.UserProtocolActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the "appmanager" developer tool's provider ({@code content://com.quavivik.appmanager/}),
 * the environment switch the app reads itself: HJEnvironment (app_info: env_code, mode) and
 * AppConfig2 through AppConfigProvider2 (app_info, then app_config: the host configs of the
 * environment, and app_env: its name). It answers the release environment with the app's own host
 * configs (the URLs of ConfigConstants) moved to the local {@link StandInServer}, so AppConfig2,
 * ApiConfig and every API built from them call the stand-in. Registered by the tests before the
 * application starts (StandIn).
 */
public class AppManagerProvider extends ContentProvider {

    public static final String AUTHORITY = "com.quavivik.appmanager";
    /** The name AppConfigProvider2 asks for, and the package every com.quavivik.* app is mapped to. */
    private static final String APP_NAME = "ralnotor";
    private static final String APP_PACKAGE = "com.quavivik.ralnotor";
    private static final String ENV_RELEASE = "0";

    private final Map<String, String> configs = new LinkedHashMap<>();

    public AppManagerProvider(String baseUrl) {
        // the configs that hold the URL of one of the app's HTTP servers
        local(ConfigConstants.ctWebUrlKey, ConfigConstants.serviceUrl, baseUrl);
        local(ConfigConstants.ctWebUrlV6Key, ConfigConstants.apiBaseUrl, baseUrl);
        local(ConfigConstants.ctWebBrowserUrlV6Key, ConfigConstants.webBrowserUrl, baseUrl);
        local(ConfigConstants.ctPayUrlKey, ConfigConstants.payUrl, baseUrl);
        local(ConfigConstants.ctGroupBuyUrlKey, ConfigConstants.groupBuySignupUrl, baseUrl);
        local(ConfigConstants.schoolGroupFeedbackKey, ConfigConstants.schoolGroupFeedbackUrl, baseUrl);
        local(ConfigConstants.schoolEvaluationSubmitKey, ConfigConstants.schoolEvaluationUrl, baseUrl);
        local(ConfigConstants.schoolCheckEvaluationKey, ConfigConstants.schoolCheckEvaluationUrl, baseUrl);
        local(ConfigConstants.userAvatarKey, ConfigConstants.userAvatarUrl, baseUrl);
        local(ConfigConstants.balanceKey, ConfigConstants.balanceUrl, baseUrl);
        local(ConfigConstants.ctProgramUrlKey, ConfigConstants.programUrl, baseUrl);
        local(ConfigConstants.ctZoneUrlKey, ConfigConstants.zoneUrl, baseUrl);
        local(ConfigConstants.passportKey, ConfigConstants.passportUrl, baseUrl);
        local(ConfigConstants.ratingBaseUrlKey, ConfigConstants.ratingBaseUrl, baseUrl);
        local(ConfigConstants.bookBaseUrlKey, ConfigConstants.bookBaseUrl, baseUrl);
        local(ConfigConstants.mobileSiteUrlKey, ConfigConstants.mobileSiteUrl, baseUrl);
        local(ConfigConstants.scholarshipKey, ConfigConstants.scholarshipUrl, baseUrl);
        local(ConfigConstants.helpFeedbackKey, ConfigConstants.helpFeedbackUrl, baseUrl);
        // the feedback SDK's host (FeedbackAPI)
        local(FeedbackAPI.FEEDBACK_HOST_CONFIG, FeedbackAPI.URL_PROD, baseUrl);
        // the maintenance page (AppMaintainActivity)
        local(AppMaintainActivity.MAINTAIN_URL_CONFIG, "https://www.edu-app.example/m/maintain?ismaintain=true", baseUrl);
        // the user agreement page (UserProtocolActivity)
        local(UserProtocolActivity.AGREEMENT_URL_CONFIG, "https://pass.portal.example/m/agreement?noTitle=true", baseUrl);
        // the account SDK's pass and account-api hosts (AccountSDKAPI, AccountAPI)
        local("account_pass_url", "https://pass.service.example/v1.1", baseUrl);
        local("account_api_url", "https://account-api.example/v1.1", baseUrl);
        // the captcha host (AccountAPI's image code and its check, ImageCodeAPI)
        local("account_captcha_url", "https://captcha-api.example/api_v2", baseUrl);
        local("account_captcha_verify_url", "https://captcha-api.example/verify.php", baseUrl);
        local("account_captcha_host", "https://captcha-api.example", baseUrl);
        // the courseware player's hosts (HostConfig, OcsHostManager)
        local(HostConfig.COURSEWARE_HOST_CONFIG, "https://courseware-ocs.api.example", baseUrl);
        local(HostConfig.PLAY_HOST_CONFIG, "https://p1.ocs.files.example", baseUrl);
        local(HostConfig.EVALUATE_HOST_CONFIG, "https://evaluate-ocs.api.example", baseUrl);
        // the cashier's host (PayApi)
        local(PayApi.PAY_HOST_CONFIG, "https://pay.secondary.example", baseUrl);
        // the ad service's host (DspAdApi)
        local(DspAdApi.AD_HOST_CONFIG, DspAdApi.URL_PROD, baseUrl);
        // the ad journal's host (JournalUploadHandler)
        local(JournalUploadHandler.HOST_CONFIG, JournalUploadHandler.URL_PROD, baseUrl);
        // the player's satisfaction check (SatisfactionUtils)
        local(SatisfactionUtils.SATISFACTION_HOST_CONFIG, SatisfactionUtils.prodBaseUrl, baseUrl);
        // the push SDK's device report (PushSdkProvider.sendReport)
        local(Constants.REPORT_URL_CONFIG, Constants.REPORT_URL, baseUrl);
        // the journals' log server (JournalCenter)
        local(JournalCenter.LOG_SERVER_CONFIG, "https://logs.example/", baseUrl);
        // the media engine's log upload (MediaLogFileProcessor)
        local(MediaLogFileProcessor.LOG_UPLOAD_CONFIG, "https://logs.example/uploadLogFile", baseUrl);
        // the hybrid/config resource server (DoraemonAPI)
        local(DoraemonAPI.HOST_CONFIG, "https://doraemon.example/", baseUrl);
        // the widget store of the live room's widgets (WidgetAPI)
        local(WidgetAPI.WIDGET_HOST_CONFIG, "https://widget-store.example/", baseUrl);
        // the courseware pages' watermark service (WatermarkLoader)
        local(WatermarkLoader.WATERMARK_HOST_CONFIG, "http://courseapi.example/v1/api/coursewares/images/lessonId/", baseUrl);
        // the programme intro editor's picture upload (ProgramEditIntroActivity)
        local(ProgramEditIntroActivity.UPLOAD_URL_CONFIG, ProgramEditIntroActivity.uploadUrl, baseUrl);
        // the domains the network diagnosis checks: the stand-in's host
        configs.put(ConfigConstants.netDiagnoseDomainKey, Uri.parse(baseUrl).getHost());
    }

    /** The same URL on the stand-in: scheme and host replaced, path and query kept. */
    private void local(String key, String url, String baseUrl) {
        Uri uri = Uri.parse(url);
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        configs.put(key, baseUrl.substring(0, baseUrl.length() - 1) + rest);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String table = uri.getLastPathSegment();
        if ("app_info".equals(table)) {
            if (selectionArgs != null && APP_PACKAGE.equals(selectionArgs[0])) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("env_code", 0);
                row.put("sub_env_code", 0);
                row.put("app_name", APP_NAME);
                row.put("mode", 0);
                addRow(cursor, projection, row);
            }
        } else if (forReleaseOfApp(selectionArgs)) {
            if ("app_config".equals(table)) {
                for (Map.Entry<String, String> config : configs.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("key", config.getKey());
                    row.put("value", config.getValue());
                    row.put("description", "local stand-in server");
                    addRow(cursor, projection, row);
                }
            } else if ("app_env".equals(table)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("env_name", "local stand-in");
                addRow(cursor, projection, row);
            }
        }
        return cursor;
    }

    /** app_config and app_env are asked with (app_name, env_code, sub_env_code). */
    private static boolean forReleaseOfApp(String[] args) {
        return args != null && args.length == 3 && APP_NAME.equals(args[0])
                && ENV_RELEASE.equals(args[1]) && ENV_RELEASE.equals(args[2]);
    }

    private static void addRow(MatrixCursor cursor, String[] projection, Map<String, Object> row) {
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the environment is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the environment is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the environment is read-only");
    }
}
