/*
 * Computes screen coordinates for a popup relative to an anchor view and gives the anchor's
 * on-screen bounds. The popup is measured at its natural size and pinned to the right screen edge,
 * then placed below the anchor, or above it when the space underneath is too small.
 */
package app.proto;

import android.graphics.Rect;
import android.view.View;

public class PopupPositioner {
    public static int[] computePopupPosition(View anchor, View popupView) {
        int[] position = new int[2];
        int[] anchorLocation = new int[2];

        anchor.getLocationOnScreen(anchorLocation);
        final int anchorHeight = anchor.getHeight();
        final int screenHeight = DensityUtils.getScreenHeight(anchor.getContext());
        final int screenWidth = DensityUtils.getScreenWidth(anchor.getContext());
        // Passing UNSPECIFIED as the whole spec gives a size-0 unconstrained spec, so the measured
        // size is the popup's natural size.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        // insufficient space below the anchor for the popup window:
        // show on top of the anchor view
        boolean onTop = screenHeight - anchorLocation[1] - anchorHeight < popupHeight;
        // Example: screen height 1920, anchor top 1700 and anchor height 100 leave 120 px below; a
        // popup 300 px tall goes above at y = 1400.
        if (onTop) {
            // The x value is the same in both branches; only the vertical placement depends on the
            // available space.
            position[0] = screenWidth - popupWidth;
            position[1] = anchorLocation[1] - popupHeight;
        } else {
            position[0] = screenWidth - popupWidth;
            position[1] = anchorLocation[1] + anchorHeight;
        }

        return position;
    }

    public static Rect getScreenRect(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        return new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchor.getWidth(),
                anchorLocation[1] + anchor.getHeight());
    }
}
