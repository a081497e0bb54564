/*
 * Builds the statistics events of the content pages. Each tracking method opens one BiEventBuilder
 * event by name, chains its parameters and commits it. The helpers at the top turn numbers and
 * flags into the strings the events carry, and source maps a null recommend source to UNKNOWN's
 * value. The class keeps no state: every method is static and sends exactly one event per call.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendSourceType;

/**
 * The content pages' statistics: each call sends one event through BiEventBuilder, named after
 * what was shown or clicked, with the ids and states of the row as its parameters.
 */
public class TrackUtils {

    /** A number as the events carry it. */
    public static String toStatValue(int value) {
        // Plain decimal text, e.g. 10 gives "10".
        return String.valueOf(value);
    }

    /** A flag as the events carry it: "1" or "0". */
    public static String toStatValue(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Forwards to toStatValue, so both names give the same text, e.g. valueText(7) is "7".
     */
    public static String valueText(int value) {
        return toStatValue(value);
    }

    /**
     * Same as toStatValue(boolean): valueText(true) is "1".
     */
    public static String valueText(boolean value) {
        return toStatValue(value);
    }

    /** A live status as the events name it: 0 announce, 10 live, 11 review. */
    public static String getContentTypeName(int liveStatus) {
        // Unknown statuses are not dropped but sent as their number, e.g. 3 gives "3", while 11
        // gives "review".
        switch (liveStatus) {
            case 0:
                return "announce";
            case 10:
                return "live";
            case 11:
                return "review";
            default:
                return String.valueOf(liveStatus);
        }
    }

    public static String formatCount(int count) {
        // No grouping or abbreviation: 12345 gives "12345".
        return String.valueOf(count);
    }

    private static String source(ProgramRecommendSourceType source) {
        // A null source is sent as UNKNOWN's value, so the source parameter is present on every
        // event that carries it.
        return source == null ? ProgramRecommendSourceType.UNKNOWN.getValue() : source.getValue();
    }

    public static void trackPurchase(Context context, String programId, int groupId, int userId) {
        // The ids go to addParam as ints, with no formatting here.
        BiEventBuilder.getInstance().begin(context, "program_purchase")
                .addParam("programid", programId).addParam("groupid", groupId).addParam("userid", userId).commit();
    }

    public static void trackEvent(Context context, String event, int userId, String from, int groupId) {
        // The caller supplies the event name, so one method serves several events, all with the
        // parameters userid, from and groupid.
        BiEventBuilder.getInstance().begin(context, event)
                .addParam("userid", userId).addParam("from", from).addParam("groupid", groupId).commit();
    }

    public static void reportExposure(Context context, String programId, String userId, String status, String charge) {
        // The show and click events of a summary carry the same four parameters, so the two can be
        // matched by programid.
        BiEventBuilder.getInstance().begin(context, "program_summary_show").addParam("programid", programId)
                .addParam("userid", userId).addParam("status", status).addParam("charge", charge).commit();
    }

    public static void reportClick(Context context, String programId, String userId, String status, String charge) {
        BiEventBuilder.getInstance().begin(context, "program_summary_click").addParam("programid", programId)
                .addParam("userid", userId).addParam("status", status).addParam("charge", charge).commit();
    }

    public static void reportTagShow(Context context, String programId, String status, String tagName, String extra,
                                     ProgramRecommendSourceType source) {
        // extra is sent as given; the source goes through source(), so null becomes UNKNOWN.
        BiEventBuilder.getInstance().begin(context, "program_tag_show").addParam("programid", programId)
                .addParam("status", status).addParam("tag", tagName).addParam("extra", extra)
                .addParam("source", source(source)).commit();
    }

    public static void trackGroupExposure(Context context, String programId, String groupId, String category, String type) {
        // groupId and category arrive here as text, while the click event below takes them as long
        // and int; each goes into the event as it was passed.
        BiEventBuilder.getInstance().begin(context, "program_group_show").addParam("programid", programId)
                .addParam("groupid", groupId).addParam("category", category).addParam("type", type).commit();
    }

    public static void trackGroupClick(Context context, String programId, long groupId, int category, String type) {
        BiEventBuilder.getInstance().begin(context, "program_group_click").addParam("programid", programId)
                .addParam("groupid", groupId).addParam("category", category).addParam("type", type).commit();
    }

    public static void trackGroupJoinClick(Context context, String programId, long groupId, int charge, String type) {
        // charge is an int here, while the summary events take it as text.
        BiEventBuilder.getInstance().begin(context, "program_group_join").addParam("programid", programId)
                .addParam("groupid", groupId).addParam("charge", charge).addParam("type", type).commit();
    }

    public static void trackGroupEnter(Context context, String programId, int groupId, int userId) {
        // Entering a group carries the user id, unlike the group show and click events.
        BiEventBuilder.getInstance().begin(context, "program_group_enter").addParam("programid", programId)
                .addParam("groupid", groupId).addParam("userid", userId).commit();
    }

    public static void trackRatingExposure(Context context, String programId, String contentId, String source, String type) {
        // The source here is free text, not a ProgramRecommendSourceType, so no UNKNOWN default
        // applies.
        BiEventBuilder.getInstance().begin(context, "program_rating_show").addParam("programid", programId)
                .addParam("contentid", contentId).addParam("source", source).addParam("type", type).commit();
    }

    public static void trackExposure(Context context, String programId) {
        // A banner event carries only the program id; the click below has the same shape.
        BiEventBuilder.getInstance().begin(context, "program_banner_show").addParam("programid", programId).commit();
    }

    public static void trackClick(Context context, String programId) {
        BiEventBuilder.getInstance().begin(context, "program_banner_click").addParam("programid", programId).commit();
    }

    public static void trackExposure(Context context, String groupId, String contentId) {
        // Shares the name "program_recommend_show" with trackRecommendExposure but carries groupid
        // and contentid; only the parameters tell the two apart.
        BiEventBuilder.getInstance().begin(context, "program_recommend_show").addParam("groupid", groupId)
                .addParam("contentid", contentId).commit();
    }

    public static void trackClick(Context context, String groupId, String contentId) {
        // Shares "program_recommend_click" with trackRecommendClick; only the parameters tell them
        // apart.
        BiEventBuilder.getInstance().begin(context, "program_recommend_click").addParam("groupid", groupId)
                .addParam("contentid", contentId).commit();
    }

    public static void trackRecommendExposure(Context context, String programId, String status, String tab, String properties,
                                              ProgramRecommendSourceType source) {
        // tab and properties are sent as given, and the source is mapped through source().
        BiEventBuilder.getInstance().begin(context, "program_recommend_show").addParam("programid", programId)
                .addParam("status", status).addParam("tab", tab).addParam("properties", properties)
                .addParam("source", source(source)).commit();
    }

    public static void trackRecommendClick(Context context, String programId, String status, String type, String contentId,
                                           int index, String category, ProgramRecommendSourceType source) {
        // index is the clicked row's position as the caller counts it; type and category describe
        // that row.
        BiEventBuilder.getInstance().begin(context, "program_recommend_click").addParam("programid", programId)
                .addParam("status", status).addParam("type", type).addParam("contentid", contentId)
                .addParam("index", index).addParam("category", category).addParam("source", source(source)).commit();
    }

    public static void trackProgramShow(Context context, String programId, String seriesId, String charge, String status,
                                        String subscribed) {
        // subscribed is text, so the caller decides how the flag is written, for example with
        // toStatValue.
        BiEventBuilder.getInstance().begin(context, "program_series_show").addParam("programid", programId)
                .addParam("seriesid", seriesId).addParam("charge", charge).addParam("status", status)
                .addParam("subscribed", subscribed).commit();
    }

    public static void trackSeriesClick(Context context, long seriesId) {
        // A series click carries only the series id, as a long.
        BiEventBuilder.getInstance().begin(context, "program_series_click").addParam("seriesid", seriesId).commit();
    }

    public static void trackSeriesShow(Context context, long seriesId, String programId, long userId, String status, String charge) {
        // The series list event adds the program, user, status and charge to the series id.
        BiEventBuilder.getInstance().begin(context, "program_series_list_show").addParam("seriesid", seriesId)
                .addParam("programid", programId).addParam("userid", userId).addParam("status", status)
                .addParam("charge", charge).commit();
    }

    public static void trackSeriesVideoClick(Context context, long seriesId, String programId, long userId, String statusDesc,
                                             String liveStatus, int index, int offset, String charge) {
        // Both statusdesc and status are sent: status takes the liveStatus text, and offset goes
        // alongside the row index.
        BiEventBuilder.getInstance().begin(context, "program_series_video_click").addParam("seriesid", seriesId)
                .addParam("programid", programId).addParam("userid", userId).addParam("statusdesc", statusDesc)
                .addParam("status", liveStatus).addParam("index", index).addParam("offset", offset)
                .addParam("charge", charge).commit();
    }

    public static void trackSubscribeChange(Context context, String seriesId, int index, int userId) {
        // seriesId is text here, while the other series events take it as a long.
        BiEventBuilder.getInstance().begin(context, "program_series_subscribe").addParam("seriesid", seriesId)
                .addParam("index", index).addParam("userid", userId).commit();
    }

    /** A downloaded content played offline. */
    public static void trackOfflinePlay(Context context, int userId, String programId) {
        // Parameters in order: userid, then programid.
        BiEventBuilder.getInstance().begin(context, "program_offline_play").addParam("userid", userId)
                .addParam("programid", programId).commit();
    }

    /** The next (or previous) content plays: type manual or auto, auto "yes" while in the foreground. */
    public static void trackPlay(Context context, String programId, long groupId, long watchGroupId, String type,
                                 String auto, String fromList) {
        // groupid and watchgroupid are both sent as longs; type, auto and fromlist as text.
        BiEventBuilder.getInstance().begin(context, "program_play_next").addParam("programid", programId)
                .addParam("groupid", groupId).addParam("watchgroupid", watchGroupId).addParam("type", type)
                .addParam("auto", auto).addParam("fromlist", fromList).commit();
    }

    /** The rating dialog of a replay was closed. */
    public static void trackReviewDone(Context context) {
        // Carries no parameters; the event name alone marks the close.
        BiEventBuilder.getInstance().begin(context, "program_rating_done").commit();
    }

    /** The rating dialog of a replay was opened. */
    public static void trackEvaluate(Context context, String programId, String userId, String charge, String status) {
        // The same programid, userid, charge and status parameters as the summary events, in a
        // different order.
        BiEventBuilder.getInstance().begin(context, "program_rating_click").addParam("programid", programId)
                .addParam("userid", userId).addParam("charge", charge).addParam("status", status).commit();
    }
}
