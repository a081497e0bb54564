/*
 * Shows an empty-state panel of an image, a text line and an action button, inflated from a layout
 * into this centered LinearLayout. The constructor reads four styled attributes before initView,
 * which uses them to fill or hide the inflated children. Afterwards the public setters change the
 * views directly, and a tap on the button goes to the OnActionListener set last, if any.
 */
package com.quavivik.ralnotor.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.core.R;

/**
 * <p>
 * 类描述：用于缺省页
 */

public class CustomTipView extends LinearLayout implements View.OnClickListener {
    /**
     * Read when the tap happens, so a listener set after construction still gets taps; null drops
     * them.
     */
    private OnActionListener actionListener;
    private ImageView tipImage;
    private TextView tipTextView;
    private TextView tipActionButton;

    /**
     * Attribute values used only by initView; the setters change the views, never these fields.
     */
    private Drawable tipImageDrawable;
    private String tipText;
    private String tipActionText;
    private Drawable tipActionBackground;

    public CustomTipView(Context context) {
        this(context, null);
    }

    public CustomTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Recycled in finally so the TypedArray is returned even if reading an attribute throws;
        // unset attributes come back as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CCCoreCustomTipView);
        try {
            tipImageDrawable = typedArray.getDrawable(R.styleable.CCCoreCustomTipView_cc_core_tip_image);
            tipText = typedArray.getString(R.styleable.CCCoreCustomTipView_cc_core_tip_text);
            tipActionText = typedArray.getString(R.styleable.CCCoreCustomTipView_cc_core_tip_action_text);
            tipActionBackground = typedArray.getDrawable(R.styleable.CCCoreCustomTipView_cc_core_tip_action_background);
        } finally {
            typedArray.recycle();
        }
        initView(context);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tip_action_btn) {
            if (actionListener != null) {
                actionListener.onActionClick();
            }
        }
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.cc_core_widget_tip_view,null);
        tipImage = view.findViewById(R.id.tip_image);
        tipTextView = view.findViewById(R.id.tip_text);
        tipActionButton = view.findViewById(R.id.tip_action_btn);
        tipActionButton.setOnClickListener(this);
        // Without an image attribute the layout's own image stays.
        if (tipImageDrawable != null) {
            tipImage.setImageDrawable(tipImageDrawable);
        }
        // A missing text or action-text attribute hides the matching view rather than showing it
        // blank.
        if (tipText != null) {
            tipTextView.setText(tipText);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        if (tipActionText != null) {
            tipActionButton.setText(tipActionText);
        } else {
            tipActionButton.setVisibility(View.GONE);
        }
        if (tipActionBackground != null) {
            tipActionButton.setBackground(tipActionBackground);
        }
        addView(view);
    }

    public void setTipImageResource(int resId) {
        tipImage.setImageResource(resId);
    }

    public void setTipImageDrawable(Drawable drawable) {
        tipImage.setImageDrawable(drawable);
    }

    /**
     * Null or empty text hides the line and any other text shows it again, so setTipText("") after
     * setTipText("x") leaves it GONE.
     */
    public void setTipText(String text) {
        if (TextUtils.isEmpty(text)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(text);
        }
    }

    /**
     * Same rule as setTipText, so passing null or empty is how the button is removed; the listener
     * stays registered.
     */
    public void setTipActionText(String text) {
        if (TextUtils.isEmpty(text)) {
            tipActionButton.setVisibility(View.GONE);
        } else {
            tipActionButton.setVisibility(View.VISIBLE);
            tipActionButton.setText(text);
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {
        void onActionClick();
    }
}
