/*
 * Styles the pay section drawn by BriefDisplayLayout in HomeWorkHeadView. Text is 16sp in the base
 * text colour with 6dp extra line spacing and no font padding. Items start from the base
 * strategy's params, are centred horizontally and get 6dp above and below.
 */
package com.quavivik.ralnotor.group.space.ui.homework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

import app.proto.BaseGridStrategy;
import app.proto.DensityUtils;

/**
 * This class describes 付费内容布局策略类
 */
public class PayContentStrategy extends BaseGridStrategy {

    private static final int LINE_SPACING_DP = 6;
    private Context context;

    public PayContentStrategy(Context context) {
        super();
        this.context = context;
    }

    @Override
    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setIncludeFontPadding(false);
        // Adds 6dp of pixels between lines and keeps the TextView's current multiplier, so only
        // the extra spacing changes.
        textView.setLineSpacing(DensityUtils.dpToPx(context, (float) LINE_SPACING_DP), textView
                .getLineSpacingMultiplier());
        textView.setTextColor(context.getResources().getColor(R.color.cc_richtext_business_base_text_color));
        return textView;
    }

    @Override
    public LinearLayout.LayoutParams getTextParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero margins so text lines sit flush with the container edges.
        lp.setMargins(0, 0, 0, 0);
        return lp;
    }

    @Override
    public LinearLayout.LayoutParams getLayoutParams(int count, int index) {
        // The base params are kept for size. The four margins set below replace any margins the
        // base strategy gave.
        LinearLayout.LayoutParams lp = super.getLayoutParams(count, index);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        int spacing = DensityUtils.dpToPx(context, (float) LINE_SPACING_DP);
        // The same 6dp is used for line spacing and item margins, so gaps between items match gaps
        // between text lines.
        lp.setMargins(0, spacing, 0, spacing);
        return lp;
    }

}
