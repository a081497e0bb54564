/*
 * Declares navigation entry points only. The content openers each extend the plain openContent:
 * one adds a tab position, one a series and one a course status, and two add a series together
 * with a status or a source. The three edit openers take the caller's Activity and a requestCode
 * instead of a Context.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

/**
 * Opens content and programme pages for other modules; AppNavigator is registered in ServiceLocator2.
 */
public interface ChatService {

    void openContent(Context context, String content);

    void openContentAtTab(Context context, String content, int tabPosition);

    void openContentInSeries(Context context, String content, String series);

    void openContentWithStatus(Context context, String content, int courseStatus);

    void openContentInSeriesWithStatus(Context context, String content, String seriesId, int courseStatus);

    /**
     * The only opener that takes a source, and it takes it together with a seriesId.
     */
    void openContentWithSource(Context context, String content, String seriesId, String source);

    /**
     * Programmes are opened here by a long id, but openProgramEdit and openProgramDetail take the
     * String contend_id.
     */
    void openProgramme(Context context, long programmeId);

    void openProgramEdit(Activity activity, String contend_id, int requestCode);

    void openProgramDetail(Context context, String contend_id);

    void openProgrammeNameEdit(Activity activity, long programmeId, String programmeName, int requestCode);

    void openProgrammeDescEdit(Activity activity, long programmeId, String description, int requestCode);

    void openMySubscribe(Context context);

    void openMySubscribeAt(Context context, int pageIndex);

    void openStudyRecord(Context context);

    void openStudyRecordAt(Context context, int recordType);

    void openGroupRecommend(Context context, long groupId);

    /** Shares a content's rating (EvaluateRatingImpl2.shareRating, course content only). */
    void sendRatingMessage(Context context, String contentId);
}
