package app.proto;

import com.quavivik.ralnotor.model.business.AppEvaluationInfo;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.LiveHotInfoVo;
import com.quavivik.ralnotor.model.business.MessageVo;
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

    /**
     * Marks the conversation as holding a message that mentions the current user (atType 1) or
     * everyone (3), for the conversation list.
     */
    public void record(int category, int subjectDomain, long subjectId, long serverMsgId, int atType) {
        ConversationVo conversation = ConversationStore.getInstance().getConversation(category, subjectDomain, subjectId);
        if (conversation == null) {
            conversation = new ConversationVo();
            conversation.setCategory(MessageVo.CATEGORY.fromValue(category));
            conversation.setSubjectDomain(MessageVo.DOMAIN.fromValue(subjectDomain));
            conversation.setSubjectId(subjectId);
        }
        conversation.setAtMsgType(atType);
        ConversationStore.getInstance().saveConversation(conversation);
    }

    /** True while the app-rating page is open, so the home screen doesn't open a second one. */
    public boolean isEvaluationPending() {
        return evaluationPending;
    }

    public void setEvaluationPending(boolean evaluationPending) {
        this.evaluationPending = evaluationPending;
    }

    private boolean evaluationPending;

    /** The hot words of the search screens, as last received. */
    public void save(com.quavivik.ralnotor.model.search.HotWordData hotWordData) {
        this.hotWordData = hotWordData;
    }

    private com.quavivik.ralnotor.model.search.HotWordData hotWordData;

    public com.quavivik.ralnotor.model.search.HotWordData getHotWordData() {
        return hotWordData;
    }

    /** True while the group and discussion list screen is open. */
    public void setActive(boolean active) {
        this.active = active;
    }

    private boolean active;

    /** Nothing in the tree records how the app was opened, so both read false. */
    private boolean homeMode;
    private boolean chatMode;

    /** The app was opened on its home screen (a screen leaving a group goes back there). */
    public boolean isHomeMode() {
        return homeMode;
    }

    /** The app was opened on its chat list. */
    public boolean isChatMode() {
        return chatMode;
    }

    /** True while the group member picker for an @ mention is open (GroupAtActivity). */
    private boolean showing;
    /** The orientation of the screen that opened the picker, restored while it shows. */
    private int savedOrientation;

    public void setShowing(boolean showing, int savedOrientation) {
        this.showing = showing;
        this.savedOrientation = savedOrientation;
    }

    public boolean isShowing() {
        return showing;
    }

    public int getSavedOrientation() {
        return savedOrientation;
    }
}
