/*
 * Builds a full-width popup of text rows, one for each action code in the given list and in its
 * order, followed by a cancel row. Each action row carries its code: tapping it closes the popup
 * and then passes the code to the listener, while cancel only closes it. The popup is focusable
 * and closes on an outside touch, so the caller only has to show it and wait for a result.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;

import java.util.List;

/**
 * The bottom popup of a member's actions in the member list: one row per action the manager may
 * take (137 edit the member's card, 15/16 set/take back manager, 17/18 set/take back team leader,
 * 10 remove), then a cancel row. A tap hands the action to the listener and closes the popup.
 */
public class MemberActionPopup extends PopupWindow {

    /**
     * An empty actions list gives a popup with only the cancel row.
     */
    public MemberActionPopup(Context context, List<Integer> actions, final IntResultListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final Integer action : actions) {
            TextView row = newRow(context, actionName(action));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the popup is already closed when the listener runs,
                    // so the listener can open another window over the screen.
                    dismiss();
                    listener.onResult(action);
                }
            });
            list.addView(row);
        }
        TextView cancel = newRow(context, R.string.cc_pubres_action_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        list.addView(cancel);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here transparent, is set so that the outside touch enabled below
        // can close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView newRow(Context context, int textRes) {
        TextView row = new TextView(context);
        row.setText(textRes);
        row.setGravity(Gravity.CENTER);
        // 48 dp is converted to pixels for this screen's density, which keeps each row at the same
        // tap height.
        row.setMinHeight(DensityUtils.dpToPx(context, 48));
        return row;
    }

    /**
     * Maps an action code to its label. Any code not listed, such as 10, falls to the remove
     * label.
     */
    private static int actionName(int action) {
        switch (action) {
            case 137:
                return R.string.cc_group_member_action_card;
            case 15:
                return R.string.cc_group_member_action_set_manager;
            case 16:
                return R.string.cc_group_member_action_cancel_manager;
            case 17:
                return R.string.cc_group_member_action_set_team_manager;
            case 18:
                return R.string.cc_group_member_action_cancel_team_manager;
            default:
                return R.string.cc_group_member_action_remove;
        }
    }
}
