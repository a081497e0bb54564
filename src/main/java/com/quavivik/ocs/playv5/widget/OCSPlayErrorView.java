/*
 * A black full-screen cover built in code, with a message, a refresh button, a spinner placed
 * right after refresh and a back button, hidden until showStyledError is called. Button taps only
 * go to the listener, and the view changes none of its own state on them. The caller therefore
 * runs showLoading on refresh, then hideError or another showStyledError when the retry ends.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

/**
 * Covers the player when a lesson can't play: the message, a refresh (retry) button and back;
 * refresh shows a progress until the next error or hideError.
 */
public class OCSPlayErrorView extends LinearLayout {

    public interface ErrorActionListener {
        void onBack(View v);

        void onRefresh(View v);
    }

    private final TextView messageView;
    private final Button refreshButton;
    private final Button backButton;
    private final ProgressBar progressBar;
    private ErrorActionListener listener;

    public OCSPlayErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        // Clickable so that touches on the cover are consumed and do not reach the player behind
        // it.
        setClickable(true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        refreshButton = new Button(context);
        backButton = new Button(context);
        backButton.setText(R.string.ocs_control_back);
        progressBar = new ProgressBar(context);
        // The spinner starts hidden. Because it sits just after the refresh button, swapping the
        // two visibilities keeps the layout in place.
        progressBar.setVisibility(GONE);
        addView(messageView);
        addView(refreshButton);
        addView(progressBar);
        addView(backButton);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh(v);
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack(v);
                }
            }
        });
        // The cover starts hidden, so it shows nothing until showStyledError is called.
        setVisibility(GONE);
    }

    public void setOCSPlayErrorListener(ErrorActionListener listener) {
        this.listener = listener;
    }

    /**
     * The refresh button and spinner are reset here. An error that follows showLoading therefore
     * shows the button again and hides the spinner.
     */
    public void showStyledError(CharSequence message, String refresh) {
        messageView.setText(message);
        refreshButton.setText(refresh);
        refreshButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Only swaps the button for the spinner. The cover's own visibility is unchanged, so this
     * shows nothing unless an error is already on screen.
     */
    public void showLoading() {
        refreshButton.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Nothing in this class makes the back button visible again, so it stays hidden for the life
     * of this view.
     */
    public void hideBackButton() {
        backButton.setVisibility(GONE);
    }

    /**
     * The refresh button is left as it was. After showLoading it stays GONE until the next
     * showStyledError makes it visible.
     */
    public void hideError() {
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Returns the last message set, even after hideError has hidden the cover.
     */
    public CharSequence getMessage() {
        return messageView.getText();
    }
}
