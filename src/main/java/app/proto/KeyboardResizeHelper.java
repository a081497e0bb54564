/*
 * Resizes an activity's first content child to the window's visible height after each global
 * layout pass. attach builds an instance, and the constructor registers the listener. Each pass
 * compares the visible frame height with the last seen value and rewrites the layout height only
 * when it differs.
 */
package app.proto;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {
    private View contentView;
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;

    public static void attach(Activity activity){
        new KeyboardResizeHelper(activity);
    }

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView .getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void resizeContent() {
        int height = computeVisibleHeight();
        if (height != previousHeight) {
            int totalHeight = contentView.getRootView().getHeight();
            int hiddenHeight = totalHeight - height;
            // The child shrinks only when more than a quarter of the root is hidden. With a 2000px
            // root, 1200 visible hides 800 > 500, so the height becomes 1200. With 1900 visible,
            // 100 is hidden and the full 2000 is used.
            if (hiddenHeight > (totalHeight / 4)) {
                contentParams.height = totalHeight - hiddenHeight;
            } else {
                contentParams.height = totalHeight;
            }
            contentView.requestLayout();
            // requestLayout causes another layout pass. Storing the height makes that pass a
            // no-op, so the listener does not keep resizing.
            previousHeight = height;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
