package app.proto;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;

/**
 * Tells the screens about group changes made by GroupManagerImpl: group notifications go out
 * through the group notify proxy (publishNotify to the screens of that group, publishNotifyToUi to
 * the screens of every group); the refresh calls tell this notifier's observers which list to
 * reload (one of the REFRESH_ values); dialogs show on the top activity.
 */
public class GroupUiNotifier extends ChangeNotifier {

    public static final int REFRESH_GROUP_LIST = 1;
    public static final int REFRESH_GROUP_VIEW = 2;
    public static final int REFRESH_GROUP_USERS = 3;
    public static final int REFRESH_MESSAGE_VIEW = 4;

    private static final GroupUiNotifier INSTANCE = new GroupUiNotifier();

    public static GroupUiNotifier getInstance() {
        return INSTANCE;
    }

    public void publishNotify(GroupNotifyInfo info) {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onGroupNotifyD(info);
    }

    public void publishNotifyToUi(GroupNotifyInfo info) {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onGroupNotifyC(info);
    }

    public void refreshGroupList() {
        notifyObservers(REFRESH_GROUP_LIST);
    }

    public void refreshGroupView() {
        notifyObservers(REFRESH_GROUP_VIEW);
    }

    public void refreshGroupUsers() {
        notifyObservers(REFRESH_GROUP_USERS);
    }

    public void refreshMessageView() {
        notifyObservers(REFRESH_MESSAGE_VIEW);
    }

    /**
     * A message with one button that closes it, on the main thread; nothing shows when no activity
     * is alive.
     */
    public void showDialog(final String message, final String button) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ForegroundChecker.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
                }
            }
        });
    }
}
