/*
 * Draws an order label in a column reserved at the left of the text box. The text starts after
 * this column through the left padding. updateDimensions recomputes text size, minimum height,
 * label paint and column width from scaled dimension resources. setLabel calls it so the column
 * appears or disappears with the label.
 */
package com.quavivik.ocs.playv5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import com.quavivik.ocs.player.R;

import app.proto.PlayerUtils;

/**
 * An input of the v5 player that shows its order number (its label) before the typed text. Its
 * sizes follow the player's scale; updateDimensions applies them again.
 */
public class OrderedEditText extends EditText {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String label;

    private int labelWidth;

    public OrderedEditText(Context context) {
        super(context);
        updateDimensions();
    }

    public OrderedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDimensions();
    }

    public void setLabel(String label) {
        this.label = label;
        updateDimensions();
        invalidate();
    }

    public void updateDimensions() {
        float textSize = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_option_text_size));
        // Given in pixels so the already scaled value is not scaled again by screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setMinimumHeight(PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_text_bg_height)));
        labelPaint.setTextSize(textSize);
        // The label takes the text colour in force when this runs.
        labelPaint.setColor(getCurrentTextColor());
        // No label means a zero-width column, so the text keeps no empty space at its left.
        labelWidth = TextUtils.isEmpty(label) ? 0 : PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_order_text_width));
        // Replaces any left padding with the column width, so the typed text starts right after
        // the label.
        setPadding(labelWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(label)) {
            // Centred in the column. Adding scrollX keeps it still when the text scrolls, for
            // example scrollX 0, column 60 and label width 20 give x = 20.
            float x = getScrollX() + (labelWidth - labelPaint.measureText(label)) / 2;
            canvas.drawText(label, x, getBaseline(), labelPaint);
        }
    }
}
