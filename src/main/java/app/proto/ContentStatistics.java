package app.proto;

import android.content.Context;

/**
 * The older content page's statistics events (BiEventBuilder; TrackUtils has those of the newer
 * one): the live state it was opened in, the programme's contents shown, the recommendations and
 * their notice, and the programme panel's clicks.
 */
public final class ContentStatistics {

    private ContentStatistics() {
    }

    public static void trackLive(Context context, String liveStatusDesc, int userId, String contentId) {
        BiEventBuilder.getInstance().begin(context, "program_detail_show")
                .addParam("status", liveStatusDesc)
                .addParam("userid", String.valueOf(userId))
                .addParam("programid", contentId)
                .commit();
    }

    public static void trackNotice(Context context, String title, String content) {
        BiEventBuilder.getInstance().begin(context, "program_recommend_notice")
                .addParam("title", title)
                .addParam("content", content)
                .commit();
    }

    /** The programme's contents shown with the content: how many, and the content's state. */
    public static void track(Context context, long seriesId, String contentId, int createUserId,
                             String liveStatusType, int count, String chargeType) {
        BiEventBuilder.getInstance().begin(context, "program_series_show")
                .addParam("seriesid", String.valueOf(seriesId))
                .addParam("programid", contentId)
                .addParam("authorid", String.valueOf(createUserId))
                .addParam("status", liveStatusType)
                .addParam("count", String.valueOf(count))
                .addParam("charge", chargeType)
                .commit();
    }

    /** A recommendation block (or its title) shown for a content. */
    public static void trackExposure(Context context, String sourceId, String pageType, String name, String attrs) {
        BiEventBuilder.getInstance().begin(context, "program_recommend_show")
                .addParam("programid", sourceId)
                .addParam("status", pageType)
                .addParam("tab", name)
                .addParam("properties", attrs)
                .commit();
    }

    /** A recommended content opened: its type, place and teacher. */
    public static void trackContentClick(Context context, String sourceId, String pageType, String label, String contentId,
                                         int serialNo, long teacherId, String tagText) {
        BiEventBuilder.getInstance().begin(context, "program_recommend_click")
                .addParam("programid", sourceId)
                .addParam("status", pageType)
                .addParam("type", label)
                .addParam("contentid", contentId)
                .addParam("index", serialNo)
                .addParam("teacherid", teacherId)
                .addParam("contentlabel", tagText)
                .commit();
    }

    /** A content of the programme panel opened. */
    public static void trackChildClick(Context context, String contentId, String liveStatusDesc, String seriesId, String groupId) {
        BiEventBuilder.getInstance().begin(context, "program_series_video_click")
                .addParam("programid", contentId)
                .addParam("statusdesc", liveStatusDesc)
                .addParam("seriesid", seriesId)
                .addParam("groupid", groupId)
                .commit();
    }
}
