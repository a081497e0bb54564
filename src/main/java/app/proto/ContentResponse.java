/*
 * Holds the recommendation response as plain data: a list of recommended contents plus an optional
 * notice, and each content carries its teacher. The classes have only getters, so their fields are
 * filled by reflection-based deserialization or keep Java defaults. Each nested class is
 * Serializable too, so the whole tree can be written with Java serialization as one object graph.
 */
package app.proto;

import java.io.Serializable;
import java.util.List;

/**
 * The recommendations of a content (find/v1.1/video/{id}/recommend-itemlist): the recommended
 * contents and an optional notice shown with them.
 */
public class ContentResponse implements Serializable {

    /**
     * Stays null unless deserialization sets it, so callers should check it before iterating.
     */
    private List<ContentInfo2> items;
    private Notice notice;

    public List<ContentInfo2> getItems() {
        return items;
    }

    public Notice getNotice() {
        return notice;
    }

    /** A notice over the recommendations. */
    public static class Notice implements Serializable {
        /**
         * Defaults to false when the flag is not set.
         */
        private boolean show;
        private String title;
        private String content;

        public boolean isShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One recommended content: its type (IT01 a replay, IT02 a programme, IT06 a micro-lesson),
     * title, cover, counts and teacher.
     */
    public static class ContentInfo2 implements Serializable {
        private long id;
        /**
         * Kept as the raw type code string, so it is compared with the codes rather than parsed.
         */
        private String contentType;
        private String title;
        private String coverUrl;
        private String desc;
        private String tagText;
        /**
         * The counts default to 0 when they are not set, so a missing count reads as zero.
         */
        private int itemCount;
        private int playCount;
        private int studyCount;
        private int subscribeCount;
        /**
         * May be null when it is not set; getTeacher returns it as it is.
         */
        private ContentTeacher teacher;

        public long getId() {
            return id;
        }

        public String getContentType() {
            return contentType;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getTagText() {
            return tagText;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public ContentTeacher getTeacher() {
            return teacher;
        }

        /** The teacher of a recommended content. */
        public static class ContentTeacher implements Serializable {
            private long userId;
            private String name;
            /**
             * Kept apart from name, and the choice of which one to show is left to the caller.
             */
            private String displayName;

            public long getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getDisplayName() {
                return displayName;
            }
        }
    }
}
