package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View helpers of the courseware pages: inflating a layout without a parent, and setting a
 * background drawable by id.
 */
public class ViewInflater {

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }
}
