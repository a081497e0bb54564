/*
 * Defines a DSPBaseView subclass that holds the inner-page view layout, inflating it into itself
 * in the constructors that take attributes.
 */
package com.quavivik.dsp.views.innerpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.quavivik.dsp.R;
import com.quavivik.dsp.views.DSPBaseView;

public class DSPInnerPageView extends DSPBaseView {

    public DSPInnerPageView(Context context) {
        super(context);
    }

    public DSPInnerPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views as children here rather than
        // returning a detached tree.
        LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_innerpage_view, this);
    }

    /**
     * This constructor and the two-argument one inflate the layout. The one-argument constructor
     * adds no child views.
     */
    public DSPInnerPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_innerpage_view, this);
    }

}
