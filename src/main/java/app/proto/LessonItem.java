/*
 * Leaf row for one lesson, holding its id, position, duration, name, url, finished flag and a
 * RatingLimitedModel payload. As an adapter group it is not expandable and reports zero children.
 * getChildAt returns getLesson's null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class LessonItem extends BaseLessonGroup {

    private long lessonId;
    /**
     * Separate from getChildAt's position parameter, which shadows this field inside that method.
     */
    private int position;
    private int duration;
    private String name;
    private String url;
    private boolean finished;
    private RatingLimitedModel payload;

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public RatingLimitedModel getPayload() {
        return payload;
    }

    public void setPayload(RatingLimitedModel payload) {
        this.payload = payload;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    /**
     * Always null; a lesson row carries its data in its own fields, not as a child.
     */
    public LessonInfoVo getLesson(int position) {
        return null;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
