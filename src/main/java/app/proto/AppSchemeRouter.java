/*
 * Maps scheme hosts to processors that read query values from an incoming Uri and open a browser
 * page, a nested link, a chat, an index tab or a specific screen. getEntries returns
 * host/processor pairs for the SchemeHandler this class extends. Each processor returns true when
 * it acted. It returns false when a required parameter is empty or cannot be parsed, after showing
 * the parameter-lost toast. Some processors also write a preference before navigating, or look up
 * an optional service through ServiceLocator2 and skip that step when it is absent.
 */
package app.proto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.module.message.ui.StudyActivity;
import com.quavivik.common.preference.PreferenceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * App相关的Scheme解析
 * */
public class AppSchemeRouter extends SchemeHandler {
    @Override
    public List<HandlerEntry> getEntries() {
        // A new list and new anonymous processors are built on every call. Arrays.asList yields a
        // fixed-size list, so add or remove on the result throws.
        return Arrays.asList(
            new HandlerEntry(SchemeHosts.BROWSER, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // The url value is required. A null or empty value stops here with a toast and
                    // false, so no blank Uri reaches the VIEW intent.
                    String url = UriUtils.getQueryParam(uri, SchemeHosts.URL);
                    if (TextUtils.isEmpty(url)) {
                        // 参数丢失处理
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // True is returned even when no app can open the url, because openBrowser
                        // only shows a toast in that case and does not report failure.
                        openBrowser(context, url);
                        return true;
                    }
                }
            }),
            new HandlerEntry(SchemeHosts.ACTIVITY, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    String title = UriUtils.getQueryParam(uri, "title");
                    // The url parameter carries a second link, which is fed back into
                    // SchemeManager.handleLink. An activity link can therefore wrap any other
                    // supported link, and each wrapper adds one more pass through the router.
                    String newUri = UriUtils.getQueryParam(uri, SchemeHosts.URL);
                    if (TextUtils.isEmpty(newUri)) {
                        // 参数丢失处理
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        SchemeManager.getInstance().handleLink(context, newUri, true, false);
                        return true;
                    }
                }
            }),
            new HandlerEntry(SchemeHosts.IMCHAT, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    String idChat = UriUtils.getQueryParam(uri, "id");
                    String domain = UriUtils.getQueryParam(uri, SchemeHosts.DOMAIN);
                    if (!TextUtils.isEmpty(idChat) && !TextUtils.isEmpty(domain)) {
                        // Slashes are stripped only when both values are present. For example, id
                        // "123/" and domain "1/" become "123" and "1", so the numeric parse below
                        // succeeds.
                        idChat = idChat.replace("/", "");
                        domain = domain.replace("/", "");
                    }
                    // This check runs again after stripping because a value made only of slashes,
                    // such as "/", becomes empty.
                    if (TextUtils.isEmpty(idChat) || TextUtils.isEmpty(domain)) {
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    int domainValue;
                    long idChatValue;
                    // Integer.valueOf and Long.valueOf throw NumberFormatException on non-digits
                    // or overflow, for example domain "abc" or an id above Long.MAX_VALUE. Both
                    // cases end with the same parameter-lost toast and false.
                    try {
                        domainValue = Integer.valueOf(domain);
                        idChatValue = Long.valueOf(idChat);
                    } catch (Exception e) {
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The result depends on the domain: openChatTarget returns false for any value
                    // other than 1, 2 and SchemeHosts.STUDY_SUBJECT_TYPE.
                    return openChatTarget(context, domainValue, idChatValue);
                }
            }),
            new HandlerEntry(SchemeHosts.ORDER_LIST, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // The index is switched to tab 3 before the order page is started, so both
                    // calls run in this order on every order-list link.
                    ActivityRouter.goIndexActivity(context, 3);
                    ActivityRouter.openOrderPage(context);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.APP_MAIN, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    ActivityRouter.goIndexActivity(context, 0);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.TAB_DISCOVERY, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    ActivityRouter.goIndexActivity(context, SchemeHosts.TAB_DISCOVERY_INDEX);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.MY_COUPON, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // 跳转到H5页面
                    String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/u/coupon/";
                    // The address is the configured ct_web_browser_url_v6 value with "m/u/coupon/"
                    // appended by plain concatenation. The configured value therefore has to end
                    // with a slash to give a well-formed path. The title passed is empty.
                    PersonalBrowserRouter.getInstance().startBrowserWithShare(context, "", url, false);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.TAB_DISCOVERY_COURSE, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // A missing search parameter counts as false. Android's
                    // getBooleanQueryParameter treats any value other than "false" or "0" as true,
                    // so search=1 also opens the search page.
                    boolean search = uri.getBooleanQueryParameter("search", false);
                    ActivityRouter.goIndexActivity(context, SchemeHosts.TAB_DISCOVERY_INDEX);
                    if (search) {
                        SearchRouterService searchRouterService =
                                ServiceLocator2.getInstance().getService(SearchRouterService.class);
                        // The search service is optional. When it is not registered, only the
                        // discovery tab is shown and the method still returns true.
                        if (searchRouterService != null) {
                            searchRouterService.openSearch(context, "", "", 0);
                        }
                    }
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.TAB_ADDRESSBOOK, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    ActivityRouter.goIndexActivity(context, 6);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.TAB_ME, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    ActivityRouter.goIndexActivity(context, SchemeHosts.TAB_ME_INDEX);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.TAB_SCHEDULE, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    ActivityRouter.goIndexActivity(context, SchemeHosts.TAB_SCHEDULE_INDEX);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.FEEDBACK, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // The uid and account name are read from the singletons at the moment the link
                    // is handled and passed straight to the feedback screen.
                    ActivityRouter.openFeedback(context, UserManager.getInstance().getCurrentUid(), AccountDataManager
                            .getInstance().getAccountName());
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.MAKE_FISSION_INVITATION_CARD, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // The value 3 is written under seller_create_invite_card_type before goFission
                    // is called, so it is stored by the time that screen starts.
                    PreferenceHelper.getInstance(context).putInt("seller_create_invite_card_type", 3);
                    ActivityRouter.goFission(context);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.MAKE_POSTER, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // Same pattern as the invitation card: the value 3 is written under
                    // seller_poster_make_card_type before goPoster is called.
                    PreferenceHelper.getInstance(context).putInt("seller_poster_make_card_type", 3);
                    ActivityRouter.goPoster(context);
                    return true;
                }
            }),
            new HandlerEntry(SchemeHosts.ACCOUNT_BIND, new SchemeProcessor() {
                @Override
                public boolean process(final Context context, final Uri uri, final boolean needLogin) {
                    // 如果未登录，则跳转登录页面
                    if (!UserManager.getInstance().hasLoginToken()) {
                        // Without a login token, only the login flow starts and the account page
                        // is not opened. True is returned in both branches.
                        UserManager.getInstance().login(context, false, null);
                        return true;
                    }
                    ActivityRouter.goMyAccount(context);
                    return true;
                }
            })
        );
    }

    /**
     * Parses the url and starts an ACTION_VIEW intent. If no installed activity handles it,
     * ActivityNotFoundException is caught and a browser_url_error toast is shown instead of
     * letting the exception escape.
     */
    private void openBrowser(final Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.createToastRes(context, R.string.browser_url_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the numeric domain. Domain 1 opens a personal chat using the User domain and
     * Chat category. Domain 2 opens a group. STUDY_SUBJECT_TYPE (4) starts StudyActivity. Any
     * other value returns false. For 1 and 2, a missing GroupJumper service means nothing opens,
     * yet true is still returned.
     */
    private boolean openChatTarget(Context context, int domainValue, long id) {
        boolean ret = true;
        switch (domainValue) {
            case 1:
                //个人消息
                GroupJumper groupJumper = ServiceLocator2.getInstance().getService(GroupJumper.class);
                if (groupJumper != null) {
                    groupJumper.jumpToChat(context, id, MessageVo.DOMAIN.User.getValue(),
                        MessageVo.CATEGORY.Chat.getValue());
                }
                break;
            case 2:
                //社群
                GroupJumper groupJumpService = ServiceLocator2.getInstance().getService(GroupJumper.class);
                if (groupJumpService != null) {
                    groupJumpService.jumpToGroup(context, id);
                }
                break;
            case SchemeHosts.STUDY_SUBJECT_TYPE:
                //学习消息
                Intent intent = new Intent();
                // The id is passed as the subject id, together with the Study domain and Study
                // category values that StudyActivity receives as extras.
                intent.putExtra("extra_subject_id", id);
                intent.putExtra("extra_subject_domain", MessageVo.DOMAIN.Study.getValue());
                intent.putExtra("extra_category", MessageVo.CATEGORY.Study.getValue());
                intent.setClass(context, StudyActivity.class);
                context.startActivity(intent);
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }
}
