/*
 * Caches findViewById results per layout in a SparseArray stored as the layout's tag, so repeated
 * lookups by id skip the view-tree search.
 */
package app.proto;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 便捷查找View的工具类。
 */
public class ViewFinder2 {
    private ViewFinder2() {
    }

    /**
     * 查找View，如果之前找过，则从缓存中获得
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View layout, int viewId) {
        // This cache owns the layout's tag: any other tag object makes this cast throw
        // ClassCastException.
        SparseArray<View> layoutCache = (SparseArray<View>) layout.getTag();
        if (layoutCache == null) {
            layoutCache = new SparseArray<>();
            layout.setTag(layoutCache);
        }
        View view = layoutCache.get(viewId);
        if (view == null) {
            view = layout.findViewById(viewId);
            // An id that is not found caches null, and get cannot tell that from absence, so such
            // lookups search the tree again each time.
            layoutCache.put(viewId, view);
        }

        return (T) view;
    }

    /**
     * 查找TextView类型的View
     */
    public static TextView findTextView(View layout, int viewId) {
        return (TextView) findViewCached(layout, viewId);
    }

    /**
     * 查找ImageView类型的View
     */
    public static ImageView findImageView(View layout, int viewId) {
        return (ImageView) findViewCached(layout, viewId);
    }
}
