/*
 * A dialog anchored to the bottom of the screen that offers three template layouts, each a view
 * tagged with its TemplateType. Tapping one slides the select icon under that view and reports the
 * tag to the listener. The dialog stays open after a choice, and the listener learns of closing
 * through onDismissed. The Builder collects the context, the starting type and the listener, and
 * the private constructor reads them before building the views.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavivik.ralnotor.weike.R;

import app.proto.FastClickChecker;

/**
 * 模板选择弹框
 */
public class WeiKeTemplateSelectDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public interface OnTemplateSelectListener {
        void onTemplateSelected(TemplateType type);

        void onDismissed();
    }

    /**
     * The context must be set before build(), because the constructor passes it to Dialog and to
     * the layout inflater; templateType and listener may stay null.
     */
    public static class Builder {

        private Context context;
        private TemplateType templateType;
        private OnTemplateSelectListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTemplateType(TemplateType templateType) {
            this.templateType = templateType;
            return this;
        }

        public Builder setListener(OnTemplateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public WeiKeTemplateSelectDialog build() {
            return new WeiKeTemplateSelectDialog(this);
        }
    }

    public enum TemplateType {
        horizontal,
        text,
        vertical;
    }

    private Context context;

    private TemplateType templateType;

    private OnTemplateSelectListener listener;

    private View horizontalView;
    private View verticalView;
    private View textView;
    private ImageView selectIcon;

    private WeiKeTemplateSelectDialog(Builder builer) {
        super(builer.context);
        this.context = builer.context;
        this.templateType = builer.templateType;
        this.listener = builer.listener;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cc_weike_template_select_dialog, null);
        horizontalView = contentView.findViewById(R.id.template_rl_horizontal);
        verticalView = contentView.findViewById(R.id.template_rl_vertical);
        textView = contentView.findViewById(R.id.template_rl_text);
        selectIcon = (ImageView) contentView.findViewById(R.id.template_iv_select);
        // The tags carry the enum values, so onClick can report the choice by reading the tag
        // instead of comparing view ids.
        horizontalView.setTag(TemplateType.horizontal);
        verticalView.setTag(TemplateType.vertical);
        textView.setTag(TemplateType.text);
        horizontalView.setOnClickListener(this);
        verticalView.setOnClickListener(this);
        textView.setOnClickListener(this);
        setOnDismissListener(this);
        // Positioning is deferred with post because view x positions and widths are still zero
        // before the first layout pass; if it ran at once, every center would come out as 0.
        selectIcon.post(new Runnable() {
            @Override
            public void run() {
                selectIcon.setTranslationX(computeTranslationX(templateType));
            }
        });

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        final Window window = getWindow();
        // Bottom gravity, match-parent width, wrap-content height and a transparent background
        // make the dialog a full-width sheet that slides in from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.quavivik.ralnotor.uikit.R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * A null templateType matches no branch and returns 0, which leaves the icon at the left edge
     * of its parent.
     */
    private float computeTranslationX(TemplateType type) {
        if (type == TemplateType.text) {
            return computeCenterX(textView);
        } else if (type == TemplateType.vertical) {
            return computeCenterX(verticalView);
        } else if (type == TemplateType.horizontal) {
            return computeCenterX(horizontalView);
        }
        return 0;
    }

    private float computeCenterX(View view) {
        // Offset that centers the icon under view: the view's left edge, plus half its width,
        // minus half the icon width. For example, x 100, width 200 and icon width 40 give 100 +
        // 100 - 20 = 180. Widths are halved with integer division, so a width of 201 counts as
        // 100.
        return view.getX() + view.getWidth() / 2 - selectIcon.getWidth() / 2;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored completely: the icon does not move and the listener is not
        // called.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        float translationX = computeCenterX(v);
        selectIcon.setTranslationX(translationX);
        if (this.listener != null) {
            this.listener.onTemplateSelected((TemplateType) v.getTag());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs however the dialog closes, since initView registered this object as its own dismiss
        // listener.
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
