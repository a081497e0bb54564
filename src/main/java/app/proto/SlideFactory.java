/*
 * Builds one of the three slide containers from a type string and passes it the property bag. An
 * empty or unknown type returns null.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.dsp.templates.components.ForeverSlide;
import com.quavivik.dsp.templates.components.HorizontalSlide;
import com.quavivik.dsp.templates.components.VerticalFixed;

public class SlideFactory {

    public static final String HORIZONTAL_SLIDE_TYPE = "HorizontalSlide";

    public static final String VERTICAL_FIXED_TYPE = "VerticalFixed";

    public static final String FOREVER_SLIDE_TYPE = "ForeverSlide";

    /**
     * The type strings match those in LayoutFactory. Unlike LayoutFactory.createLayout, this
     * method never calls setReady(true), so each returned slide keeps the ready value it was
     * constructed with.
     */
    public static NodeGroup createSlide(Context context, String type, PropertyBag propertyBag) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        switch(type) {
            case HORIZONTAL_SLIDE_TYPE:
                HorizontalSlide horizontalSlide = new HorizontalSlide(context);
                horizontalSlide.setProps(propertyBag);
                return horizontalSlide;
            case VERTICAL_FIXED_TYPE:
                VerticalFixed verticalFixed = new VerticalFixed(context);
                verticalFixed.setProps(propertyBag);
                return verticalFixed;
            case FOREVER_SLIDE_TYPE:
                ForeverSlide foreverSlide = new ForeverSlide(context);
                foreverSlide.setProps(propertyBag);
                return foreverSlide;
        }

        return null;
    }
}
