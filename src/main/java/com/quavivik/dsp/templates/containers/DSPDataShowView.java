/*
 * A template container node that stacks child views in a LinearLayout and hides the layout when
 * none of its children carry bound data. onPrepare applies shared attributes, sets the orientation
 * from the direction property and starts an optional background image load. onChildAdded appends
 * each child view and adds up the children's getViewType values. Once the number of added children
 * equals getIndex(), that sum decides visibility; neither counter is reset here.
 */
package com.quavivik.dsp.templates.containers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.quavivik.restvolley.image.ImageLoaderCompat;

import java.util.List;

import app.proto.ImageManager;
import app.proto.NodeGroup;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class DSPDataShowView extends NodeGroup {

    private static final String HORIZONTAL = "horizontal";
    private LinearLayout container;
    public Context context;
    /**
     * Children added so far; compared with getIndex() to decide when visibility is set.
     */
    private int addedCount = 0;
    /**
     * Sum of getViewType over the added children; DSPImage and DSPText return 1 when they hold
     * bound data, and DSPView returns 0.
     */
    private int totalSize = 0;

    public DSPDataShowView(Context context) {
        this.context = context;
        container=new LinearLayout(context);
    }

    @Override
    public void arrangeChildren(List<TemplateElement> elements) {

    }

    @Override
    public void onChildAdded(TemplateElement child) {
        // A null child, or a child whose createView returns null, is skipped and not counted.
        if(container != null && child != null && child.createView() != null) {
            container.addView(child.createView());

            addedCount++;
            totalSize += child.getViewType();
            // Runs when the count reaches getIndex(). For example, with getIndex() 3 and children
            // returning 0, 1, 0, totalSize is 1 and the container stays visible; all zeros gives
            // GONE.
            if(addedCount == getIndex()) {
                container.setVisibility( totalSize == 0 ? View.GONE : View.VISIBLE);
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

        final String bg = getProps().get("background_image");

        // Any direction other than exactly "horizontal", including a missing one, gives a vertical
        // layout.
        container.setOrientation( TextUtils.equals(direction,HORIZONTAL) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );

        if(!TextUtils.isEmpty(bg)){
            // The background is set asynchronously in the callback, after onPrepare returns; an
            // empty or missing URL skips the load.
            ImageManager.getInstance(context).loadWithCallback(bg, new ImageLoaderCompat.ImageListener() {
                @Override
                public void onResponse(ImageLoaderCompat.ImageContainer response, boolean isImmediate) {
                    if(response != null && response.getBitmap() != null){
                        // setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            container.setBackground(new BitmapDrawable(response.getBitmap()));
                        } else {
                            container.setBackgroundDrawable(new BitmapDrawable(response.getBitmap()));
                        }
                    }
                }

                // Load failures are ignored and the background is left unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }
}
