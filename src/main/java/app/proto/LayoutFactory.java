/*
 * Builds container nodes from a layout node's type string: three plain containers (data-show,
 * linear and relative) and the three slide components. Each new group gets the node's properties
 * through setProps, and the slide components are also marked ready. In
 * TemplateParser.createElement that ready flag picks the branch that fills the group from the
 * template data's item list instead of recursing into the node's own child nodes. An empty or
 * unrecognised type returns null, and the parser then retries the same type through ElementFactory
 * as a leaf.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.dsp.templates.components.ForeverSlide;
import com.quavivik.dsp.templates.components.HorizontalSlide;
import com.quavivik.dsp.templates.components.VerticalFixed;
import com.quavivik.dsp.templates.containers.DSPDataShowView;
import com.quavivik.dsp.templates.containers.DSPLinearLayout;
import com.quavivik.dsp.templates.containers.DSPRelativeLayout;

public class LayoutFactory {

    public static final String DATA_SHOW_VIEW_TYPE = "DataShowView";

    public static final String LINEAR_LAYOUT_TYPE = "LinearLayout";

    public static final String RELATIVE_LAYOUT_TYPE = "RelativeLayout";

    public static final String VERTICAL_FIXED_TYPE = "VerticalFixed";

    public static final String HORIZONTAL_SLIDE_TYPE = "HorizontalSlide";

    public static final String FOREVER_SLIDE_TYPE = "ForeverSlide";

    /**
     * Only the three slide cases call setReady(true) here. Without that call they would take the
     * parser's path that builds children from the layout tree.
     */
    public static NodeGroup createLayout(Context context, String type, PropertyBag props) {
        if (TextUtils.isEmpty(type))
            return null;

        switch (type) {
            case DATA_SHOW_VIEW_TYPE:
                DSPDataShowView s = new DSPDataShowView(context);
                s.setProps(props);
                return s;
            case LINEAR_LAYOUT_TYPE:
                DSPLinearLayout l = new DSPLinearLayout(context);
                l.setProps(props);
                return l;
            case RELATIVE_LAYOUT_TYPE:
                DSPRelativeLayout r = new DSPRelativeLayout(context);
                r.setProps(props);
                return r;
            case FOREVER_SLIDE_TYPE:
                ForeverSlide f = new ForeverSlide(context);
                f.setProps(props);
                f.setReady(true);
                return f;
            case VERTICAL_FIXED_TYPE:
                VerticalFixed v = new VerticalFixed(context);
                v.setProps(props);
                v.setReady(true);
                return v;
            case HORIZONTAL_SLIDE_TYPE:
                HorizontalSlide h = new HorizontalSlide(context);
                h.setProps(props);
                h.setReady(true);
                return h;
            default:
                return null;
        }
    }

}
