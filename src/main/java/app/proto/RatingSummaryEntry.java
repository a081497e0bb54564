package app.proto;

import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.RichTextVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.model.content.TaskInfoVo;

/**
 * The head block of the content page's list: the content's title, state and counts, its rating
 * summary, intro, homework and exercise, read from its program info; the play count and the
 * watched progress follow the player.
 */
public class RatingSummaryEntry extends ProgramEntry {

    private ProgramInfoVo programInfo = new ProgramInfoVo();
    private RatingVo rating;
    private int playCount;
    private int progress;

    public void setProgramInfo(ProgramInfoVo programInfo) {
        this.programInfo = programInfo;
        this.playCount = programInfo.getPlayCount();
    }

    public void setRating(RatingVo rating) {
        this.rating = rating;
    }

    public RatingVo getRatingInfo() {
        return rating;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    /** The content's live status: 0 a forecast, 10 live, 11 a replay. */
    public int getType() {
        return programInfo.getLiveStatus();
    }

    /** The review status (21 a public replay). */
    public int getProgramType() {
        return programInfo.getReviewStatus();
    }

    public String getTitle() {
        return programInfo.getVideoName();
    }

    public String getContentId() {
        return programInfo.getVideoId();
    }

    /** The id the content's statistics are reported under: its group. */
    public int getStatId() {
        return getGroupId();
    }

    public String getStartTime() {
        return programInfo.getForecastStartDate();
    }

    /** The end of the forecast window (the forecast tag shows while it is still ahead). */
    public String getTimeZone() {
        return programInfo.getForecastEndDate();
    }

    public String getLiveStartTime() {
        return programInfo.getLiveStartDate();
    }

    /** Hidden counts are those of a charged group's content. */
    public boolean isHidden() {
        return isCharge();
    }

    public int getReverseCount() {
        return programInfo.getReserveCount();
    }

    public int getLiveCount() {
        return programInfo.getLiveNum();
    }

    /** The permission setting (4 a free trial). */
    public int getSourceType() {
        return programInfo.getPermissionSetting();
    }

    public long getHomeworkId() {
        return programInfo.getExerciseId();
    }

    public String getHomeworkName() {
        return programInfo.getExerciseName();
    }

    public TaskInfoVo getExercise() {
        return programInfo.getTaskInfo();
    }

    public TaskInfoVo getTaskInfo() {
        return programInfo.getTaskInfo();
    }

    public RichTextVo getIntro() {
        return programInfo.getIntro();
    }
}
