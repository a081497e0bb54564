/*
 * Builds a horizontal popup with two text buttons for the float window base class to show: one
 * looks up the selected text and one selects all. Taps are forwarded to the menu listener set
 * through setMenuListener, and until one is set, taps do nothing. The colour and the lookup label
 * come from SuperMenuConfig, and the select-all label from the platform's own string.
 */
package app.proto;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The context menu over a selectable text view: look up the selection, or select all.
 */
public class MenuView extends AbsFloatWindow {

    public interface MenuListener {
        void onSearch();

        void onSelectAll();
    }

    /**
     * Read on each tap, so it may be set or replaced after the popup is built.
     */
    private MenuListener menuListener;

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public PopupWindow createPopupWindow(Context context, PopupWindow predecessor) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(SuperMenuConfig.menuBackgroundColor);
        TextView search = new TextView(context);
        search.setText(SuperMenuConfig.openDictText);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onSearch();
                }
            }
        });
        TextView selectAll = new TextView(context);
        selectAll.setText(android.R.string.selectAll);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onSelectAll();
                }
            }
        });
        content.addView(search);
        content.addView(selectAll);
        // Wrap-content width and height size the popup to its two buttons.
        return new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
