package app.proto;

/**
 * One recommended content of the content page's list, with its 1-based place in the
 * recommendations.
 */
public class RecommendEntry extends ProgramEntry {

    private ContentResponse.ContentInfo2 info;
    private int index;

    public ContentResponse.ContentInfo2 getInfo() {
        return info;
    }

    public void setInfo(ContentResponse.ContentInfo2 info) {
        this.info = info;
    }

    public int getIndex() {
        return index;
    }

    /** The content the recommendations are for (their statistics source). */
    public String getSourceId() {
        return getVideoId();
    }

    /** The state of the content the recommendations are for (its live status). */
    public int getType() {
        return getLiveStatus();
    }

    /** The recommended content's teacher, 0 when it names none. */
    public long getTeacherId() {
        return info == null || info.getTeacher() == null ? 0 : info.getTeacher().getUserId();
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
