/*
 * Renders the detail header row of a content list in a RecyclerView. The delegate claims
 * ContentDetailItem entries and inflates a holder that caches its sub-views. On each bind it works
 * out the visibility and text of the title, counts, dots, star rating, assignment entries and
 * intro from the item. The item's count field picks the layout mode (0, 10 or 11), which also
 * decides whether the title gets a reserve tag and whether course extras are shown. Because
 * holders are recycled, bind resets the detail layout and the assignment list before filling them,
 * and clicks lead to a browser, a notice service, login or the viewModel inherited from the base
 * delegate.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate;
import com.quavivik.ralnotor.content.ui.widget.RichTextView;
import com.quavivik.ralnotor.model.business.RichTextVo;
import com.quavivik.ralnotor.widget.CenteredImageSpan2;
import com.quavivik.ralnotor.widget.StarRatingBar;

import java.util.List;

import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.AppConfig2;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.BrowserLauncher;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import app.proto.ContentDetailItem;
import app.proto.ContentItem;
import app.proto.DateTimeUtils;
import app.proto.NoticeNavigator;
import app.proto.NumberFormats;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ServiceLocator2;
import app.proto.TrackUtils;

/**
 * Relies on the base class for context, getResources() and the nullable viewModel that the click
 * handlers use.
 */
public class ContentInfoDelegate extends ProgramBaseItemDelegate {

    /**
     * Path appended to the configured browser base URL; its three %s slots take the item's
     * position, start time and update time in that order, and type is fixed at 6.
     */
    public static final String EXERCISE_URL_FORMAT = "m/go/exercise?groupId=%s&videoId=%s&exerciseId=%s&type=6";

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Every item offered to this delegate must be a ContentItem, since the cast throws
        // otherwise; the real match is the ContentDetailItem check in isInfoItem.
        return isInfoItem((ContentItem) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindInfoItem((ContentItem) item, position, holder, payloads);
    }

    public ContentInfoDelegate(Context context) {
        super(context);
    }

    /**
     * Protected so a subclass can narrow which items it claims; position is ignored here.
     */
    protected boolean isInfoItem(@NonNull ContentItem item, int position) {
        return item instanceof ContentDetailItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        return new ContentInfoDelegate.InfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc_content_item_info, parent, false));
    }

    protected void bindInfoItem(@NonNull ContentItem item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        ContentDetailItem detailItem = (ContentDetailItem) item;

        ContentInfoDelegate.InfoViewHolder infoViewHolder = (InfoViewHolder) holder;

        // These flags are set by the switch and the rich-text check, then drive the title tags,
        // the assignment list and the intro section after it.
        boolean isShowReserve = false;
        boolean isShowCourseInfo = false;
        boolean hasRichText = false;

        RichTextVo richTextVo = detailItem.getRichText();
        // Rich text counts only when its content list is non-empty; a non-null object with an
        // empty list shows neither the summary link nor the inline intro.
        if (detailItem.getRichText() != null && !CollectionUtils.isEmpty(detailItem.getRichText().getContentList())) {
            hasRichText = true;
        }
        // Reset on every bind because case 11 may hide it for one row and the holder can then be
        // reused for another item.
        infoViewHolder.detailLayout.setVisibility(View.VISIBLE);

        // Only counts 0, 10 and 11 have a branch; for any other count the star bar, count texts
        // and dots keep the visibility left by the holder's previous bind, and neither the reserve
        // tag nor course info is shown.
        switch (detailItem.getCount()) {
            case 0:
                // The reserve tag shows only when summary and label are both non-empty and
                // DateTimeUtils.isAfterIsoTime holds for the server time and the label.
                isShowReserve = isTimeValid(detailItem.getSummary(), detailItem.getLabel());
                //计划内容的时候不显示课程信息
                infoViewHolder.starBarLayout.setVisibility(View.GONE);
                infoViewHolder.livePeopleCountText.setVisibility(View.VISIBLE);
                infoViewHolder.playCountPoint.setVisibility(View.VISIBLE);
                infoViewHolder.playCountText.setVisibility(View.VISIBLE);
                // Enabled items show the reserve count only in trial mode, and enabled non-trial
                // items hide the count and its dot; disabled items show the count with the
                // non-trial strings, unless the school check below hides it.
                if (detailItem.isEnabled()) {
                    if (detailItem.isTrial()) {
                        infoViewHolder.livePeopleCountText.setVisibility(View.VISIBLE);
                        infoViewHolder.playCountPoint.setVisibility(View.VISIBLE);
                        // A zero or negative view count falls back to the fixed no-reserve text
                        // instead of formatting a count.
                        if (detailItem.getViewCount() > 0) {
                            infoViewHolder.livePeopleCountText.setText(String.format(getResources().getString(R
                                            .string.cc_content_recommend_reverse_count_trial),
                                    NumberFormats.formatWanCount(context, detailItem.getViewCount())));
                        } else {
                            infoViewHolder.livePeopleCountText.setText(R.string.cc_content_no_reverse_trial);
                        }
                    } else {
                        infoViewHolder.livePeopleCountText.setVisibility(View.GONE);
                        infoViewHolder.playCountPoint.setVisibility(View.GONE);
                    }
                } else {
                    infoViewHolder.livePeopleCountText.setVisibility(View.VISIBLE);
                    infoViewHolder.playCountPoint.setVisibility(View.VISIBLE);
                    if (detailItem.getViewCount() > 0) {
                        infoViewHolder.livePeopleCountText.setText(String.format(getResources().getString(R
                                        .string.cc_content_recommend_reverse_count),
                                NumberFormats.formatWanCount(context, detailItem.getViewCount())));
                    } else {
                        infoViewHolder.livePeopleCountText.setText(R.string.cc_content_no_reverse);
                    }
                }
                if (!TextUtils.isEmpty(detailItem.getSummary())) {
                    // Summary and label are passed in the same order that isTimeValid treats as
                    // start and end, and the range is formatted against the server time.
                    infoViewHolder.playCountText.setText(DateTimeUtils.formatDateTimeRange(AppPreferences.getInstance().getServerTime(), detailItem.getSummary(), detailItem.getLabel()));
                }
                // Runs last in case 0 so the school product type overrides the earlier visibility
                // choices for the count and its dot.
                if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
                    infoViewHolder.livePeopleCountText.setVisibility(View.GONE);
                    infoViewHolder.playCountPoint.setVisibility(View.GONE);
                }
                break;
            case 11:
                // Sequence 0 shows the rating block; any other sequence shows only an update-time
                // line built from the subtitle.
                if (detailItem.getSequence() == 0) {
                    boolean isHasRate = false;
                    boolean isHasPlayCount = false;
                    infoViewHolder.starBarLayout.setVisibility(View.VISIBLE);
                    infoViewHolder.playCountPoint.setVisibility(View.VISIBLE);
                    infoViewHolder.ratingPoint.setVisibility(View.VISIBLE);
                    infoViewHolder.playCountText.setVisibility(View.VISIBLE);
                    infoViewHolder.livePeopleCountText.setVisibility(View.VISIBLE);
                    // A play count needs sort order 21 and positive progress; otherwise the play
                    // text is hidden and the rating dot goes with it.
                    if (detailItem.getSortOrder() == 21 && detailItem.getProgress() > 0) {
                        isHasPlayCount = true;
                        infoViewHolder.playCountText.setVisibility(View.VISIBLE);
                        infoViewHolder.playCountText.setText(String.format(getResources().getString(R.string.cc_content_program_play_count_format), NumberFormats.formatWanCount(context, detailItem.getProgress())));
                    } else {
                        infoViewHolder.ratingPoint.setVisibility(View.GONE);
                        infoViewHolder.playCountText.setVisibility(View.GONE);
                    }
                    // The score is shown through the live-people text; with no score, that text
                    // and the play-count dot are hidden.
                    if (detailItem.getScore() > 0) {
                        isHasRate = true;
                        infoViewHolder.livePeopleCountText.setVisibility(View.VISIBLE);
                        infoViewHolder.livePeopleCountText.setText(String.format(getResources().getString(R.string.cc_content_review_live_count), NumberFormats.formatWanCount(context, detailItem.getScore())));
                    } else {
                        infoViewHolder.playCountPoint.setVisibility(View.GONE);
                        infoViewHolder.livePeopleCountText.setVisibility(View.GONE);
                    }
                    // Level 5 or above shows the star bar with the rating whatever the counts are.
                    // Example: sort order 21, progress 300, score 0 and level 2 leave the play
                    // count and rating dot visible, while the star bar and play-count dot are
                    // gone.
                    if (detailItem.getLevel() >= 5) {
                        infoViewHolder.starBarLayout.setVisibility(View.VISIBLE);
                        infoViewHolder.starRatingBar.setStarRate(detailItem.getRating());
                        infoViewHolder.ratingCountText.setText(String.valueOf(detailItem.getRating()));
                    } else {
                        // Below level 5, both counts present hides only the star bar, exactly one
                        // hides the star bar and the play-count dot, and none hides the whole
                        // detail layout.
                        if (isHasRate || isHasPlayCount) {
                            if (isHasPlayCount && isHasRate) {
                                infoViewHolder.starBarLayout.setVisibility(View.GONE);
                            } else {
                                infoViewHolder.starBarLayout.setVisibility(View.GONE);
                                infoViewHolder.playCountPoint.setVisibility(View.GONE);
                            }
                        } else {
                            // detailLayout is made visible again at the start of every bind, so
                            // this only hides it for this row.
                            infoViewHolder.detailLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    infoViewHolder.starBarLayout.setVisibility(View.GONE);
                    infoViewHolder.playCountText.setVisibility(View.VISIBLE);
                    infoViewHolder.livePeopleCountText.setVisibility(View.GONE);
                    infoViewHolder.playCountPoint.setVisibility(View.GONE);
                    // formatSmartLabel gets the server time and the subtitle, and its result fills
                    // the update-time string.
                    String updateTimeStr = DateTimeUtils.formatSmartLabel(AppPreferences.getInstance().getServerTime(), detailItem.getSubtitle());
                    infoViewHolder.playCountText.setText(String.format(context.getResources().getString(R.string.cc_content_update_time), updateTimeStr));
                }
                // Set in both sequence branches, so every count-11 row goes through the assignment
                // and summary-link path below.
                isShowCourseInfo = true;
                break;
            case 10:
                // Count 10 shows only a start-time line; if the subtitle is empty the text is not
                // set on this bind.
                infoViewHolder.playCountText.setVisibility(View.VISIBLE);
                infoViewHolder.starBarLayout.setVisibility(View.GONE);
                infoViewHolder.livePeopleCountText.setVisibility(View.GONE);
                infoViewHolder.playCountPoint.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(detailItem.getSubtitle())) {
                    infoViewHolder.playCountText.setText(String.format(getResources().getString(R.string.cc_content_live_start_time), DateTimeUtils.formatDateTimeLabel(AppPreferences.getInstance().getServerTime(), detailItem.getSubtitle())));
                }
                break;
        }
        // Tags depend on the reserve flag, which only case 0 can set, and on the item's enabled,
        // trial and visible flags, passed as inCharge, inFreeIntro and freeIntroNeedHideTag.
        setTitleWithTags(infoViewHolder.titleText, detailItem.getTitle(), isShowReserve, detailItem.isEnabled(), detailItem.isTrial(), detailItem.isVisible());

        // Cleared on every bind so assignment views from a recycled row do not stay; the layout
        // reappears only if an entry is added.
        infoViewHolder.assignmentLayout.setVisibility(View.GONE);
        infoViewHolder.assignmentLayout.removeAllViews();
        if (isShowCourseInfo) {
            // A positive update time serves as the homework id, and the homework view is added
            // first.
            if (detailItem.getUpdateTime() > 0) {
                infoViewHolder.assignmentLayout.setVisibility(View.VISIBLE);
                infoViewHolder.assignmentLayout.addView(createAssignmentView(detailItem.getUpdateTime(), detailItem.getDescription(), true, detailItem));
            }
            if (detailItem.getTaskInfo() != null && detailItem.getTaskInfo().getTaskId() > 0) {
                infoViewHolder.assignmentLayout.setVisibility(View.VISIBLE);
                // Inserted at index 0 so the task entry sits above the homework entry when both
                // exist.
                infoViewHolder.assignmentLayout.addView(createAssignmentView(detailItem.getTaskInfo().getTaskId(), detailItem.getTaskInfo().getTaskName(), false, detailItem),0);
            }
        }

        // Course-info rows (count 11) show a tappable summary link instead of inline rich text,
        // and other rows render the rich text in place; exposure is reported on each bind that has
        // rich text, in either mode.
        if (isShowCourseInfo) {
            infoViewHolder.introRichText.setVisibility(View.GONE);
            if (hasRichText) {
                TrackUtils.reportExposure(context,
                        "" + detailItem.getStartTime(),
                        String.valueOf(detailItem.getEndTime()),
                        TrackUtils.toStatValue(detailItem.getCount()), TrackUtils.toStatValue( detailItem.isEnabled()));
                infoViewHolder.summaryText.setVisibility(View.VISIBLE);
                infoViewHolder.summaryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops rapid repeat taps so the summary is not opened twice.
                        if (FastClickChecker.isFastClick()) {
                            return;
                        }
                        // If the base delegate's viewModel is null the tap does nothing, not even
                        // the click report.
                        if (ContentInfoDelegate.this.viewModel != null) {
                            TrackUtils.reportClick(context,
                                    "" + detailItem.getStartTime(),
                                    String.valueOf(detailItem.getEndTime()),
                                    TrackUtils.toStatValue(detailItem.getCount()), TrackUtils.toStatValue( detailItem.isEnabled()));
                            ContentInfoDelegate.this.viewModel.openProgramSummary();
                        }
                    }
                });
            } else {
                infoViewHolder.summaryText.setVisibility(View.GONE);
                // The listener is cleared so a recycled holder cannot open the summary for a row
                // that has none.
                infoViewHolder.summaryText.setOnClickListener(null);
            }
        } else {
            infoViewHolder.summaryText.setVisibility(View.GONE);
            infoViewHolder.summaryText.setOnClickListener(null);
            if (hasRichText) {
                TrackUtils.reportExposure(context,
                        "" + detailItem.getStartTime(),
                        String.valueOf(detailItem.getEndTime()),
                        TrackUtils.toStatValue(detailItem.getCount()),
                        TrackUtils.toStatValue(detailItem.isEnabled()));
                infoViewHolder.introRichText.setVisibility(View.VISIBLE);
                // richTextVo is non-null here because hasRichText is only true when it is
                // non-null.
                infoViewHolder.introRichText.setRichItems(richTextVo.getContentList());
            } else {
                infoViewHolder.introRichText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one tappable assignment row: isHomework picks the web exercise path, and otherwise
     * the notice path uses id as the task id; the view is inflated without a parent, so the caller
     * adds it to assignmentLayout.
     */
    private View createAssignmentView(final long id, String name, final boolean isHomework,
                                        final ContentDetailItem item) {
        View assignmentView = LayoutInflater.from(context).inflate(R.layout.cc_content_item_assignment, null);
        TextView assignmentTv = (TextView) assignmentView.findViewById(R.id.name);

        assignmentTv.setText(name);
        assignmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of any navigation.
                if (UserManager.getInstance().hasLoginToken()) {
                    // Both paths need a positive position and start time; otherwise the tap does
                    // nothing.
                    if (item.getPosition() <= 0 || item.getStartTime() <= 0) {
                        return;
                    }
                    if (isHomework) {
                        // Example: position 12, start time 34 and update time 56 append
                        // m/go/exercise?groupId=12&videoId=34&exerciseId=56&type=6 to the
                        // configured base.
                        String url = AppConfig2.getInstance().getConfig(
                                "ct_web_browser_url_v6") + String.format(EXERCISE_URL_FORMAT, item.getPosition(), item.getStartTime(), item.getUpdateTime());
                        BrowserLauncher.getInstance().openUrl(context, "", url, false);
                        // Closes the hosting screen after opening the browser; the delegate's
                        // context must be an Activity or this cast throws.
                        ActivityNavigator.finishActivity((Activity) context);
                        // The update time is also the homework id in the event, matching
                        // exerciseId in the URL.
                        BiEventBuilder.getInstance().begin(context, "program_homework_click").addParam("homeworkid", item.getUpdateTime()).commit();
                    } else {
                        if (item.getTaskInfo() != null) {
                            // The notice service is looked up at tap time and may be absent, in
                            // which case nothing happens.
                            NoticeNavigator noticeNavigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                            if (noticeNavigator != null) {
                                noticeNavigator.setNoticeSource("space");
                                // Type 2 opens and type 3 hides the notice for this id; other
                                // types do nothing.
                                if (item.getTaskInfo().getType() == 2) {
                                    noticeNavigator.openNoticeUrl(context, String.valueOf(id));
                                } else if (item.getTaskInfo().getType() == 3) {
                                    noticeNavigator.hideNoticeUrl(context, String.valueOf(id));
                                }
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
     * Both strings must be non-empty, and only the end value is passed to isAfterIsoTime with the
     * server time.
     */
    private boolean isTimeValid(String startTime, String endTime) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            isValid = DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(), endTime);
        }
        return isValid;
    }

    /**
     * Prefixes the title with placeholder characters that image spans replace, one character per
     * tag with a space after each as a gap; reserve takes priority, then free-intro, then charge.
     */
    private void setTitleWithTags(TextView titleText, String title, boolean isShowReserve, boolean inCharge, boolean inFreeIntro, boolean freeIntroNeedHideTag) {
        if (isShowReserve && inCharge) {
            // Example: reserve, charge and trial with the hide flag false give the forecast icon
            // at 0, the free-intro icon at 2 and the title from index 4; with the hide flag true
            // the charge icon goes at 2 instead.
            SpannableString spannableString = new SpannableString("c f " + title);
            CenteredImageSpan2 forecastTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_forecast_tag);
            CenteredImageSpan2 chargeTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_charge_tag);
            CenteredImageSpan2 freeIntroTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_freeintro_tag);
            spannableString.setSpan(forecastTag, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (inFreeIntro && !freeIntroNeedHideTag) {
                spannableString.setSpan(freeIntroTag, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(chargeTag, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            titleText.setText(spannableString);
        } else if (isShowReserve) {
            SpannableString spannableString = new SpannableString("f " + title);
            CenteredImageSpan2 forecastTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_forecast_tag);
            spannableString.setSpan(forecastTag, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
        } else if (inFreeIntro) {
            SpannableString spannableString = new SpannableString("c " + title);
            CenteredImageSpan2 freeIntroTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_freeintro_tag);
            spannableString.setSpan(freeIntroTag, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!freeIntroNeedHideTag) {
                titleText.setText(spannableString);
            } else {
                titleText.setText(title);
            }
        } else if (inCharge) {
            SpannableString spannableString = new SpannableString("c " + title);
            CenteredImageSpan2 chargeTag = new CenteredImageSpan2(context, R.drawable.cc_content_icon_charge_tag);
            spannableString.setSpan(chargeTag, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
        } else {
            titleText.setText(title);
        }
    }

    /**
     * Finds each sub-view once per holder so binds avoid repeated lookups; the enclosing delegate
     * reads the fields directly.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView summaryText;
        private TextView titleText;
        private LinearLayout detailLayout;
        private LinearLayout starBarLayout;
        private StarRatingBar starRatingBar;
        private TextView ratingCountText;
        private TextView ratingPoint;
        private TextView playCountText;
        private TextView playCountPoint;
        private TextView livePeopleCountText;
        private RichTextView introRichText;
        private LinearLayout assignmentLayout;

        public InfoViewHolder(View itemView) {
            super(itemView);
            summaryText = (TextView) itemView.findViewById(R.id.content_info_summary);
            titleText = (TextView) itemView.findViewById(R.id.content_title_tv);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.content_info_detail_layout);
            starBarLayout = (LinearLayout) itemView.findViewById(R.id.content_star_bar_llayout);
            starRatingBar = (StarRatingBar) itemView.findViewById(R.id.content_rating_star_bar);
            ratingCountText = (TextView) itemView.findViewById(R.id.content_rating_count_tv);
            ratingPoint = (TextView) itemView.findViewById(R.id.content_rating_point);
            playCountText = (TextView) itemView.findViewById(R.id.content_play_count_tv);
            playCountPoint = (TextView) itemView.findViewById(R.id.content_play_count_point);
            livePeopleCountText = (TextView) itemView.findViewById(R.id.content_live_people_count_tv);
            introRichText = (RichTextView) itemView.findViewById(R.id.content_intro_rich_text);
            assignmentLayout = (LinearLayout) itemView.findViewById(R.id.content_assignment_ll);
        }
    }
}
