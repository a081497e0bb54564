package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.quavivik.ralnotor.activity.MySettingActivity;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.module.message.ui.GroupDiscussListActivity;

/**
 * The live module's LiveRouter (registered by LiveModuleBridge.registerLiveRouter): opens the
 * tree's screens for the other modules. A context that is not an Activity starts a new task.
 */
public class LiveRouterImpl implements LiveRouter {

    /** The group list screen (GroupDiscussListActivity, group domain) with the caller's intent. */
    @Override
    public void openGroupList(Context context, Intent intent) {
        intent.setClass(context, GroupDiscussListActivity.class);
        if (!intent.hasExtra("extra_subject_domain")) {
            intent.putExtra("extra_subject_domain", MessageVo.DOMAIN.Group.getValue());
        }
        start(context, intent);
    }

    /**
     * The home screen at the tab (a negative tab keeps its current one). IndexActivity is
     * singleTask, so the screens above it close whether or not clearTop is asked.
     */
    @Override
    public void navigate(Context context, int tab, boolean clearTop) {
        ActivityRouter.goIndexActivity(context, tab);
    }

    /** The feedback screen, as the settings' feedback entry opens it (setting_responseclick). */
    @Override
    public void openHome(Context context) {
        ActivityRouter.openFeedback(context, UserManager.getInstance().getCurrentUid(),
                AccountDataManager.getInstance().getAccountName());
    }

    @Override
    public void openNetworkSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** The settings screen that holds the Wi-Fi-only download switch and the download location. */
    @Override
    public void openDownloadSetting(Context context) {
        start(context, new Intent(context, MySettingActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
