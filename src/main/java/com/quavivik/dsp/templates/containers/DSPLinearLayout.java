/*
 * A template container node that holds child views in a plain LinearLayout. onPrepare applies
 * shared template attributes and picks the orientation from the direction property, while
 * onChildAdded appends each child's view in arrival order.
 */
package com.quavivik.dsp.templates.containers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import app.proto.NodeGroup;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class DSPLinearLayout extends NodeGroup {
    private static final String HORIZONTAL = "horizontal";
    public Context context;
    private LinearLayout container;

    public DSPLinearLayout(Context context) {
        this.context = context;
        container = new LinearLayout(context);
    }

    @Override
    public void arrangeChildren(List<TemplateElement> elements) {

    }

    @Override
    public void onChildAdded(TemplateElement child) {
        // A null child, or a child with no view, is ignored.
        if(container != null && child != null && child.createView() != null) {
            // The child's own layout params are used when present; otherwise addView falls back to
            // the container's default params.
            if (child.getLayoutParams() != null) {
                container.addView(child.createView(), child.getLayoutParams());
            } else {
                container.addView(child.createView());
            }
        }
    }

    @Override
    public View createView() {
        return container;
    }

    @Override
    public void onPrepare() {
        ViewLayoutHelper.applyAttributes(context,getProps(),this);
        String direction = getProps().get("direction");
        // Only the exact string "horizontal" gives a horizontal row; anything else, or no value,
        // is vertical.
        container.setOrientation( TextUtils.equals(direction,HORIZONTAL) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
    }
}
