/*
 * Connects the group live service key to the live fragment and to the shared flow state. Each
 * method that takes a fragment forwards only when that fragment is a GroupLiveFragment; otherwise
 * it does nothing and returns null or false. The flow methods read and write
 * LoginStateHolder.INSTANCE, turning a numeric status into a FlowModel, and pausing also mutes
 * remote audio through MediaServiceImpl. Listeners sit in a protected copy-on-write list that
 * subclasses iterate to send events.
 */
package app.proto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavivik.ralnotor.live.flow.FlowStatus;
import com.quavivik.ralnotor.live.flow.model.FlowModel;
import com.quavivik.ralnotor.module.tgroup.live.GroupComponentActivity;
import com.quavivik.ralnotor.module.tgroup.live.GroupLiveFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupLiveModuleImpl implements GroupOpenServiceKey {

    /**
     * Adding or removing copies the backing array, so a notify loop already running keeps its
     * snapshot. Duplicates are allowed: a listener added twice is notified twice, and one remove
     * drops only one copy.
     */
    protected List<GroupLiveListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public Fragment createFragment() {
        return new GroupLiveFragment();
    }

    @Override
    public String getGroupName(final Fragment fragment) {
        // A fragment of another type, or null, gives null, because instanceof is false for null.
        return fragment instanceof GroupLiveFragment ? ((GroupLiveFragment)fragment).getGroupName() : null;
    }

    @Override
    public void reloadWithBundle(final Fragment fragment, final Bundle argument) {
        if (fragment instanceof GroupLiveFragment) {
            ((GroupLiveFragment)fragment).reloadWithBundle(argument);
        }
    }

    @Override
    public boolean handleKeyDown(final Fragment fragment, final int keyCode, final KeyEvent event) {
        // Short-circuits: false means the event was not consumed, which includes the case where
        // the fragment is some other type.
        return fragment instanceof GroupLiveFragment && ((GroupLiveFragment)fragment).handleKeyDown(keyCode, event);
    }

    @Override
    public boolean handleTouchEvent(final Fragment fragment, final MotionEvent event) {
        return fragment instanceof GroupLiveFragment && ((GroupLiveFragment)fragment).handleTouchEvent(event);
    }

    @Override
    public void setLiveControl(final Fragment fragment, final LiveControl liveControl) {
        if (fragment instanceof GroupLiveFragment) {
            ((GroupLiveFragment)fragment).setLiveControl(liveControl);
        }
    }

    @Override
    public void setFullScreen(final Fragment fragment, final boolean isFullScreen) {
        if (fragment instanceof GroupLiveFragment) {
            ((GroupLiveFragment)fragment).onFullScreen(isFullScreen);
        }
    }


    @Override
    public void addListener(GroupLiveListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(GroupLiveListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void pauseLive(final Context context) {
        // Acts only when isValid(0L) is true. The paused FlowModel carries the holder's current
        // group id and no url.
        if (LoginStateHolder.INSTANCE.isValid(0L)) {
            MediaServiceImpl.INSTANCE.muteRemoteAudio(true);
            final FlowModel flowModel = new FlowModel();
            flowModel.setStatus(FlowStatus.PAUSE);
            flowModel.setGroupId(LoginStateHolder.INSTANCE.getCurrentGroupId());
            LoginStateHolder.INSTANCE.updateFlow(context, flowModel);
        }
    }

    @Override
    public void updateFlow(final Context context,
                           final long groupId,
                           final String url,
                           final int status) {
        final FlowModel flowModel = new FlowModel();
        flowModel.setGroupId(groupId);
        flowModel.setUrl(url);

        // Status 1 maps to LIVE, 2 to PAUSE, and any other value, for example 0 or -1, to UNKNOWN.
        // The url is stored as given, even when it is null.
        if (status == 1) {
            flowModel.setStatus(FlowStatus.LIVE);
        } else if (status == 2) {
            flowModel.setStatus(FlowStatus.PAUSE);
        } else {
            flowModel.setStatus(FlowStatus.UNKNOWN);
        }

        LoginStateHolder.INSTANCE.updateFlow(context, flowModel);
    }

    @Override
    public void resumeFlow() {
        LoginStateHolder.INSTANCE.resumeFlow();
    }

    @Override
    public void stopFlow() {
        // stopFlow and leaveFlow do the same thing: both clear the holder state.
        LoginStateHolder.INSTANCE.clear();
    }

    @Override
    public void leaveFlow() {
        LoginStateHolder.INSTANCE.clear();
    }

    @Override
    public boolean isFlowActive(long currentGroupId) {
        return LoginStateHolder.INSTANCE.isValid(currentGroupId);
    }

    @Override
    public long getCurrentGroupId() {
        return LoginStateHolder.INSTANCE.getCurrentGroupId();
    }

    @Override
    public void openLiveGroup(Context context) {
        // Starts the group screen only when the chat state service reports it is available;
        // otherwise the call is dropped without notice.
        if (ChatStateService.getInstance().isAvailable()) {
            GroupComponentActivity.start(context);
        }
    }
}
