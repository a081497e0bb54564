/*
 * Renders the info row of a content detail list: a RecyclerView delegate that claims
 * RatingSummaryEntry items, inflates one holder layout and fills it on each bind. bindInfoItem
 * chooses which counters to show from the entry type, builds the title with icon tags through
 * setTitleWithTags, rebuilds the homework and exercise rows through createAssignmentView, and then
 * shows either the rich intro or a tappable summary. Because holders are recycled, the detail row
 * and the assignment rows are reset at the start of every bind. Summary taps go to the
 * OnHomeworkClickListener stored by setListener. Assignment taps first check login, then open a
 * web page or a notice screen.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.widget.RichTextView;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.business.RichTextVo;
import com.quavivik.ralnotor.widget.CenteredImageSpan2;
import com.quavivik.ralnotor.widget.StarRatingBar;

import java.math.BigDecimal;
import java.util.List;

import app.proto.Logger;
import app.proto.ProductRegistry;
import app.proto.UserManager;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import app.proto.AppConfig2;
import app.proto.ContentEntry;
import app.proto.TrackUtils;
import app.proto.NumberFormats;
import app.proto.ActivityNavigator;
import app.proto.BiEventBuilder;
import app.proto.NoticeNavigator;
import app.proto.RatingSummaryEntry;
import app.proto.ProductTypeKt;
import app.proto.ServiceLocator2;
import app.proto.AppPreferences;
import app.proto.DateTimeUtils;
import app.proto.BrowserLauncher;

/**
 * 内容的info条目
 */

public class ContentInfoDelegate extends ContentBaseItemDelegate {

    /**
     * Its three placeholders take the entry's group id, content id and homework id, in that order,
     * and the result is appended to the configured browser base URL when a homework row is tapped.
     */
    public static final String EXERCISE_URL_FORMAT = "m/go/exercise?groupId=%s&videoId=%s&exerciseId=%s&type=6";

    /**
     * Lets the host react to taps on the summary row; until one is set, such taps do nothing.
     */
    public interface OnHomeworkClickListener {
        void onHomeworkClick();
    }

    /**
     * Read when the tap happens, not when the row is bound, so a listener set after binding still
     * receives clicks.
     */
    private OnHomeworkClickListener listener;

    public ContentInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object model, int position) {
        // The cast assumes every item in the adapter list is a ContentEntry; any other type throws
        // ClassCastException here.
        return isInfoItem((ContentEntry) model, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while the
        // parent still supplies layout parameters.
        return new ContentInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindInfoItem((ContentEntry) model, position, holder, payloads);
    }

    /**
     * Looks up every child view once per inflated row, so bindInfoItem never searches the view
     * tree.
     */
    class ContentInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView summaryView;
        private TextView titleView;
        private LinearLayout detailLayout;
        private LinearLayout starBarLayout;
        private StarRatingBar starRatingBar;
        private TextView ratingCountView;
        private TextView ratingPointView;
        private TextView playCountView;
        private TextView playCountPointView;
        private TextView livePeopleCountView;
        private RichTextView introTextView;
        private LinearLayout assignmentLayout;

        public ContentInfoViewHolder(View itemView) {
            super(itemView);
            this.summaryView = itemView.findViewById(R.id.content_info_summary);
            this.titleView = itemView.findViewById(R.id.content_title_tv);
            this.detailLayout = itemView.findViewById(R.id.content_info_detail_layout);
            this.starBarLayout = itemView.findViewById(R.id.content_star_bar_llayout);
            this.starRatingBar = itemView.findViewById(R.id.content_rating_star_bar);
            this.ratingCountView = itemView.findViewById(R.id.content_rating_count_tv);
            this.ratingPointView = itemView.findViewById(R.id.content_rating_point);
            this.playCountView = itemView.findViewById(R.id.content_play_count_tv);
            this.playCountPointView = itemView.findViewById(R.id.content_play_count_point);
            this.livePeopleCountView = itemView.findViewById(R.id.content_live_people_count_tv);
            this.introTextView = itemView.findViewById(R.id.content_intro_rich_text);
            this.assignmentLayout = itemView.findViewById(R.id.content_assignment_ll);
        }
    }

    /**
     * Position is ignored; the entry's type alone decides the match.
     */
    protected boolean isInfoItem(@NonNull ContentEntry model, int position) {
        return model instanceof RatingSummaryEntry;
    }

    /**
     * Binds an RatingSummaryEntry by type: 0 shows start time and reservation count, 11 shows play, live
     * and rating counts, and 10 shows only the live start time. Any other type leaves the counters
     * exactly as the recycled holder had them.
     */
    protected void bindInfoItem(@NonNull final ContentEntry model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final RatingSummaryEntry info = (RatingSummaryEntry) model;

        // Both flags stay false unless the type 0 or type 11 branch sets them; the title tags and
        // the intro choice read them later.
        boolean isForecast = false;
        boolean isExercise = false;

        ContentInfoViewHolder infoViewHolder = (ContentInfoViewHolder) holder;
        // Reset first because the type 11 branch can hide the whole detail row, and a recycled
        // holder would otherwise keep it hidden for the next entry.
        infoViewHolder.detailLayout.setVisibility(View.VISIBLE);
        if (info.getType() == 0) {
            // Only type 0 entries can get the forecast icon in the title.
            isForecast = isStartTimeValid(info.getStartTime(), info.getTimeZone());

            infoViewHolder.starBarLayout.setVisibility(View.GONE);
            infoViewHolder.livePeopleCountView.setVisibility(View.VISIBLE);
            infoViewHolder.playCountPointView.setVisibility(View.VISIBLE);
            infoViewHolder.playCountView.setVisibility(View.VISIBLE);
            // Hidden entries keep the start time but lose the reservation count and its separator.
            if (info.isHidden()) {
                infoViewHolder.livePeopleCountView.setVisibility(View.GONE);
                infoViewHolder.playCountPointView.setVisibility(View.GONE);
            } else {
                infoViewHolder.livePeopleCountView.setVisibility(View.VISIBLE);
                infoViewHolder.playCountPointView.setVisibility(View.VISIBLE);
                // A positive count is passed through formatWanCount into the reservation string;
                // zero or a negative count shows the fixed no-reservation text instead.
                if (info.getReverseCount() > 0) {
                    infoViewHolder.livePeopleCountView.setText(String.format(getResources().getString(R.string.cc_content_recommend_reverse_count), NumberFormats.formatWanCount(context, info.getReverseCount())));
                } else {
                    infoViewHolder.livePeopleCountView.setText(R.string.cc_content_no_reverse);
                }
            }
            // The range label is built from the stored server time, the start time and the entry's
            // time zone; an empty start time leaves the text as it was.
            if (!TextUtils.isEmpty(info.getStartTime())) {
                infoViewHolder.playCountView.setText(DateTimeUtils.formatDateTimeRange(AppPreferences.getInstance().getServerTime(), info.getStartTime(), info.getTimeZone()));
            }
            // The school product hides the count and its separator whatever isHidden says,
            // overriding the choice made just above.
            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                infoViewHolder.livePeopleCountView.setVisibility(View.GONE);
                infoViewHolder.playCountPointView.setVisibility(View.GONE);
            }
        } else if (info.getType() == 11) {
            isExercise = true;

            // Everything is made visible first, and the checks below then hide the parts that have
            // no data.
            infoViewHolder.starBarLayout.setVisibility(View.VISIBLE);
            infoViewHolder.playCountPointView.setVisibility(View.VISIBLE);
            infoViewHolder.ratingPointView.setVisibility(View.VISIBLE);
            infoViewHolder.playCountView.setVisibility(View.VISIBLE);
            infoViewHolder.livePeopleCountView.setVisibility(View.VISIBLE);

            boolean isReview = false;
            // Play counts appear only for program type 21 with a positive count; for example,
            // program type 21 with 0 plays hides both the play count and the rating separator.
            if (info.getProgramType() == 21 && info.getPlayCount() > 0) {
                isReview = true;
                infoViewHolder.playCountView.setVisibility(View.VISIBLE);
                infoViewHolder.playCountView.setText(String.format(getResources().getString(R.string.cc_content_program_play_count_format), NumberFormats.formatWanCount(context, info.getPlayCount())));
            } else {
                infoViewHolder.ratingPointView.setVisibility(View.GONE);
                infoViewHolder.playCountView.setVisibility(View.GONE);
            }

            boolean hasLiveCount = false;
            // Zero live viewers hides both the live count and the separator before it.
            if (info.getLiveCount() > 0) {
                hasLiveCount = true;
                infoViewHolder.livePeopleCountView.setVisibility(View.VISIBLE);
                infoViewHolder.livePeopleCountView.setText(String.format(getResources().getString(R.string.cc_content_review_live_count), NumberFormats.formatWanCount(context, info.getLiveCount())));
            } else {
                infoViewHolder.playCountPointView.setVisibility(View.GONE);
                infoViewHolder.livePeopleCountView.setVisibility(View.GONE);
            }

            // For example, 4 ratings fall to the else branch however high their average is; 5 or
            // more show the stars and the one-decimal average from getRatingAverage.
            if (info.getRatingInfo() != null && info.getRatingInfo().getData() != null && info.getRatingInfo().getData().getRatingCount() >= 5) { //评价大于等于5个才显示
                infoViewHolder.starBarLayout.setVisibility(View.VISIBLE);
                infoViewHolder.starRatingBar.setStarRate(info.getRatingInfo().getData().getStarAvg());
                infoViewHolder.ratingCountView.setText(getResources().getString(R.string.cc_content_evaluate_count, "" + getRatingAverage(info.getRatingInfo())));
            } else {
                // When there is no rating, the separators are trimmed so that no dangling dot
                // remains. If there is neither play nor live count, the whole detail row is
                // hidden. The row is set visible again at the start of every bind.
                if (hasLiveCount || isReview) {
                    // With both play and live counts, only the stars are hidden, so the separator
                    // between the two counts stays; with just one of them, that separator is
                    // hidden too.
                    if (isReview && hasLiveCount) {
                        infoViewHolder.starBarLayout.setVisibility(View.GONE);
                    } else {
                        infoViewHolder.starBarLayout.setVisibility(View.GONE);
                        infoViewHolder.playCountPointView.setVisibility(View.GONE);
                    }
                } else {
                    infoViewHolder.detailLayout.setVisibility(View.GONE);
                }
            }
        } else if (info.getType() == 10) {
            // Type 10 shows only the live start time line; the other counters and separators are
            // hidden.
            infoViewHolder.playCountView.setVisibility(View.VISIBLE);
            infoViewHolder.starBarLayout.setVisibility(View.GONE);
            infoViewHolder.livePeopleCountView.setVisibility(View.GONE);
            infoViewHolder.playCountPointView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(info.getLiveStartTime())) {
                infoViewHolder.playCountView.setText(String.format(getResources().getString(R.string.cc_content_live_start_time), DateTimeUtils.formatDateTimeLabel(AppPreferences.getInstance().getServerTime(), info.getLiveStartTime())));
            }
        }

        // isHidden is passed as the charge flag and a source type of 4 as the free-intro flag;
        // setTitleWithTags picks the icons from these.
        setTitleWithTags(infoViewHolder.titleView, info.getTitle(), isForecast, info.isHidden(), info.getSourceType() == 4);

        // Cleared on every bind so a recycled holder never shows rows left over from another
        // entry.
        infoViewHolder.assignmentLayout.setVisibility(View.GONE);
        infoViewHolder.assignmentLayout.removeAllViews();

        // The homework row is appended, while the exercise row below is inserted at index 0, so
        // when both exist the exercise row sits on top.
        if (info.getHomeworkId() > 0) {//作业
            infoViewHolder.assignmentLayout.setVisibility(View.VISIBLE);
            infoViewHolder.assignmentLayout.addView(createAssignmentView(info.getHomeworkId(), info.getHomeworkName(), true, info));
        }

        // This null check is what lets the exercise branch of the click handler call getExercise()
        // without checking again, since only this call builds a row with isHomework false.
        if (info.getExercise() != null && info.getExercise().getTaskId() > 0) {//习题
            infoViewHolder.assignmentLayout.setVisibility(View.VISIBLE);
            infoViewHolder.assignmentLayout.addView(createAssignmentView(info.getExercise().getTaskId(), info.getExercise().getTaskName(), false, info), 0);
        }

        RichTextVo richTextVo = info.getIntro();
        // An intro counts only when it exists and its content list is non-empty.
        boolean haveIntro = info.getIntro() != null && !CollectionUtils.isEmpty(info.getIntro().getContentList());

        // Type 11 entries never show the rich intro inline; instead, a non-empty intro turns the
        // summary row into a tap target for the listener.
        if (isExercise) {
            infoViewHolder.introTextView.setVisibility(View.GONE);

            if (haveIntro) {
                // Each bind with a non-empty intro reports one exposure, so a row that is bound
                // again reports again.
                TrackUtils.reportExposure(context, info.getContentId(),
                        String.valueOf(info.getStatId()), TrackUtils.toStatValue(info.getType()),
                        TrackUtils.toStatValue(info.isHidden()));
                infoViewHolder.summaryView.setVisibility(View.VISIBLE);
                infoViewHolder.summaryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that FastClickChecker judges too close together are dropped before
                        // any tracking.
                        if (FastClickChecker.isFastClick()) {
                            return;
                        }
                        // Without a listener the tap is neither tracked nor forwarded.
                        if (listener != null) {
                            TrackUtils.reportClick(context, info.getContentId(),
                                    String.valueOf(info.getStatId()), TrackUtils.toStatValue(info.getType()),
                                    TrackUtils.toStatValue(info.isHidden()));
                            listener.onHomeworkClick();
                        }
                    }
                });
            } else {
                infoViewHolder.summaryView.setVisibility(View.GONE);
                // Clearing the click listener stops a recycled holder from running the previous
                // entry's handler.
                infoViewHolder.summaryView.setOnClickListener(null);
            }
        } else {
            infoViewHolder.summaryView.setVisibility(View.GONE);
            infoViewHolder.summaryView.setOnClickListener(null);

            // Other types never show the summary row; the intro is rendered by RichTextView from
            // the same content list that haveIntro tested.
            if (haveIntro) {
                TrackUtils.reportExposure(context, info.getContentId(),
                        String.valueOf(info.getStatId()), TrackUtils.toStatValue(info.getType()),
                        TrackUtils.toStatValue(info.isHidden()));
                infoViewHolder.introTextView.setVisibility(View.VISIBLE);
                infoViewHolder.introTextView.setRichItems(richTextVo.getContentList());
            } else {
                infoViewHolder.introTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one tappable row for a homework (isHomework true) or an exercise. It is inflated
     * without a parent, so the XML root's layout attributes are not applied. The click handler
     * reads the entry only when the row is tapped.
     */
    private View createAssignmentView(final long taskId, String title,
                                      final boolean isHomework, final RatingSummaryEntry entry) {
        View assignmentView = LayoutInflater.from(context).inflate(R.layout.cc_content_item_assignment, null);
        TextView assignmentTitle = assignmentView.findViewById(R.id.name);
        assignmentTitle.setText(title);
        assignmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead, and the tap goes no further.
                if (UserManager.getInstance().isLoggedIn()) {
                    // Taps are ignored when the entry has no task info or an empty content id.
                    if (entry.getTaskInfo() == null || TextUtils.isEmpty(entry.getContentId())) {
                        return;
                    }
                    // The homework URL takes all three of its ids from the entry itself.
                    if (isHomework) {
                        //作业
                        String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                                + String.format(EXERCISE_URL_FORMAT,
                                entry.getGroupId(), entry.getContentId(), entry.getHomeworkId());
                        BrowserLauncher.getInstance().openUrl(context, "", url, false);
                        // The cast requires the delegate's context to be an Activity; any other
                        // Context throws ClassCastException here.
                        ActivityNavigator.finishActivity((Activity) context);
                        //埋点
                        BiEventBuilder.getInstance().begin(context, "program_homework_click").addParam("homeworkid", entry.getHomeworkId()).commit();
                    } else {
                        //习题
                        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        // If the service is not registered, the tap does nothing. Exercise type 2
                        // opens the notice URL for the task id, type 3 calls hideNoticeUrl, and
                        // any other type does nothing.
                        if (navigator != null) {
                            navigator.setNoticeSource("space");
                            if (entry.getExercise().getType() == 2) {
                                navigator.openNoticeUrl(context, String.valueOf(taskId));
                            } else if (entry.getExercise().getType() == 3) {
                                navigator.hideNoticeUrl(context, String.valueOf(taskId));
                            }
                        }
                    }
                } else {
                    UserManager.getInstance().login(context, false, null);
                }
            }
        });
        return assignmentView;
    }

    /**
     * Rounds starAvg to one decimal, half-up; for example, 4.25 becomes 4.3. new
     * BigDecimal(double) throws NumberFormatException for NaN or infinity, and in that case the
     * error is logged and the raw value is returned unrounded.
     */
    private double getRatingAverage(RatingVo ratingVo) {
        double rating = ratingVo.getData().getStarAvg();
        try {
            BigDecimal bigDecimal = new BigDecimal(rating);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue();
        } catch (Exception e) {
            Logger.error("ContentInfoDelegate", e.getMessage());
        }
        return rating;
    }

    private boolean isStartTimeValid(String startTime, String timeZone) {
        // An empty start time or time zone means the title never gets the forecast tag.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(timeZone)) return false;
        long serverTimeZone = AppPreferences.getInstance().getServerTime();
        return DateTimeUtils.isAfterIsoTime(serverTimeZone, timeZone);
    }

    /**
     * 设置标题（图片和文字）
     */
    private void setTitleWithTags(TextView titleView, String title, boolean isForecast, boolean isCharge, boolean freeIntro) {

        // Each tag is a placeholder character covered by a CenteredImageSpan2 icon, with a space
        // before the next part; for example, forecast plus charge builds "c f Title" with icons
        // over indices 0 and 2. The checks run in order, so forecast wins over free intro, and
        // free intro without charge gets a plain title.
        if (isForecast && isCharge) {//直播预告&收费
            SpannableString spannableString = new SpannableString("c" + " " + "f" + " " + title);
            CenteredImageSpan2 span1 = new CenteredImageSpan2(context, R.drawable.cc_content_icon_forecast_tag);
            CenteredImageSpan2 span2 = new CenteredImageSpan2(context, R.drawable.cc_content_icon_charge_tag);
            // SPAN_INCLUSIVE_EXCLUSIVE over one index covers just the placeholder, so the space
            // and the title stay plain text.
            spannableString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span2, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        } else if (isForecast) {//直播预告
            SpannableString spannableString = new SpannableString("f" + " " + title);
            CenteredImageSpan2 span1 = new CenteredImageSpan2(context, R.drawable.cc_content_icon_forecast_tag);
            spannableString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        } else if (freeIntro && isCharge) { //免费体验&收费
            SpannableString spannableString = new SpannableString("c" + " " + title);
            CenteredImageSpan2 span1 = new CenteredImageSpan2(context, R.drawable.cc_content_icon_freeintro_tag);
            spannableString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        } else if (isCharge) {//收费
            SpannableString spannableString = new SpannableString("c" + " " + title);
            CenteredImageSpan2 span1 = new CenteredImageSpan2(context, R.drawable.cc_content_icon_charge_tag);
            spannableString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes summary taps do nothing.
     */
    public void setListener(OnHomeworkClickListener listener) {
        this.listener = listener;
    }
}
