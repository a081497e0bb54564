package app.proto;

import com.quavivik.ralnotor.model.business.AppEvaluationInfo;
import com.quavivik.ralnotor.model.business.LiveHotInfoVo;
import com.quavivik.ralnotor.model.business.UserDotStatusVo;
import com.quavivik.ralnotor.model.personal.FullFocusVo;

/**
 * Process-wide store of the app state shared between screens and modules: whether the account was
 * kicked off (the index screen refuses to open then), the live-page icon and app-rating configs
 * from the server, the user's red-dot status and the focus data of the current user.
 */
public class AtMentionManager {
    private static final AtMentionManager INSTANCE = new AtMentionManager();

    private boolean kickOff;
    private LiveHotInfoVo liveHotInfo;
    private AppEvaluationInfo appEvaluationInfo;
    private UserDotStatusVo userDotStatus;
    private FullFocusVo fullFocus;

    public static AtMentionManager getInstance() {
        return INSTANCE;
    }

    public boolean isKickOff() {
        return kickOff;
    }

    public LiveHotInfoVo getLiveHotInfo() {
        return liveHotInfo;
    }

    public void setLiveHotInfo(LiveHotInfoVo liveHotInfo) {
        this.liveHotInfo = liveHotInfo;
    }

    public AppEvaluationInfo getAppEvaluationInfo() {
        return appEvaluationInfo;
    }

    public void setAppEvaluationInfo(AppEvaluationInfo appEvaluationInfo) {
        this.appEvaluationInfo = appEvaluationInfo;
    }

    public UserDotStatusVo getUserDotStatus() {
        return userDotStatus;
    }

    public void setUserDotStatus(UserDotStatusVo userDotStatus) {
        this.userDotStatus = userDotStatus;
    }

    public FullFocusVo getFullFocus() {
        return fullFocus;
    }

    public void setFullFocus(FullFocusVo fullFocus) {
        this.fullFocus = fullFocus;
    }
}
