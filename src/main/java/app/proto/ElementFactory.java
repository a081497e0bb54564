/*
 * Maps a layout node's type string to a new leaf element (image, text or plain view), passes it
 * the node's property bag and returns it. A null or empty type returns null, and so does any
 * unrecognised type.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.dsp.templates.elements.DSPImage;
import com.quavivik.dsp.templates.elements.DSPText;
import com.quavivik.dsp.templates.elements.DSPView;

public class ElementFactory {

    public static final String IMAGE_TYPE = "Image";

    public static final String TEXT_TYPE = "Text";

    public static final String VIEW_TYPE = "View";

    /**
     * Matching is exact and case-sensitive: "Image" builds a DSPImage, while "image" falls through
     * to null.
     */
    public static TemplateElement createElement(Context context, String type, PropertyBag props) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        switch (type) {
            case IMAGE_TYPE:
                DSPImage picture = new DSPImage(context);
                picture.setProps(props);
                return picture;
            case TEXT_TYPE:
                DSPText textView = new DSPText(context);
                textView.setProps(props);
                return textView;
            case VIEW_TYPE:
                DSPView dspView = new DSPView(context);
                dspView.setProps(props);
                return dspView;
        }

        return null;
    }
}
