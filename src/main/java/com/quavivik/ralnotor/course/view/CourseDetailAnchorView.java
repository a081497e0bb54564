/*
 * Builds a three-tab anchor bar (detail, rate, menu) from an inflated layout, reports tab taps to
 * an AnchorClickListener and colours the tabs through three highlight methods. A tap does not
 * change the highlight by itself; the listener or another caller has to call the matching
 * setCourseAnchor*Status method. Each highlight method paints one tab's text and indicator blue
 * and gives the other two black text and a transparent indicator. The bar starts with the detail
 * tab highlighted.
 */
package com.quavivik.ralnotor.course.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;

public class CourseDetailAnchorView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until setOnCourseDetailAnchorClickListener is called; taps are dropped while it is
     * null.
     */
    private AnchorClickListener listener;
    /**
     * Kept for the colour lookups in the highlight methods.
     */
    private Context context;
    private TextView detailText, rateText, menuText;
    private View detailIndicator, rateIndicator, menuIndicator;

    public CourseDetailAnchorView(Context context) {
        this(context, null);
    }

    public CourseDetailAnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initViews runs once on every construction path.
     */
    public CourseDetailAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params of the XML root are not applied; the
        // MATCH_PARENT params set below take their place.
        View root = inflater.inflate(R.layout.cc_course_detail_layout_anchor_view, null);

        detailText = (TextView) root.findViewById(R.id.course_detail_tab_detail_text);
        detailIndicator = root.findViewById(R.id.course_detail_tab_detail_indicator);

        rateText = (TextView) root.findViewById(R.id.course_detail_tab_rate_text);
        rateIndicator = root.findViewById(R.id.course_detail_tab_rate_indicator);

        menuText = (TextView) root.findViewById(R.id.course_detail_tab_menu_text);
        menuIndicator = root.findViewById(R.id.course_detail_tab_menu_indicator);

        root.findViewById(R.id.course_detail_tab_detail).setOnClickListener(this);
        root.findViewById(R.id.course_detail_tab_rate).setOnClickListener(this);
        root.findViewById(R.id.course_detail_tab_menu).setOnClickListener(this);

        // Must follow the findViewById calls, because the highlight methods dereference the text
        // and indicator fields.
        applyDetailStatus();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp);
        addView(root);
    }

    private void applyDetailStatus() {
        setCourseAnchorDetailStatus();
    }

    @Override
    public void onClick(View v) {
        // Only the three tab container ids are handled; a click from any other view falls through
        // with no effect.
        int id = v.getId();
        if (id == R.id.course_detail_tab_detail) {
            if (listener != null) {
                listener.onDetailClick();
            }
        } else if (id == R.id.course_detail_tab_rate) {
            if (listener!= null){
                listener.onRateClick();
            }
        } else if (id == R.id.course_detail_tab_menu) {
            if (listener != null) {
                listener.onMenuClick();
            }
        }
    }

    public void setCourseAnchorDetailStatus(){
        detailText.setTextColor(context.getResources().getColor(R.color.cc_blue_color1));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        menuText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));

        detailIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_color1));
        rateIndicator.setBackgroundColor(Color.TRANSPARENT);
        menuIndicator.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Menu tab highlighted: blue text and indicator on menu, black text and no indicator on detail
     * and rate.
     */
    public void setCourseAnchorMenuStatus(){
        detailText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        menuText.setTextColor(context.getResources().getColor(R.color.cc_blue_color1));

        detailIndicator.setBackgroundColor(Color.TRANSPARENT);
        rateIndicator.setBackgroundColor(Color.TRANSPARENT);
        menuIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_color1));
    }

    /**
     * Same pattern as the detail and menu states, with rate as the blue tab.
     */
    public void setCourseAnchorRateStatus(){
        detailText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));
        rateText.setTextColor(context.getResources().getColor(R.color.cc_blue_color1));
        menuText.setTextColor(context.getResources().getColor(R.color.cc_black_color2));;

        rateIndicator.setBackgroundColor(context.getResources().getColor(R.color.cc_blue_color1));
        detailIndicator.setBackgroundColor(Color.TRANSPARENT);
        menuIndicator.setBackgroundColor(Color.TRANSPARENT);
    }

    public interface AnchorClickListener {
        void onDetailClick();

        void onRateClick();

        void onMenuClick();
    }

    /**
     * Passing null turns off click reporting without detaching the tab click handlers.
     */
    public void setOnCourseDetailAnchorClickListener(AnchorClickListener l) {
        listener = l;
    }
}
