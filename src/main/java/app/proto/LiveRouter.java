package app.proto;

import android.content.Context;
import android.content.Intent;

/**
 * The live module's screens as other modules open them (ServiceLocator2 key; callers check for
 * null while the live module registers none).
 */
public interface LiveRouter {

    /**
     * The list of the user's groups, started with the caller's intent.
     */
    void openGroupList(Context context, Intent intent);

    /**
     * The live module's course page at this tab (CourseSubscribeFragment's "see courses" button
     * asks for tab 1, with clearTop true).
     */
    void navigate(Context context, int tab, boolean clearTop);

    /**
     * The live module's home page (EvaluateRatingImpl2.init opens it once the rating module starts).
     */
    void openHome(Context context);

    /** Opens the system's network settings (the download lists' Wi-Fi-only dialog). */
    void openNetworkSettings(Context context);

    /** Opens the app's download settings (the catalogue's Wi-Fi-only dialog). */
    void openDownloadSetting(Context context);
}
