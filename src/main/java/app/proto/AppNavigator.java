/*
 * Implements ChatService by turning each navigation request into an activity start. Every content
 * request ends in ContentActivity.launch, with fixed defaults for the arguments it does not set.
 * Programme, subscription, study record and group screens use their own start helpers, while the
 * edit and detail screens build Intents directly. The three edit screens are started for a result,
 * and then ActivityNavigator.closeActivity is called on the caller. No state is kept between
 * calls.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.ralnotor.content.ui.GroupRecommendActivity;
import com.quavivik.ralnotor.content.ui.MySubscribeActivity;
import com.quavivik.ralnotor.content.ui.ProgramEditActivity;
import com.quavivik.ralnotor.content.ui.ProgrammeActivity;
import com.quavivik.ralnotor.content.ui.ProgrammeDescEditActivity;
import com.quavivik.ralnotor.content.ui.ProgrammeNameEditActivity;
import com.quavivik.ralnotor.content.ui.content.ContentActivity;
import com.quavivik.ralnotor.content.ui.content.ProgramDetailActivity;
import com.quavivik.ralnotor.content.ui.record.StudyRecordActivity;

public class AppNavigator implements ChatService {

    @Override
    public void openContent(Context context, String content) {
        // These are the defaults for the content openers: tab 0, no series, course status -1, no
        // source and false as the last argument. Each other variant replaces some of them.
        ContentActivity.launch(context, content, 0, null, -1, null, false);
    }

    @Override
    public void openContentAtTab(Context context, String content, int tabPosition) {
        ContentActivity.launch(context, content, tabPosition, null, -1, null, false);
    }
    
    @Override
    public void openContentInSeries(Context context, String content, String series) {
        ContentActivity.launch(context, content, 0, series, -1, null, false);
    }

    @Override
    public void openContentWithStatus(Context context, String content, int courseStatus) {
        ContentActivity.launch(context, content, 0, null, courseStatus, null, false);
    }

    @Override
    public void openContentInSeriesWithStatus(Context context, String content, String seriesId, int courseStatus) {
        // This is the only variant that passes true as the last launch argument, and it also
        // passes both a series id and a course status.
        ContentActivity.launch(context, content, 0, seriesId, courseStatus, null, true);
    }

    @Override
    public void openContentWithSource(Context context, String content, String seriesId, String source) {
        ContentActivity.launch(context, content, 0, seriesId, -1, source, false);
    }

    @Override
    public void openProgramme(Context context, long programmeId) {
        ProgrammeActivity.start(context, programmeId);
    }

    @Override
    public void openProgramEdit(Activity activity, String contend_id, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ProgramEditActivity.class);
        // The id is stored under the "content_id" key, the same key openProgramDetail uses, even
        // though the parameter is spelled contend_id.
        intent.putExtra("content_id", contend_id);
        activity.startActivityForResult(intent, requestCode);
        // This runs on the calling activity after the result request is issued, in the same order
        // as in the other two edit openers.
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public void openProgramDetail(Context context, String contend_id) {
        // An empty or null id returns without starting anything.
        if (TextUtils.isEmpty(contend_id)) {
            return;
        }
        Intent intent = new Intent(context, ProgramDetailActivity.class);
        intent.putExtra("content_id", contend_id);
        context.startActivity(intent);
        // afterStartActivity takes an Activity, so a plain Context still starts the detail screen
        // but skips this step.
        if (context instanceof Activity) {
            ActivityNavigator.afterStartActivity((Activity) context);
        }
    }

    @Override
    public void openProgrammeNameEdit(Activity activity, long programmeId, String programmeName, int requestCode) {
        Intent intent = new Intent(activity, ProgrammeNameEditActivity.class);
        // The programme id goes in as a long extra and the current text as origin_text, the same
        // keys the description editor uses.
        intent.putExtra("programme_id", programmeId);
        intent.putExtra("origin_text", programmeName);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public void openProgrammeDescEdit(Activity activity, long programmeId, String description, int requestCode) {
        Intent intent = new Intent(activity, ProgrammeDescEditActivity.class);
        intent.putExtra("programme_id", programmeId);
        intent.putExtra("origin_text", description);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public void openMySubscribe(Context context) {
        // This is the same as openMySubscribeAt with page index 0.
        MySubscribeActivity.start(context, 0);
    }

    @Override
    public void openMySubscribeAt(Context context, int pageIndex) {
        MySubscribeActivity.start(context, pageIndex);
    }

    @Override
    public void openStudyRecord(Context context) {
        // Delegates with record type 0, so both study record entry points share one start path.
        openStudyRecordAt(context, 0);
    }

    @Override
    public void openStudyRecordAt(Context context, int recordType) {
        StudyRecordActivity.Companion.start(context, recordType);
    }

    @Override
    public void openGroupRecommend(Context context, long groupId) {
        GroupRecommendActivity.Companion.start(context, groupId);
    }

    @Override
    public void sendRatingMessage(Context context, String contentId) {
        // The rating is shared from the content's own page.
        openContent(context, contentId);
    }
}
