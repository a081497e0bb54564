package app.proto;

import com.quavivik.ralnotor.model.business.RatingTagInfo;

import java.util.List;

/**
 * Where the course rating stands for the lesson being watched: whether it has been rated, which
 * lesson a pending rating prompt is for, and the rating tags fetched once for the rating dialog.
 */
public class EvaluateStatusManager {
    private static final EvaluateStatusManager INSTANCE = new EvaluateStatusManager();

    private boolean evaluated;
    private boolean live;
    private boolean hang;
    private boolean recorded;
    private boolean pending;
    private String evaluateId;
    private List<RatingTagInfo> tags;

    public static EvaluateStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public void setEvaluateStatus(boolean evaluated) {
        this.evaluated = evaluated;
    }

    /** The lesson being watched is a live class. */
    public boolean isLive() {
        return live;
    }

    /** The live class is on hold. */
    public boolean isHang() {
        return hang;
    }

    /** The lesson being watched is a recording. */
    public boolean isRecorded() {
        return recorded;
    }

    /** A rating prompt waits to be shown for the lesson {@link #setEvaluateId} names. */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public List<RatingTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<RatingTagInfo> tags) {
        this.tags = tags;
    }

    /** Every tag a rating can choose from: the list {@link #setTags} keeps. */
    public List<RatingTagInfo> getAllTags() {
        return tags;
    }

    /** Which kind of lesson the rating is for: 0 none, 1 live, 2 a recording on hold. */
    private int mode;
    private boolean skipped;
    private long lastShowTime;
    private long timestamp;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHang(boolean hang) {
        this.hang = hang;
    }

    public boolean isPending() {
        return pending;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    /** The rating prompt was skipped by the user. */
    public boolean isSkipped() {
        return skipped;
    }

    /** When the rating entrance was last shown (ms; the content page's rating panel), 0 if never. */
    public long getLastShowTime() {
        return lastShowTime;
    }

    /** When the study of the content being rated started (ms; the content page loaded it), 0 if unknown. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The live room's rating state: the content rated, its score and the prompt already shown. */
    private String contentId;
    private int score;
    private String tag;
    private boolean evaluatePopped;
    private boolean enabled = true;
    private boolean dakaDone;
    private boolean rotationDisabled;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** The content the last rating entrance was opened for. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The rating prompt of the live class was shown once. */
    public boolean isEvaluatePopped() {
        return evaluatePopped;
    }

    public void setEvaluatePopped(boolean evaluatePopped) {
        this.evaluatePopped = evaluatePopped;
    }

    /** The default rating tags may be offered. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Today's check-in was done. */
    public boolean isDakaDone() {
        return dakaDone;
    }

    /** The room must keep its orientation. */
    public boolean isRotationDisabled() {
        return rotationDisabled;
    }

    public void setRotationDisabled(boolean disabled) {
        rotationDisabled = disabled;
    }

    /** The user reached the condition to rate the live class. */
    private boolean reachConditionInLive;

    public boolean isReachConditionInLive() {
        return reachConditionInLive;
    }

    /** The replay being watched (ContentPlayerFragment): its rating prompt's flags. */
    private int playPosition;
    /** 2 while a replay's rating is followed, 0 when none is. */
    private int evaluateState;
    private boolean inEvaluate;
    private boolean inRecorded;
    private boolean showEvaluate;
    private boolean pendingEvaluate;
    private boolean evaluateReady;
    private long evaluateTime;

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setEvaluateState(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public void setInEvaluate(boolean inEvaluate) {
        this.inEvaluate = inEvaluate;
    }

    /** The user already rated the replay. */
    public boolean isInRecorded() {
        return inRecorded;
    }

    public void setInRecorded(boolean inRecorded) {
        this.inRecorded = inRecorded;
    }

    public void setShowEvaluate(boolean showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    public void setPendingEvaluate(boolean pendingEvaluate) {
        this.pendingEvaluate = pendingEvaluate;
    }

    public void setEvaluateReady(boolean evaluateReady) {
        this.evaluateReady = evaluateReady;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /** The replay's rating is followed (the player set state 2) and no rating dialog is open. */
    public boolean isCanEvaluate() {
        return evaluateState == 2 && !inEvaluate;
    }

    /** The rating prompt is due and the user has not rated yet: playing on waits for it. */
    public boolean isNeedEvaluate() {
        return showEvaluate && !inRecorded;
    }
}
