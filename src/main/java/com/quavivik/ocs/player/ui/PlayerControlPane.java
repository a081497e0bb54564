/*
 * Builds every child in code and adds each to one horizontal row as it is made, so the order of
 * construction is the left-to-right order. The playing flag mirrors the icon on the play button
 * and decides which callback a tap fires; the owner keeps it in step by calling showPlayButton or
 * showPauseButton. The time label is drawn from the seek bar's progress and max, both taken as
 * milliseconds.
 */
package com.quavivik.ocs.player.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.activity.OCSPlayerActivity;

import java.util.Locale;

import app.proto.QuestionHost;

/**
 * The old player's bottom bar: play/pause, previous and next page with "page/count", the time
 * seek bar with "played/total", the barrage switch and its write button, and room for the
 * host's extra views.
 */
public class PlayerControlPane extends LinearLayout {

    /** Told when the learner asks to play or to pause. */
    public interface ControlCallback {
        /**
         * Fired by the play button according to the icon last shown, not the player's real state.
         */
        void onPlayRequested();

        void onPauseRequested();
    }

    private final TextView playButton;
    private final TextView pageText;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final CheckBox barrageSwitch;
    private final TextView writeBarrage;
    private final LinearLayout extendBar;
    private boolean playing;
    /**
     * Count from the last setPageInfo call; it is 0 until then, so an early setCurrentPage(3)
     * shows 3/0.
     */
    private int pageCount;

    public PlayerControlPane(final OCSPlayerActivity activity, SeekBar.OnSeekBarChangeListener seekBarListener,
                             final ControlCallback callback, QuestionHost.PlayerCallback commandListener,
                             OCSPlayerUIConfig uiConfig) {
        super(activity);
        setOrientation(HORIZONTAL);
        playButton = text(activity, "\u25B6");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not change the icon; if the owner never calls showPauseButton or
                // showPlayButton, each tap repeats the same request.
                if (playing) {
                    callback.onPauseRequested();
                } else {
                    callback.onPlayRequested();
                }
            }
        });
        TextView previousButton = text(activity, "<");
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.previousPage();
            }
        });
        pageText = text(activity, "");
        TextView nextButton = text(activity, ">");
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.nextPage();
            }
        });
        seekBar = new SeekBar(activity);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Zero width with weight 1 lets the seek bar take whatever room the other children leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeText = text(activity, "");
        barrageSwitch = new CheckBox(activity);
        addView(barrageSwitch);
        writeBarrage = text(activity, "\u270E");
        extendBar = new LinearLayout(activity);
        addView(extendBar);
        // A null config keeps both page buttons; the page text stays visible either way.
        if (uiConfig != null && !uiConfig.showNextButton()) {
            previousButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
        }
    }

    /**
     * Adds the label to the row at once, so a label made later sits further right.
     */
    private TextView text(OCSPlayerActivity activity, String label) {
        TextView view = new TextView(activity);
        view.setText(label);
        addView(view);
        return view;
    }

    public void setExtendBottomBar(View child, LinearLayout.LayoutParams params) {
        extendBar.addView(child, params);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * The total in the time text comes from max, so it is redrawn here.
     */
    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
        setTimeProgress(seekBar.getProgress());
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        setTimeProgress(progress);
    }

    /** Shows the time only; the bar keeps its place. */
    public void setTimeProgress(int progress) {
        // Progress 75000 with max 600000 shows 01:15/10:00.
        timeText.setText(format(progress) + "/" + format(seekBar.getMax()));
    }

    /**
     * Redraws the time from where the bar actually is, e.g. after setTimeProgress showed a
     * different value.
     */
    public void resetProgress() {
        setTimeProgress(seekBar.getProgress());
    }

    private static String format(int millis) {
        // Negative values show as 00:00, and minutes are not folded into hours: 3723000 ms gives
        // 62:03.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setPageInfo(int current, int count) {
        pageCount = count;
        setCurrentPage(current);
    }

    public void setCurrentPage(int current) {
        pageText.setText(current + "/" + pageCount);
    }

    public void showPlayButton() {
        // Keeps playing false so that the next tap asks to play.
        playing = false;
        playButton.setText("\u25B6");
    }

    public void showPauseButton() {
        playing = true;
        playButton.setText("\u275A\u275A");
    }

    public void showBottomBar() {
        setVisibility(VISIBLE);
    }

    public void hideBottomBar() {
        setVisibility(GONE);
    }

    public void setBarrageOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        barrageSwitch.setOnCheckedChangeListener(listener);
    }

    public void setWriteBarrageListener(View.OnClickListener listener) {
        writeBarrage.setOnClickListener(listener);
    }

    public void showBarrageControl() {
        writeBarrage.setVisibility(VISIBLE);
    }

    public void hideBarrageControl() {
        writeBarrage.setVisibility(GONE);
    }

    public CompoundButton getBarrageSwitch() {
        return barrageSwitch;
    }
}
