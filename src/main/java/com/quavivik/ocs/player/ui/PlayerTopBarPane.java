/*
 * Lays its children out in one horizontal row in the order they are added: back, the title filling
 * the middle, the host's extension area, then the feedback button. enableSelectedWord only calls
 * into the activity, while disableSelectedWord writes a shared static flag.
 */
package com.quavivik.ocs.player.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.activity.OCSPlayerActivity;

import app.proto.QuestionHost;
import app.proto.SuperMenuConfig;

/**
 * The old player's top bar: back, the lesson title, the feedback button (shown on request) and
 * room for the host's extra views.
 */
public class PlayerTopBarPane extends LinearLayout {

    private final OCSPlayerActivity activity;
    private final TextView titleText;
    private final TextView feedbackButton;
    private final LinearLayout extendBar;

    public PlayerTopBarPane(OCSPlayerActivity activity, View.OnClickListener backListener,
                            QuestionHost.PlayerCallback commandListener, OCSPlayerUIConfig uiConfig) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        TextView back = new TextView(activity);
        back.setText("<");
        back.setOnClickListener(backListener);
        // A null config shows the back button; otherwise isShowBack decides.
        back.setVisibility(uiConfig == null || uiConfig.isShowBack ? VISIBLE : GONE);
        addView(back);
        titleText = new TextView(activity);
        // Zero width with weight 1 lets the title fill the room between back and the views on the
        // right.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        extendBar = new LinearLayout(activity);
        addView(extendBar);
        feedbackButton = new TextView(activity);
        feedbackButton.setText("?");
        // Hidden from the start; only showFeedbackButton makes it visible.
        feedbackButton.setVisibility(GONE);
        addView(feedbackButton);
    }

    /**
     * The pane itself is the view to place on screen.
     */
    public View getContentView() {
        return this;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showTopBar() {
        setVisibility(VISIBLE);
    }

    public void hideTopBar() {
        setVisibility(GONE);
    }

    /** A page change shows the bar again. */
    public void refreshPageState() {
        showTopBar();
    }

    public void enableSelectedWord() {
        activity.setStudyFlagOn();
    }

    public void disableSelectedWord() {
        // Static, so this reaches every reader of SuperMenuConfig, not only this pane.
        SuperMenuConfig.showSelectionCursor = false;
    }

    public void setExtendTopBar(View child, LinearLayout.LayoutParams params) {
        extendBar.addView(child, params);
    }

    public void showFeedbackButton() {
        feedbackButton.setVisibility(VISIBLE);
    }

    /**
     * Sets the feedback button's click handler; nothing can be clicked until that button is shown.
     */
    public void setQestionClickListener(View.OnClickListener listener) {
        feedbackButton.setOnClickListener(listener);
    }
}
