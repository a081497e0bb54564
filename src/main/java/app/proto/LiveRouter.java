package app.proto;

import android.content.Context;
import android.content.Intent;

/**
 * The screens other modules open through the live module (ServiceLocator2 key, registered by
 * LiveModuleBridge as LiveRouterImpl; callers check for null).
 */
public interface LiveRouter {

    /**
     * The list of the user's groups, started with the caller's intent (the address book's group
     * row, the school build's "my groups" row, GroupSettingFragment with CLEAR_TOP).
     */
    void openGroupList(Context context, Intent intent);

    /**
     * The home screen at this tab (CourseSubscribeFragment's "see courses" button asks for tab 1,
     * the discovery tab, with clearTop true; closing live screens pass -1, the current tab).
     */
    void navigate(Context context, int tab, boolean clearTop);

    /**
     * The feedback screen: EvaluateRatingImpl2.init, which the rating dialog's feedback link of a
     * low score calls, reports setting_responseclick (the settings' feedback click) and opens it.
     */
    void openHome(Context context);

    /** Opens the system's network settings (the download lists' Wi-Fi-only dialog). */
    void openNetworkSettings(Context context);

    /** Opens the app's download settings (the catalogue's Wi-Fi-only dialog). */
    void openDownloadSetting(Context context);
}
