/*
 * Builds a translucent overlay in code that holds a message line and two buttons, and keeps it
 * hidden until one of the show methods fills it in. Every prompt goes through show, which sets the
 * text, shows or hides the left button, and records whether hideIfCancelable may close the prompt.
 * Either button first hides the overlay and then passes the clicked view to the single listener,
 * which can tell the buttons apart by id. A picture note (kind 2) never reaches the overlay and
 * opens the image screen instead.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.OCSPlayerImageActivity;

/**
 * The player's prompt over the lesson: the question prompt (left button: go to the question,
 * right: close), a courseware note, the study-complete notice. The question prompt can't be
 * cancelled with back; the others can.
 */
public class OCSAlertView extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;
    private OnButtonClickListener buttonClickListener;
    private boolean cancelable = true;

    public OCSAlertView(Context context) {
        this(context, null);
    }

    public OCSAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xAA000000);
        // A clickable view consumes the touches it gets, so taps on the dimmed area do not fall
        // through to the lesson views beneath it.
        setClickable(true);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        leftButton = new Button(context);
        // Only the left button gets an id, so the shared listener can tell "go to the question"
        // from close by checking v.getId().
        leftButton.setId(R.id.left_button);
        rightButton = new Button(context);
        rightButton.setText(R.string.ocs_alert_close);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden before the listener runs. If the listener shows a new
                // prompt, that prompt stays visible instead of being hidden straight after.
                setVisibility(GONE);
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v);
                }
            }
        };
        leftButton.setOnClickListener(click);
        rightButton.setOnClickListener(click);
        addView(messageView);
        addView(leftButton);
        addView(rightButton);
        setVisibility(GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void showQuestionAlert() {
        show(getResources().getString(R.string.ocs_alert_question), R.string.ocs_alert_to_question, false);
    }

    /**
     * A note link's text (kind 1) shows here; a picture link (kind 2) opens the picture viewer.
     */
    public void showNote(String note, int kind) {
        // Only kind 2 takes this branch, and it leaves the overlay and its cancelable flag
        // untouched. Any other value, such as 0 or 3, is shown as text.
        if (kind == 2) {
            OCSPlayerImageActivity.start(getContext(), note);
            return;
        }
        show(note, 0, true);
    }

    public void showStudyComplete() {
        show(getResources().getString(R.string.ocs_alert_study_complete), 0, true);
    }

    public void hideIfCancelable() {
        if (cancelable) {
            setVisibility(GONE);
        }
    }

    /**
     * Lays the prompt out again for the player's new size.
     */
    public void refreshView() {
        requestLayout();
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    private void show(CharSequence message, int leftText, boolean cancelable) {
        this.cancelable = cancelable;
        messageView.setText(message);
        // A leftText of 0 means the prompt has no left button. setText is skipped in that case
        // because 0 is not a string resource, and TextView.setText(int) would throw
        // Resources.NotFoundException.
        leftButton.setVisibility(leftText == 0 ? GONE : VISIBLE);
        if (leftText != 0) {
            leftButton.setText(leftText);
        }
        setVisibility(VISIBLE);
    }
}
