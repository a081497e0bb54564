package app.proto;

/**
 * A section title of the content page's list ("evaluation", "recommended").
 */
public class TagEntry extends ProgramEntry {

    private final String title;

    public TagEntry(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The content the section belongs to (its statistics source). */
    public String getSourceId() {
        return getVideoId();
    }

    /** The state of the content the section belongs to (its live status). */
    public int getType() {
        return getLiveStatus();
    }
}
