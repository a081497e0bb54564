/*
 * A plain mutable holder for a media item's descriptive fields, read and written through matching
 * getter and setter pairs with no checks, so each field stays null (or 0 for timestamp) until it
 * is set.
 */
package app.proto;

public class ChannelMediaInfo {

    private String author;
    private String title;
    private String url;
    private String source;
    private String summary;
    private long timestamp;
    private String path;
    /**
     * setTags and setImages keep the caller's array reference itself. Later changes to that array
     * therefore show through getTags and getImages, and callers of the getters can change the
     * stored contents.
     */
    private String[] tags;
    private String[] images;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}
