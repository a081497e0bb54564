/*
 * Contract for a popup attached to a SelectableTextView: it can be shown as a drop-down or at a
 * position, repositioned, sized, queried for visibility and dismissed.
 */
package app.proto;

import android.widget.PopupWindow;

public interface FloatWindow {
    void attach(SelectableTextView selectableTextView);

    PopupWindow getPopupWindow();

    boolean isVisible();

    void showAsDropDown(SelectableTextView selectableTextView, int i, int i2, int i3);

    void showAtLocation(SelectableTextView selectableTextView, int i, int i2, int i3);

    void updatePosition(int i, int i2, int i3, int i4, boolean z);

    int getHeight();

    int getWidth();

    void dismiss();
}
