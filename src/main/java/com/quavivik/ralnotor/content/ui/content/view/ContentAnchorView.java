/*
 * Builds the bottom tab strip of a content detail page by inflating one layout into this
 * LinearLayout and switching among three sibling containers: the detail, rate and recommend tab
 * row, a live bar with a close button, and a school bar. Callers choose the container and spacer
 * widths with setViewState and, for the school bar, setSchoolMode. They choose the highlighted tab
 * with the three setContentAnchor*Status methods and set the rate count with setRateCount or
 * resetRateCount. Taps are only forwarded to the AnchorViewListener and never move the highlight,
 * so a status call is needed for that. Every method reads view fields and the context that
 * construction fills in.
 */
package com.quavivik.ralnotor.content.ui.content.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;

import app.proto.DensityUtils2;
import app.proto.Logger;
import app.proto.NumberFormats;

/**
 * 二级详情页面底部tab
 */
public class ContentAnchorView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab labels whose text colors the status methods switch between the blue and the secondary
     * black resource colors; rateCountText always takes the same color as rateText.
     */
    private TextView detailText, rateText, recommendText, rateCountText;

    /**
     * Indicators are bars colored for the selected tab. The left and right views are spacers whose
     * dp widths setViewState sets and whose visibility decides which tabs are separated. The
     * placeholder is shown only in audience mode.
     */
    private View detailIndicator, rateIndicator, recommendIndicator, detailRightView, rateLeftView, rateRightView, recommendLeftView, detailTab, rateTab,placeholder;
    /**
     * Message entry in the tab row, visible only when setViewState receives isEnterAudience true.
     */
    private View msgInfoEntrance;

    /**
     * Message entry in the school bar; only setSchoolMode changes its visibility.
     */
    private View schoolMsgInfoEntrance;

    private View recommendTab;

    /**
     * Every branch of setViewState and setSchoolMode sets all three containers, and at most one of
     * them is left VISIBLE.
     */
    private View anchorViewLayout;
    private View liveAnchorLayout;
    private View schoolAnchorLayout;
    /**
     * Kept for resource lookups; the status and rate methods resolve colors and strings through
     * it.
     */
    private Context context;

    /**
     * One Paint is reused for text measurement in setRateCount, so its text size has to be set
     * before each measurement.
     */
    private Paint paint;

    /**
     * setViewState handles every value explicitly except ANCHOR_VIEW_SCHOOL, which falls to its
     * default branch; setSchoolMode only tells SCHOOL apart from all the others.
     */
    public enum ContentAnchorViewState{
        ANCHOR_VIEW_PUBLIC_REVIEW, ANCHOR_VIEW_PUBLIC_REVIEW_WITHOUT_REC,ANCHOR_VIEW_CHARGE_REVIEW, ANCHOR_VIEW_PUBLIC_FORECAST, ANCHOR_VIEW_PUBLIC_FORECAST_WITHOUT_REC,ANCHOR_VIEW_CHARGE_FORECAST, ANCHOR_VIEW_CONTENT_LIVING, ANCHOR_VIEW_LIVING, ANCHOR_VIEW_SCHOOL
    }

    /**
     * Null until setOnAnchorViewClickListener is called; until then onClick drops every tap.
     */
    private AnchorViewListener listener;

    /**
     * Both shorter constructors delegate to the three-argument one, so setup runs in one place.
     */
    public ContentAnchorView(Context context) {
        this(context, null);
    }

    public ContentAnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initView, because initView reaches setContentAnchorDetailStatus
        // through initDefaultState, and that method dereferences this field.
        this.context = context;
        paint = new Paint();
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root means the layout attributes on the XML root are not applied,
        // which is why explicit MATCH_PARENT params are set before the view is added.
        View contentAnchorView = LayoutInflater.from(context).inflate(R.layout.cc_content_anchor_view, null);

        detailText = (TextView)contentAnchorView.findViewById(R.id.content_detail_tab_detail_text);
        detailIndicator = contentAnchorView.findViewById(R.id.content_detail_tab_detail_indicator);

        rateText = (TextView)contentAnchorView.findViewById(R.id.content_detail_tab_rate_text);

        rateCountText = (TextView)contentAnchorView.findViewById(R.id.content_detail_tab_rate_count_text);
        rateIndicator = contentAnchorView.findViewById(R.id.content_detail_tab_rate_indicator);

        recommendText = (TextView)contentAnchorView.findViewById(R.id.content_detail_tab_recommend_text);
        recommendIndicator = contentAnchorView.findViewById(R.id.content_detail_tab_recommend_indicator);

        anchorViewLayout = contentAnchorView.findViewById(R.id.content_anchor_view_layout);
        liveAnchorLayout = contentAnchorView.findViewById(R.id.content_live_anchor_layout);

        detailRightView = contentAnchorView.findViewById(R.id.content_detail_right_view);

        rateLeftView = contentAnchorView.findViewById(R.id.content_rate_left_view);
        rateRightView = contentAnchorView.findViewById(R.id.content_rate_right_view);

        recommendLeftView = contentAnchorView.findViewById(R.id.content_recommend_left_view);

        detailTab = contentAnchorView.findViewById(R.id.content_detail_tab_detail);
        rateTab = contentAnchorView.findViewById(R.id.content_detail_tab_rate);
        msgInfoEntrance = contentAnchorView.findViewById(R.id.content_detail_msg_info_entrance);
        placeholder = contentAnchorView.findViewById(R.id.content_detail_placeholder);

        recommendTab = contentAnchorView.findViewById(R.id.content_detail_tab_recommend);

        schoolAnchorLayout = contentAnchorView.findViewById(R.id.content_school_anchor_layout);
        schoolMsgInfoEntrance = contentAnchorView.findViewById(R.id.content_school_msg_info_entrance);

        // The close button is looked up inline because no other method touches it, while the other
        // five clickables are kept in fields.
        detailTab.setOnClickListener(this);
        rateTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);
        msgInfoEntrance.setOnClickListener(this);
        schoolMsgInfoEntrance.setOnClickListener(this);
        contentAnchorView.findViewById(R.id.content_live_close).setOnClickListener(this);

        // Runs after all lookups, since setViewState writes to those fields; it runs before the
        // inflated view is attached to this layout.
        initDefaultState();

        LayoutParams viewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentAnchorView.setLayoutParams(viewParam);
        addView(contentAnchorView);
    }

    /**
     * 初始化为公开点评状态
     */
    private void initDefaultState() {
        setViewState(ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_REVIEW, false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids outside these branches are ignored.
        int vId = v.getId();
        if (vId == R.id.content_detail_tab_detail) {
            if (listener != null) {
                listener.onDetailTabClick();
            }
        } else if (vId == R.id.content_detail_tab_rate) {
            if (listener != null) {
                listener.onRateTabClick();
            }
        } else if (vId == R.id.content_detail_tab_recommend) {
            if (listener != null) {
                listener.onRecommendTabClick();
            }
        } else if (vId == R.id.content_live_close) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }else if(vId == R.id.content_detail_msg_info_entrance || vId == R.id.content_school_msg_info_entrance){
            if(listener != null){
                listener.onMsgInfoClick();
            }
        }
    }

    /**
     * Takes the width in dp and converts it with DensityUtils2.dpToPx. The cast requires the
     * view's params to be LinearLayout params, otherwise it throws ClassCastException.
     */
    private void setViewWidth(View v, int width) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams)v.getLayoutParams();
        layoutParams.width = DensityUtils2.dpToPx(width);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Only picks the container and the school message entry; tab visibility, spacers and highlight
     * keep whatever setViewState last set. setViewState hides the school bar in every state, so
     * for SCHOOL this must be called after setViewState. For any other state it shows the tab row
     * even where setViewState had hidden it.
     */
    public void setSchoolMode(ContentAnchorViewState newState, boolean isSchoolActive) {
        switch (newState) {
            case ANCHOR_VIEW_SCHOOL:
                anchorViewLayout.setVisibility(GONE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(VISIBLE);
                break;
            default:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);
                break;
        }

        if(isSchoolActive){
            schoolMsgInfoEntrance.setVisibility(VISIBLE);
        }else{
            schoolMsgInfoEntrance.setVisibility(GONE);
        }
    }

    public void setViewState(ContentAnchorViewState newState, boolean isEnterAudience) {
        // Two independent steps follow. The audience flag first sets all four spacers to 20 dp
        // (true) or 40 dp (false) and shows or hides the message entry and placeholder together;
        // the state switch then picks containers and tabs.
        if(isEnterAudience){
            setViewWidth(detailRightView, 20);
            setViewWidth(rateLeftView, 20);
            setViewWidth(rateRightView, 20);
            setViewWidth(recommendLeftView, 20);
            msgInfoEntrance.setVisibility(VISIBLE);
            placeholder.setVisibility(VISIBLE);
        }else{
            setViewWidth(detailRightView, 40);
            setViewWidth(rateLeftView, 40);
            setViewWidth(rateRightView, 40);
            setViewWidth(recommendLeftView, 40);
            msgInfoEntrance.setVisibility(GONE);
            placeholder.setVisibility(GONE);
        }

        // Branches that show the tab row also reset the highlight to the detail tab. Branches that
        // hide it leave tab visibility and highlight as they were, ready for the next visible
        // state.
        switch (newState) {
            // This state and PUBLIC_FORECAST_WITHOUT_REC hide all three containers, exactly as
            // CONTENT_LIVING does.
            case ANCHOR_VIEW_CHARGE_FORECAST:
                anchorViewLayout.setVisibility(GONE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);
                break;
            case ANCHOR_VIEW_PUBLIC_FORECAST_WITHOUT_REC:
                anchorViewLayout.setVisibility(GONE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);
                break;
            // The row becomes detail then recommend: the rate tab and both of its spacers are
            // hidden, and recommendLeftView separates the two remaining tabs.
            case ANCHOR_VIEW_PUBLIC_FORECAST:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);

                recommendTab.setVisibility(VISIBLE);

                detailTab.setVisibility(VISIBLE);
                rateTab.setVisibility(GONE);
                rateLeftView.setVisibility(GONE);
                rateRightView.setVisibility(GONE);
                recommendLeftView.setVisibility(VISIBLE);

                setContentAnchorDetailStatus();

                break;
            // Full row of detail, rate and recommend, with rateLeftView, rateRightView and
            // recommendLeftView all shown.
            case ANCHOR_VIEW_PUBLIC_REVIEW:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);

                recommendTab.setVisibility(VISIBLE);

                detailTab.setVisibility(VISIBLE);
                rateTab.setVisibility(VISIBLE);
                rateRightView.setVisibility(VISIBLE);
                rateLeftView.setVisibility(VISIBLE);
                recommendLeftView.setVisibility(VISIBLE);

                setContentAnchorDetailStatus();

                break;
            // The row becomes detail then rate, with only rateLeftView between them; CHARGE_REVIEW
            // below sets exactly the same visibilities.
            case ANCHOR_VIEW_PUBLIC_REVIEW_WITHOUT_REC:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);
                recommendTab.setVisibility(GONE);

                rateLeftView.setVisibility(VISIBLE);
                rateRightView.setVisibility(GONE);
                recommendLeftView.setVisibility(GONE);

                detailTab.setVisibility(VISIBLE);
                rateTab.setVisibility(VISIBLE);
                setContentAnchorDetailStatus();
                break;
            case ANCHOR_VIEW_CHARGE_REVIEW:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);
                recommendTab.setVisibility(GONE);

                rateLeftView.setVisibility(VISIBLE);
                rateRightView.setVisibility(GONE);
                recommendLeftView.setVisibility(GONE);

                detailTab.setVisibility(VISIBLE);
                rateTab.setVisibility(VISIBLE);

                setContentAnchorDetailStatus();

                break;
            // Shows only the live bar; the tab row keeps its previous tab visibility and
            // highlight.
            case ANCHOR_VIEW_LIVING:
                anchorViewLayout.setVisibility(GONE);
                liveAnchorLayout.setVisibility(VISIBLE);
                schoolAnchorLayout.setVisibility(GONE);

                break;

            // Hides all three containers.
            case ANCHOR_VIEW_CONTENT_LIVING:
                anchorViewLayout.setVisibility(GONE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);

                break;
            // The school state lands here. As in the explicit review cases, rateLeftView is
            // shown to separate the detail and rate tabs.
            default:
                anchorViewLayout.setVisibility(VISIBLE);
                liveAnchorLayout.setVisibility(GONE);
                schoolAnchorLayout.setVisibility(GONE);

                recommendTab.setVisibility(GONE);

                rateLeftView.setVisibility(VISIBLE);
                rateRightView.setVisibility(GONE);
                recommendLeftView.setVisibility(GONE);

                detailTab.setVisibility(VISIBLE);
                rateTab.setVisibility(VISIBLE);
                setContentAnchorDetailStatus();
                break;
        }
    }

    /**
     * Highlights the detail tab. Its label and bar turn blue, the other labels take the secondary
     * color, and the other bars get color 0, which is fully transparent, so only one bar shows.
     */
    public void setContentAnchorDetailStatus() {
        detailText.setTextColor(context.getResources().getColor(R.color.cc_blue_app));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateCountText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        recommendText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));

        detailIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_app));
        rateIndicator.setBackgroundColor(0);
        recommendIndicator.setBackgroundColor(0);
    }

    /**
     * Same pattern as the detail status, with the rate label, its count text and the rate bar in
     * blue.
     */
    public void setContentAnchorRateStatus() {
        detailText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_blue_app));
        rateCountText.setTextColor(context.getResources().getColor(R.color.cc_blue_app));
        recommendText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));

        detailIndicator.setBackgroundColor(0);
        rateIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_app));
        recommendIndicator.setBackgroundColor(0);
    }

    /**
     * Same pattern, with the recommend label and bar in blue and the rate count text dimmed along
     * with the rate label.
     */
    public void setContentAnchorRecommendStatus() {
        detailText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateCountText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        recommendText.setTextColor(context.getResources().getColor(R.color.cc_blue_app));

        detailIndicator.setBackgroundColor(0);
        rateIndicator.setBackgroundColor(0);
        recommendIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_app));
    }

    /**
     * A count of zero or less changes nothing, so the previous text and indicator width stay;
     * resetRateCount is what clears them. The number is formatted by
     * NumberFormats.formatWanCountLong and inserted into a string resource.
     */
    public void setRateCount(long count) {
        if (count > 0) {
            String countString = context.getResources().getString(R.string.cc_content_rating_count,
                    NumberFormats.formatWanCountLong(context, count));
            if (!TextUtils.isEmpty(countString)) {
                rateCountText.setText(countString);
                // indicator width follows the measured rate label plus count text
                paint.setTextSize(DensityUtils2.sp2px(12.0F));
                float countTextSize = paint.measureText(countString);
                paint.setTextSize(DensityUtils2.sp2px(14.0F));
                float rateTextSize = paint.measureText(rateText.getText().toString());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rateIndicator.getLayoutParams();
                int newWidth = (int) (rateTextSize + countTextSize);
                // Writes the width into the same params object fetched above, so passing that
                // object back applies the new width.
                rateIndicator.getLayoutParams().width = newWidth;
                // Logs the 30 dp default width only for comparison; that width is applied only in
                // resetRateCount.
                Logger.d("ContentDetail", "rate layout def width == " + DensityUtils2.dpToPx(30.0F));
                Logger.d("ContentDetail", "rate layout new width == " + newWidth);

                rateIndicator.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Clears the count text and restores the 30 dp indicator width. Like setRateCount, it expects
     * the indicator's params to be RelativeLayout params.
     */
    public void resetRateCount() {
        rateCountText.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rateIndicator.getLayoutParams();
        int newWidth = DensityUtils2.dpToPx(30.0F);
        rateIndicator.getLayoutParams().width = newWidth;
        rateIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Replaces any earlier listener; passing null makes onClick ignore every tap.
     */
    public void setOnAnchorViewClickListener(AnchorViewListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per clickable, except the two message entries, which share onMsgInfoClick.
     */
    public interface AnchorViewListener {
        void onDetailTabClick();

        void onRateTabClick();

        void onRecommendTabClick();

        void onCloseClick();

        void onMsgInfoClick();
    }
}
