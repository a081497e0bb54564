/*
 * Opens group web pages in the in-app browser. Each method appends a path to the configured
 * ct_web_browser_url_v6 base, fills the group id into the %s placeholder with String.format, and
 * passes a localized title to BrowserLauncher.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.group.R;

/**
 * web导航类
 */
public class GroupWebNavigator {
    private static final String TAG = GroupWebNavigator.class.getSimpleName();

    /**
     * 打开加群 ，变成班群页面
     */
    public static void openGroupInfoPage(Context mContext, long groupId) {
        // The base is joined with no separator, so a base ending in '/' and id 42 give base +
        // "m/group/42".
        String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/group/" + "%s";
        String groupInfoUrl = String.format(url, groupId);
        BrowserLauncher.getInstance().openUrl(mContext, mContext.getString(R.string.cc_group_title_information), groupInfoUrl);
    }

    /**
     * 打开班群设置
     */
    public static void openGroupSettingPage(Context mContext, long groupId) {
        // The id fills %s before "/config", so id 42 gives base + "app/g/42/config".
        String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "app/g/" + "%s/config";
        String groupSettingUrl = String.format(url, groupId);
        BrowserLauncher.getInstance().openUrlWithOptions(mContext, mContext.getString(R.string.cc_group_setting), groupSettingUrl, false);
    }

}
