/*
 * Inflates one layout into a title-less dialog with a clear window and keeps its message and two
 * buttons; callers set the texts and listeners, then show it.
 */
package com.quavivik.ocs.player.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

/**
 * The player's two-button question ("start the exercise?", "continue with the next lesson?").
 * The buttons only call their listeners; the listeners dismiss the dialog when they are done.
 */
public class QuestionAlertDialog extends Dialog {
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;

    public QuestionAlertDialog(Context context) {
        super(context);
        // Must come before setContentView; a window feature requested after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout_ attributes are not applied at this step.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ocs_dialog_layout, null, false);
        setContentView(contentView);
        // A fully transparent window background, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // These ids must exist in that layout; a missing one leaves a null field, and its setter
        // then throws.
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        negativeButton = (Button) contentView.findViewById(R.id.btn_dialog_negative);
        positiveButton = (Button) contentView.findViewById(R.id.btn_dialog_positive);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Size in sp. */
    public void setMessageTextSize(float size) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
