/*
 * Shows a bottom-anchored popup over an activity with three wheel pickers and cancel and OK
 * buttons, and dims the activity window while it is open. The constructor inflates the layout,
 * builds the PopupWindow and looks up the views, in that order, then calls the onViewsBound hook.
 * show stores the anchor, calls onPrepare and then displays the window. OK calls onConfirm and
 * cancel dismisses. Subclasses fill in the three empty hooks, and the dismiss listener restores
 * the window alpha however the popup closes.
 */
package app.proto;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.widget.wheelpicker.WheelPicker;

public class DayTimePickerPopup implements View.OnClickListener {
    /**
     * Applied to all three wheels in bindViews, so each wheel shows five rows at once.
     */
    private static int VISIBLE_ITEM_COUNT = 5;
    private static final String TAG = DayTimePickerPopup.class.getSimpleName();
    protected View anchorView;
    protected TextView tvDateTime;
    protected WheelPicker datePicker;
    protected WheelPicker hourPicker;
    protected WheelPicker minutePicker;
    private TextView tvCancel, tvOk;
    private Activity activity;
    private PopupWindow popupWindow;
    private ViewGroup contentView;

    /**
     * The activity must be assigned before initView, since both inflation and the dismiss listener
     * use it.
     */
    public DayTimePickerPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            onCancel();
        } else if (id == R.id.tv_ok) {
            onConfirm();
        }
    }

    /**
     * Empty hook for the OK button. It does not dismiss the popup, so an override must call
     * dismiss if the popup should close.
     */
    protected void onConfirm() {
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout params are ignored and the PopupWindow
        // sizes it to full width and wrap-content height instead.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.promote_day_picker_popwin, null);
        initPopupWindow();

        bindViews();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.promote_popup_window);
        // Restores the alpha that show lowered to 0.6, on every dismissal of the popup window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    private void bindViews() {
        tvDateTime = (TextView) contentView.findViewById(R.id.tv_date_time);
        datePicker = (WheelPicker) contentView.findViewById(R.id.date_picker);
        hourPicker = (WheelPicker) contentView.findViewById(R.id.hour_picker);
        minutePicker = (WheelPicker) contentView.findViewById(R.id.minute_picker);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);


        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        datePicker.setVisibleItemCount(VISIBLE_ITEM_COUNT);
        hourPicker.setVisibleItemCount(VISIBLE_ITEM_COUNT);
        minutePicker.setVisibleItemCount(VISIBLE_ITEM_COUNT);

        // Runs last so the subclass hook sees every view looked up and every wheel configured.
        onViewsBound();
    }

    protected void onViewsBound() {
    }

    public void show(String text, View anchor) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);

        this.anchorView = anchor;
        // anchorView is set first so onPrepare can read it while preparing the views from text.
        onPrepare(text);
        // The activity's decor view gives the window token; Gravity.BOTTOM with 0 offsets pins it
        // to the screen bottom.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Makes dismiss a no-op when the popup is not showing, so a second cancel does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onCancel() {
        dismiss();
    }

    protected void onPrepare(String text) {
    }

    public interface DateTimeCallback {
        boolean onShowRequest(String text, View anchor);

        void onSelected(String dateTimeValue, View anchor);
    }
}
