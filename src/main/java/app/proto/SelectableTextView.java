/*
 * Contract a text view meets to host the selection menus. It exposes its layout, text, cursor and
 * screen position for placing popups, plus the anchor view they attach to and its
 * SearchMenuController. It also holds lists of drag and popup-dismiss listeners, which the popups
 * and controllers register and iterate.
 */
package app.proto;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewParent;

import com.quavivik.supermenu.controller.SelectionInfo;
import com.quavivik.supermenu.view.CursorView;

import java.util.ArrayList;

public interface SelectableTextView extends View.OnClickListener, View.OnLongClickListener {
    int DRAG_START = 0x03;
    int DRAG_END = 0x05;

    /**
     * Interface fields are static and final, so this one array is shared by every implementer;
     * only the reference is fixed, and its two elements can be overwritten.
     */
    public static final int[] locationBuffer = new int[2];

    // 菜单管理
    public SearchMenuController getMenuController();

    // 锚点view，用于弹出菜单定位
    public View getAnchorView();

    public float getCursorX();

    public float getCursorY();

    public int getRight();

    public int getLeft();

    public int getBottom();

    public int getTop();

    public int getScrollX();

    public int getScrollY();

    public Layout getLayout();

    public CharSequence getText();

    public CharSequence getHintText();

    public CharSequence getSelectedText();

    public Context getContext();

    public ViewParent getParent();

    public ArrayList<SelectableTextView.CursorDragListener> getDragListeners();

    public void addDragListener(CursorDragListener listener);

    public SelectionInfo getSelectionInfo();

    public ArrayList<PopupDismissListener> getDismissListeners();

    public void addDismissListener(PopupDismissListener listener);

    /**
     * AbsFloatWindow.showAtLocation reads index 0 as x and index 1 as y.
     */
    public int[] getScreenLocation();

    // 拖动回调
    public interface CursorDragListener {
        void onDragStart(SelectableTextView selectable, CursorView cursorView);

        void onDragMove(SelectableTextView selectable, CursorView cursorView);

        void onDragEnds(SelectableTextView selectable, CursorView cursorView);
    }

    // popup隐藏监听
    public interface PopupDismissListener {
        void onDismiss(FloatWindow window);
    }

}
