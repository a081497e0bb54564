/*
 * A template element backed by a plain View that can paint a two-color gradient. onPrepare applies
 * shared attributes and, when the gradient property holds two colors separated by spaces, sets a
 * top-to-bottom GradientDrawable as the background. getViewType always returns 0, so this element
 * never makes a DSPDataShowView visible.
 */
package com.quavivik.dsp.templates.elements;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class DSPView extends TemplateElement {
    private View view;
    public Context context;

    public static final String SEPARATOR =" ";

    public DSPView(Context context) {
        this.context = context;
        view = new View(this.context);
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void onPrepare() {
        ViewLayoutHelper.applyAttributes(context,getProps(),this);
        String gradient = getProps().get("gradient");
        // A gradient value with no space after trimming, such as a single color, is ignored.
        if(!TextUtils.isEmpty(gradient) && gradient.trim().contains(SEPARATOR)){
            // The split is on the trimmed string and treats runs of spaces as one separator.
            String[] gradients = gradient.trim().split(SEPARATOR + "+");
            // Only the first two colors are used; a third or later color is dropped, and the first
            // one sits at the top.
            if(gradients.length >=2) {
                int start = ViewLayoutHelper.parseColor(gradients[0]);
                int end = ViewLayoutHelper.parseColor(gradients[1]);
                int[] colors = {start,end};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(gradientDrawable);
                } else {
                    view.setBackgroundDrawable(gradientDrawable);
                }
            }
        }
    }

    @Override
    public int getViewType() {
        // Always 0, so this element never counts as bound data.
        return 0;
    }
}
