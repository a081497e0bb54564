/*
 * A template container node backed by a CornerRelativeLayout, so its children can be clipped to
 * rounded corners over a fill color. onPrepare applies shared attributes and passes the corner and
 * background_color properties on to the container. onChildAdded appends each child's view without
 * the child's own layout params.
 */
package com.quavivik.dsp.templates.containers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.proto.NodeGroup;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class DSPRelativeLayout extends NodeGroup {

    private CornerRelativeLayout container;
    public Context context;

    public DSPRelativeLayout(Context context) {
        this.context = context;
        container = new CornerRelativeLayout(context);
    }

    @Override
    public void arrangeChildren(List<TemplateElement> elements) {

    }

    @Override
    public void onChildAdded(TemplateElement child) {
        if(container != null && child != null && child.createView() != null) {
            // Added without the child's layout params, unlike DSPLinearLayout.
            container.addView(child.createView());
        }
    }

    @Override
    public View createView() {
        return container;
    }

    @Override
    public void onPrepare() {
        ViewLayoutHelper.applyAttributes(context,getProps(),this);

        String cornerStr = getProps().get("corner");
        String colorStr = getProps().get("background_color");

        // Only a non-empty corner value changes the radius. setCornerRadius treats the value as
        // dp, so "8" becomes 8dp converted to pixels.
        if (!TextUtils.isEmpty(cornerStr)) {
            float corner = ViewLayoutHelper.parseFloatOrZero(cornerStr);
            container.setCornerRadius(corner);
        }

        // Without background_color the container keeps its transparent default fill.
        if (!TextUtils.isEmpty(colorStr)) {
            container.setColor(ViewLayoutHelper.parseColor(colorStr));
        }
    }
}
