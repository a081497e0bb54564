/*
 * Opens promoter pages in the in-app browser. Two of the URLs are built by appending a fixed
 * relative path to the configured base URL, while the charge tip URL is read whole from
 * configuration.
 */
package app.proto;

import android.content.Context;

public class PromoterWebNavigator {
    public static final String CONTACT_PATH = "m/distribution/promoter/contact/";

    public static final String INVITE_PATH = "m/distribution/manage/invite/";

    public static void openContactPage(Context context, long userId) {
        String baseUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6");
        // The path has no leading slash, so the base must end with "/". The user id goes last, so
        // id 42 gives a URL ending in "promoter/contact/42".
        String url = baseUrl + CONTACT_PATH + userId;
        BrowserLauncher.getInstance().openUrl(context, "", url, false);
    }

    public static void openInvitePage(Context context) {
        String baseUrl = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6");
        String url = baseUrl + INVITE_PATH;
        BrowserLauncher.getInstance().openUrl(context, "", url, false);
    }

    public static void openChargeTip(Context context) {
        String chargeTipUrl = AppConfig2.getInstance().getConfig("ct_config_create_charge_tip");
        BrowserLauncher.getInstance().openUrl(context, "", chargeTipUrl, false);
    }
}
