/*
 * Implements BoxNavigator, the entry points for opening personal-area screens. The homepage opens
 * a web page in the X5 browser, with a URL filter that decides which links stay in the page and
 * which go to SchemeManager. Its open is preceded by an analytics event unless the channel is -1.
 * The other methods start activities with intents and then call ActivityNavigator transition
 * helpers. The shorter overloads fill in defaults and delegate to the longer ones.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.ralnotor.personal.ui.FocusFansActivity;
import com.quavivik.ralnotor.personal.ui.InviteFansActivity;
import com.quavivik.ralnotor.personal.ui.MyFocusActivity;
import com.quavivik.ralnotor.personal.ui.PersonCardActivity;
import com.quavivik.ralnotor.personal.ui.RemarkEditActivity;
import com.quavivik.ralnotor.personal.ui.SearchFansActivity;
import com.quavivik.ralnotor.personal.ui.SendActivity;
import com.quavivik.ralnotor.personal.ui.UserInfoMoreActivity;
import com.tencent.smtt.sdk.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人中心跳转统一管理.
 */
public class UserProfileNavigator implements BoxNavigator {
    /**
     * 打开个人主页.
     * @param context 上下文.
     * @param userId 目标用户id.
     * @param channel 渠道.
     */
    @Override
    public void openHomepage(Context context, long userId, int channel) {
        // Callers without a playback flag are treated as not coming from playback.
        openHomepage(context, userId, channel, false);
    }

    @Override
    public void openHomepage(Context context, long userId, int channel, boolean isPlayback) {
        // For the school product type the method returns before any URL building, tracking or
        // browser launch.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            Logger4.e("school version gotoHomepage not allowed");
            return;
        }
        // "u/<id>" is appended directly to the configured base with no separator added, so user 42
        // yields the base followed by "u/42".
        String homepage = AppConfig2.getInstance().getConfig("m_ralnotor_url")
                + String.format("u/%s", userId);
        X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder =
                BrowserApi.getInstance().getX5Options(context);
        // A missing options builder throws before any analytics event is sent or the page is
        // opened.
        if (builder == null) {
            throw new IllegalArgumentException("You must implement the method named getWebBrowserOptionsBuilder of CCBrowserApi");
        }
        // The default share menu is turned off, the action bar and loading bar are shown, and the
        // browser launcher's share callback is reused.
        builder.setIsShareDefaultMenu(false)
                .setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true)
                .setShareCallback(BrowserLauncher.getInstance().getShareCallback())
                .setWebViewCallback(new X5HJWebBrowserSDK.WebViewCallback() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            // A URL that java.net.URL cannot parse skips the host check and
                            // continues to the pattern checks below.
                            URL url2 = new URL(url);
                            // Host is checked by suffix so both the bare domain and any subdomain
                            // qualify; the path must start with "/u/" or "/m/u/" to stay in the page.
                            if (isRalnotorHost(url2.getHost()) && (url2.getPath().startsWith("/m/u/") || url2.getPath().startsWith("/u/"))) {
                                // 用户主页链接由当前页面直接加载
                                return false;
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        // The two page matchers use find on the current page URL, so a match
                        // anywhere counts. The group matcher uses lookingAt on the new URL, so it
                        // must match from the start.
                        String oldUrl = view.getUrl();
                        Matcher matcher = Pattern.compile("https?://\\w*(m|www).cctalk.com/(inst|u)/\\w+", Pattern.CASE_INSENSITIVE).matcher(oldUrl);
                        Matcher matcher2 = Pattern.compile("https?://\\w*zt.ralnotor.com", Pattern.CASE_INSENSITIVE).matcher(oldUrl);
                        Matcher groupMatcher = Pattern.compile("https?://\\w*(m|www)\\.cctalk\\.com/(m/)?group", Pattern.CASE_INSENSITIVE).matcher(url);
                        // 若当前页面是 单位企业号或用户 主页 或者 专题页
                        if ((matcher.find() || matcher2.find()) && groupMatcher.lookingAt()) {
                            // 群页面直接在当前页面加载
                            return false;
                        }
                        // Every other link goes to SchemeManager, and its boolean result tells the
                        // WebView whether the link was consumed.
                        return SchemeManager.getInstance().handleLink(view.getContext(), url, false, false);
                    }
                });
        JsEventBridge jsEventBridge = new JsEventBridge();
        // The flag is copied into a final local so the anonymous callback can read it. Both
        // isPlaying and isClosing report this same value.
        final boolean fromPlayback = isPlayback;
        jsEventBridge.setCallback(new PlayerState2() {
            @Override
            public boolean isPlaying() {
                return fromPlayback;
            }

            @Override
            public boolean isClosing() {
                return fromPlayback;
            }
        });
        // Tracking runs before the browser opens, so an event is recorded even if the launch
        // itself does nothing.
        trackOpenProfile(context, userId, channel);
        BrowserLauncher.getInstance().open(
                context, homepage, jsEventBridge, builder, null);
    }

    /**
     * 打开关注/粉丝页面.
     * @param context 上下文.
     * @param index index.
     * @param userId 目标用户id.
     */
    @Override
    public void openFocusFans(Context context, int index, int userId) {
        openFocusFans(context, index, userId, PersonConstants.DEFAULT_TOTAL);
    }

    /**
     * 打开关注/粉丝页面.
     * @param context 上下文.
     * @param index index.
     * @param userId 目标用户id.
     * @param total 数目.
     */
    @Override
    public void openFocusFans(Context context, int index, int userId, int total) {
        Intent intent;
        // Only the current user's own follow page, at index MY_FOCUS_INDEX, opens MyFocusActivity.
        // Index 1 for another user opens FocusFansActivity.
        if (index == PersonConstants.MY_FOCUS_INDEX && userId == UserManager.getInstance().getCurrentUid()) {
            intent = new Intent(context, MyFocusActivity.class);
        } else {
            intent = new Intent(context, FocusFansActivity.class);
        }
        intent.putExtra(PersonConstants.INDEX_KEY, index);
        intent.putExtra(PersonConstants.USER_ID_KEY, userId);
        intent.putExtra(PersonConstants.TOTAL_KEY, total);
        context.startActivity(intent);

        // The transition animation runs only when the context is an Activity. An application or
        // service context just starts the screen.
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnim((Activity) context);
        }
    }

    /**
     * 打开个人名片页面.
     * @param context 上下文.
     * @param userID 目标用户id.
     * @param groupID 群组id.
     * @param isFromUserChat 是否是发起方.
     * @param from 来源.
     */
    @Override
    public void openPersonCard(Context context, int userID, int groupID, boolean isFromUserChat, int from) {
        // The short overload allows chat by default.
        openPersonCard(context, userID, groupID, isFromUserChat, from, true);
    }

    /**
     * 打开个人名片页面.
     * @param context 上下文.
     * @param userID 目标用户id.
     * @param groupID 群组id.
     * @param isFromUserChat 是否是发起方.
     * @param from 来源.
     */
    @Override
    public void openPersonCard(Context context, int userID, int groupID, boolean isFromUserChat, int from, boolean isCanChat) {
        // This uses the back-style transition, unlike the other open methods, which call
        // finishWithAnim.
        PersonCardActivity.startWithValidity(context, userID, groupID, isFromUserChat, isCanChat, from);

        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimBack((Activity) context);
        }
    }

    /**
     * 打开更多信息页.
     * @param context 上下文.
     * @param userID 目标用户id.
     * @param cardFrom 名片来源.
     */
    @Override
    public void openUserMoreInfo(Context context, int userID, int cardFrom) {
        UserInfoMoreActivity.start(context, userID, cardFrom);
    }

    /**
     * 打开备注编辑页.
     * @param activity 上下文..
     * @param targetUserID 目标用户id.
     * @param originText 原始文本.
     * @param requestCode 请求code.
     */
    @Override
    public void openRemarkEdit(Activity activity, int targetUserID, String originText, int requestCode) {
        Intent intent = new Intent(activity, RemarkEditActivity.class);
        intent.putExtra(PersonConstants.TARGET_USER_ID_KEY, targetUserID);
        intent.putExtra(PersonConstants.ORIGIN_TEXT_KEY, originText);
        // The result comes back to this activity's onActivityResult under the given request code.
        activity.startActivityForResult(intent, requestCode);

        ActivityNavigator.finishWithAnim(activity);
    }

    @Override
    public void openInviteFans(Context context, long groupId, String type) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFansActivity.class);
        // InviteFansActivity must read these exact literal keys. They are not taken from
        // PersonConstants.
        intent.putExtra("entrance", type);
        intent.putExtra("extra_group_id", groupId);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnim((Activity) context);
        }
    }

    @Override
    public void openSearchFans(final Activity activity, Bundle bundle, final int REQUEST_CODE) {
        final Intent intent = new Intent();
        intent.setClass(activity, SearchFansActivity.class);
        // The caller's bundle is merged into the intent's top-level extras.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);

        ActivityNavigator.finishWithAnim(activity);
    }

    @Override
    public void openSend(Context context, Bundle bundle) {
        // A null context returns silently without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SendActivity.class);
        // Unlike openSearchFans, the bundle is nested whole under "transmit_bundle" rather than
        // merged, so SendActivity must unwrap it from that key.
        intent.putExtra("transmit_bundle", bundle);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnim((Activity) context);
        }
    }

    /**
     * The host is lower-cased with Locale.US so the comparison is not affected by the device
     * locale. It matches the bare domain exactly, or any host ending in a dot followed by the
     * domain. A host that only shares the trailing letters without the dot is rejected.
     */
    private static boolean isRalnotorHost(String host) {
        if (host == null) {
            return false;
        }
        String lower = host.toLowerCase(Locale.US);
        return lower.equals("ralnotor.com") || lower.endsWith(".ralnotor.com");
    }

    private static void trackOpenProfile(Context context, long userId, int channel) {
        // openProfile in PersonSchemeHandler passes -1, so homepages opened from links send no
        // open-profile event.
        if (channel == -1) {
            // -1 时不发送埋点
            return;
        }
        // 打开个人中心发送埋点
        BiEventBuilder.getInstance()
            .begin(context, ProfileTrackKeys.OPEN_USER_PROFILE_EVENT)
            .addParam("userid", String.valueOf(userId))
            .addParam(ProfileTrackKeys.TYPE, ProfileTrackKeys.PAGE)
            .addParam("channel", String.valueOf(channel))
            .addParam("source", "android")
            .commit();
    }
}
