/*
 * Static helpers that open the app's screens; most build an explicit Intent for one activity,
 * start it, and then close the calling screen through ActivityNavigator when the context is an
 * Activity. The goIndexActivity overloads all end in the six-argument form, which refuses to
 * navigate while AtMentionManager reports a kick-off and otherwise packs the tab index and flags
 * into extras. The order and exercise pages are web pages opened only when a login token exists;
 * without one the login flow starts instead. The fission and poster entries choose a guide screen
 * or the main screen from a stored preference flag.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.MyAccountPageOption;
import com.quavivik.account.app.SecureSettingActivity;
import com.quavivik.account.app.UserDeactivateActivity;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.ralnotor.activity.MySettingActivity;
import com.quavivik.ralnotor.activity.SettingActivity;
import com.quavivik.ralnotor.context.environment.IPSettingsActivity;
import com.quavivik.ralnotor.model.business.InvitationCodeInfoVo;
import com.quavivik.ralnotor.module.introandinterestgudie.ui.IntroActivityV3;
import com.quavivik.ralnotor.module.invitecode.ui.InvitationCodeActivity;
import com.quavivik.ralnotor.module.main.ui.AppMaintainActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.module.message.ui.StudyActivity;
import com.quavivik.ralnotor.module.poster.ui.PosterGroupChooseActivity;
import com.quavivik.ralnotor.module.poster.ui.PosterMakeGuideActivity;
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionGuideActivity;
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionLessonChooseActivity;
import com.quavivik.common.preference.PreferenceHelper;
import com.tencent.smtt.sdk.WebView;

public class ActivityRouter {
    private static final String TAG = "ActivityRouter";

    /**
     * The context is used with no null check, so callers must pass a non-null one; the calling
     * screen is left open.
     */
    public static void goIpSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IPSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the intro screen only when the context is non-null; unlike most helpers here, the
     * caller is not finished.
     */
    public static void goIntro(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IntroActivityV3.class);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the index at the given tab with no extra params, no data URI, search cancelled, and
     * not marked as caused by logout.
     */
    public static void goIndexActivity(Context context, int selectedIndex) {
        goIndexActivity(context, selectedIndex, null, null, true);
    }

    /**
     * Opens tab 0 and marks the navigation as caused by logout through caseByLogout = true.
     */
    public static void goIndexActivity(Context context) {
        goIndexActivity(context, 0, null, null, true, true);
    }

    /**
     * Same as the full form with caseByLogout = false.
     */
    public static void goIndexActivity(Context context, int selectedIndex, Bundle params, Uri userDefaultLogin, boolean cancelSearch) {
        goIndexActivity(context, selectedIndex, params, userDefaultLogin, cancelSearch, false);
    }

    public static void goIndexActivity(Context context, int selectedIndex, Bundle params, Uri userDefaultLogin, boolean cancelSearch, boolean caseByLogout) {
        // While a kick-off is flagged nothing is started; the URI (or the text "null"), and the
        // index are logged and sent as a "goto_index_kickoff_failure" event.
        if (AtMentionManager.getInstance().isKickOff()) {
            String uriString = userDefaultLogin != null ? userDefaultLogin.toString() : "null";
            Logger4.debug("TAG", "goIndexActivity failure because isKickOff = true");
            Logger4.debug("TAG", "goIndexActivity failure because uri = " + uriString);
            Logger4.debug("TAG", "goIndexActivity failure because index = " + selectedIndex);
            BiEventBuilder.getInstance().begin(context, "goto_index_kickoff_failure").addParam("uri", uriString).addParam("index", Integer.valueOf(selectedIndex)).commit();
            return;
        }
        // A null Bundle is replaced by a new one; a caller's Bundle is changed in place by the
        // puts below.
        if (params == null) {
            params = new Bundle();
        }
        // A negative index adds no tab extra, e.g. -1 leaves "extra_select_index" out while 0 or 2
        // is stored.
        if (selectedIndex >= 0) {
            params.putInt("extra_select_index", selectedIndex);
        }
        params.putBoolean("extra_cancel_search", cancelSearch);
        params.putBoolean("extra_case_by_logout", caseByLogout);
        Intent intent = new Intent(context, IndexActivity.class);
        // Only a non-null URI becomes the intent data.
        if (userDefaultLogin != null) {
            intent.setData(userDefaultLogin);
        }
        // FLAG_ACTIVITY_CLEAR_TOP closes screens above an existing index screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(params);
        // Start failures are logged and swallowed, so callers get no signal that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger4.error(TAG, "goIndexActivity occur error : " + e.getMessage());
        }
    }

    /**
     * Returns true after opening the order page and finishing a calling Activity, or false after
     * starting login when there is no token. The URL is the configured base plus "m/u/order/",
     * passed through HostMapper before opening.
     */
    public static boolean openOrderPage(Context context) {
        if (UserManager.getInstance().hasLoginToken()) {
            String orderUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/u/order/";
            String targetUrl = HostMapper.mapUrl(orderUrl);
            X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder = BrowserApi.getInstance().getX5Options(context);
            builder.setIsShareDefaultMenu(false).setIsShowActionBar(true).setIsShowLoadingProgressBar(true);
            builder.setActionBarOptions(BrowserApi.getInstance().getActionBarOptions(context));
            builder.setShareCallback(BrowserLauncher.getInstance().getShareCallback());
            // Each link the page loads is offered to SchemeManager, and its boolean decides
            // whether the WebView overrides that load.
            builder.setWebViewCallback(new X5HJWebBrowserSDK.WebViewCallback() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    return SchemeManager.getInstance().handleLink(webView.getContext(), url, false, false);
                }
            });
            PersonalBrowserRouter.getInstance().openWithRedirectCheck(context, targetUrl, new JsEventBridge(), builder, null);
            if (context instanceof Activity) {
                ActivityNavigator.finishActivity((Activity) context);
            }
            return true;
        }
        // Without a token the login flow starts and the caller stays open.
        UserManager.getInstance().login(context, false, null);
        return false;
    }

    /**
     * Works like openOrderPage but opens "m/u/exercise/" through BrowserLauncher with an empty
     * title, skips host mapping and returns nothing.
     */
    public static void openExercisePage(Context context) {
        if (UserManager.getInstance().hasLoginToken()) {
            String exerciseUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/u/exercise/";
            BrowserLauncher.getInstance().openBrowser(context, "", exerciseUrl, false);
            if (context instanceof Activity) {
                ActivityNavigator.finishActivity((Activity) context);
            }
            return;
        }
        UserManager.getInstance().login(context, false, null);
    }

    /**
     * Starts the settings screen, then finishes the caller when it is an Activity.
     */
    public static void goSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    public static void goMySettings(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    /**
     * A stored "fission_guide" of true opens the lesson chooser; with the default false the guide
     * opens. The flag is only read here.
     */
    public static void goFission(Context context) {
        Intent intent;
        if (PreferenceHelper.getInstance(context).getBoolean("fission_guide", false)) {
            intent = new Intent(context, FissionLessonChooseActivity.class);
        } else {
            intent = new Intent(context, FissionGuideActivity.class);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    /**
     * Same pattern keyed on "key_poster_guide": true opens group choice, otherwise the poster
     * guide.
     */
    public static void goPoster(Context context) {
        Intent intent;
        if (PreferenceHelper.getInstance(context).getBoolean("key_poster_guide", false)) {
            intent = new Intent(context, PosterGroupChooseActivity.class);
        } else {
            intent = new Intent(context, PosterMakeGuideActivity.class);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    /**
     * Sets the feedback title bar height to 50, then opens feedback with userId and userName as
     * extra info; both callbacks only log, and any exception is printed rather than thrown.
     */
    public static void openFeedback(Context context, int userId, String userName) {
        try {
            FeedbackHelper.setTitleBarHeight(50);
            FeedbackHelper.openFeedbackWithInfoAndCallbacks(FeedbackHelper.ExtInfoBuilder.create().putInt("userId", userId).putString("userName", userName), new FeedbackHelper.OpenCallback() {
                @Override
                public void onOpen() {
                    Logger4.info("Feedback", "open feedback success");
                }
            }, new FeedbackHelper.CloseCallback() {
                @Override
                public void onClose() {
                    Logger4.info("Feedback", "open feedback fail");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens secure settings with all eight visibility extras set to false, then finishes a calling
     * Activity.
     */
    public static void goSecureSetting(Context context) {
        Intent intent = new Intent(context, SecureSettingActivity.class);
        intent.putExtra("extra_is_avatar_visible", false);
        intent.putExtra("extra_is_user_name_visible", false);
        intent.putExtra("extra_is_secure_setting_visible", false);
        intent.putExtra("extra_is_logout_visible", false);
        intent.putExtra("extra_is_pay_password_visible", false);
        intent.putExtra("extra_is_real_name_visible", false);
        intent.putExtra("extra_is_nick_name_visible", false);
        intent.putExtra("extra_is_user_deactivate_visible", false);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    public static void goUserDeactivate(Activity activity) {
        UserDeactivateActivity.startActivity(activity, 9099);
    }

    /**
     * The info object goes in as an intent extra, so it must fit one of putExtra's Parcelable or
     * Serializable overloads. setFlags sets NEW_TASK only for non-Activity contexts, replacing any
     * earlier flags; the caller is not finished.
     */
    public static void goInvitationCode(Context context, InvitationCodeInfoVo invitationCodeInfo) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        intent.putExtra("invitation_code_info", invitationCodeInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes subject id, subject domain and category as extras, then finishes a calling Activity.
     */
    public static void goStudy(Context context, int subjectDomain, int category, long subjectId) {
        Intent intent = new Intent();
        intent.putExtra("extra_subject_id", subjectId);
        intent.putExtra("extra_subject_domain", subjectDomain);
        intent.putExtra("extra_category", category);
        intent.setClass(context, StudyActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishActivity((Activity) context);
        }
    }

    /**
     * CLEAR_TOP with NEW_TASK lets this start from any context and clears screens above an
     * existing maintenance screen; the caller is not finished.
     */
    public static void goAppMaintain(Context context) {
        Intent intent = new Intent(context, AppMaintainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the account SDK page with seven sections hidden; the user-deactivate entry that
     * goSecureSetting hides is not set here.
     */
    public static void goMyAccount(Context context) {
        MyAccountPageOption.MyAccountOptionBuilder builder = new MyAccountPageOption.MyAccountOptionBuilder();
        builder.setAvatarVisible(false).setUsernameVisible(false).setSecureSettingVisible(false).setLogoutVisible(false).setPayPasswordVisible(false).setRealNameVisible(false).setNickNameVisible(false);
        HJAccountSDK.startMyAccount(context, builder.build());
    }
}
