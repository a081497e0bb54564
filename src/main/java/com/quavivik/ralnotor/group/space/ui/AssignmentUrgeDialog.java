/*
 * Confirmation dialog for urging on an assignment. The constructor sets a title-less layout, wires
 * both buttons and bolds two ranges of the tip string. showUrge stores the task and count, shows
 * the count and displays the dialog. Confirm hands the stored task id to the listener and leaves
 * dismissal to it, while cancel only dismisses.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;

public class AssignmentUrgeDialog extends Dialog implements View.OnClickListener {

    private TextView timeCountText;
    private TextView messageText;
    private View cancelButton;
    private View confirmButton;

    private ConfirmListener listener;
    private long taskId;
    private boolean urgeFlag;
    private int urgeCount;

    public interface ConfirmListener {
        void onConfirm(long taskId);
    }

    public AssignmentUrgeDialog(@NonNull Context context) {
        super(context);

        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (listener != null) {
                listener.onConfirm(taskId);
            }
        }
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cc_group_space_dialog_urge);

        timeCountText = (TextView) findViewById(R.id.time_count);
        messageText = (TextView) findViewById(R.id.message);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        String text = getContext().getString(R.string.cc_group_space_urge_times_tip);
        SpannableString builder = new SpannableString(text);

        StyleSpan span1 = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan span2 = new StyleSpan(android.graphics.Typeface.BOLD);

        // Requires the tip string to have at least 26 characters; the second span bolds its last 6
        // characters.
        builder.setSpan(span1, 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(span2, text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageText.setText(builder);
    }


    /**
     * Stores the values for the next confirm click and shows urgeCount as plain digits, so a count
     * of 3 shows as 3.
     */
    public void showUrge(long taskId, int urgeCount, boolean urgeFlag) {

        this.taskId = taskId;
        this.urgeCount = urgeCount;
        this.urgeFlag = urgeFlag;

        timeCountText.setText(String.valueOf(urgeCount));
        super.show();
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
