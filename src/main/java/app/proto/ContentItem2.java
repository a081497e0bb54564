package app.proto;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;

import java.util.LinkedList;

/**
 * One tile of the room's content list. A video tile holds one user's video; the course tile holds
 * every open course content (desktop, file, relay video, whiteboard, PPT) and shows the one of the
 * selected type, else the latest opened. Two tiles are equal when they show equal contents.
 */
public class ContentItem2 {

    private final LinkedList<ContentInfo> contents = new LinkedList<>();
    private ContentInfo content;

    public ContentItem2(ContentInfo content) {
        if (content != null) {
            contents.add(content);
        }
        this.content = content;
    }

    /** The content shown, or null once the last one was removed. */
    public ContentInfo getContent() {
        return content;
    }

    /** Shows the held content of the given type and returns it; null when none is held. */
    public ContentInfo getContent(ContentInfo.Type type) {
        for (ContentInfo info : contents) {
            if (info.type == type) {
                content = info;
                return info;
            }
        }
        return null;
    }

    /** The course tile stands in the sequence for uid 0, whichever user opened its content. */
    public boolean isPlaceholder() {
        return content != null && content.isCourse();
    }

    /** Adds or replaces a course content and picks the one of the selected type to show. */
    public void update(ContentInfo info, ContentInfo.Type selectedType) {
        contents.remove(info);
        contents.addLast(info);
        pick(selectedType);
    }

    /** Removes a course content; the latest opened one left is shown. */
    public void remove(ContentInfo info) {
        contents.remove(info);
        pick(null);
    }

    public void release() {
        contents.clear();
        content = null;
    }

    private void pick(ContentInfo.Type selectedType) {
        content = contents.isEmpty() ? null : contents.getLast();
        if (selectedType != null) {
            for (ContentInfo info : contents) {
                if (info.type == selectedType) {
                    content = info;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentItem2)) {
            return false;
        }
        ContentInfo other = ((ContentItem2) o).content;
        return content == null ? other == null : content.equals(other);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.type == null ? 0 : content.type.hashCode();
    }
}
