/*
 * Builds an audio control from an inflated layout holding an icon, a circular playback ring, a
 * download spinner and a duration label. Callers drive it through three setters. setAudioStatus
 * picks which children are visible and which icon is shown. setDuration and setProgress only
 * update the label text and the ring, so their effect shows only in the states where
 * setAudioStatus has made those children visible.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

public class AudioPlayView extends RelativeLayout {
    private ImageView audioImage;
    private CircleProgressBar circleProgress;
    private ProgressBar downloadProgress;
    private TextView durationText;
    private Context context;

    public AudioPlayView(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor funnels here. The layout must be inflated into this view before findViews
     * runs, because the lookups search the inflated children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.cc_weike_audio_play_view, this);

        findViews();
        afterInit();
    }

    private void findViews() {
        circleProgress = (CircleProgressBar) findViewById(R.id.audio_circle_progressbar);
        audioImage = (ImageView) findViewById(R.id.audio_image);
        durationText = (TextView) findViewById(R.id.audio_text);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progressbar);
    }

    /**
     * Visibility is first reset to a base state, with the icon shown and everything else hidden,
     * so each status only turns on what it needs. Without the reset, a ring or label left visible
     * by an earlier status would stay on screen. For example, AUDIO_PLAY ends with the icon and
     * ring visible, while AUDIO_DOWNLOAD hides the icon too and shows only the spinner.
     */
    public void setAudioStatus(AudioStatus audioStatus) {
        audioImage.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        circleProgress.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);

        switch (audioStatus) {
            case AUDIO_PLAY:
                audioImage.setImageResource(R.drawable.cc_weike_audio_stop_icon);
                circleProgress.setVisibility(View.VISIBLE);
                break;
            case AUDIO_RECORD:
                audioImage.setImageResource(R.drawable.cc_weike_audio_record_icon);
                break;
            case AUDIO_DISABLE_RECORD:
                audioImage.setImageResource(R.drawable.cc_weike_audio_disable_record_icon);
                break;
            case AUDIO_PLAY_READY:
                audioImage.setImageResource(R.drawable.cc_weike_audio_duration_icon);
                durationText.setVisibility(View.VISIBLE);
                break;
            case AUDIO_DOWNLOAD:
                audioImage.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A negative duration is ignored and the previous text stays; otherwise the number is
     * formatted into a string resource.
     */
    public void setDuration(int duration) {
        if (duration < 0) {
            return;
        }
        durationText.setText(context.getResources().getString(R.string.cc_weike_audio_duration_text, duration));
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        circleProgress.setProgress(progress);
    }

    private void afterInit() {

    }

    public enum AudioStatus {
        AUDIO_PLAY, AUDIO_RECORD, AUDIO_DISABLE_RECORD, AUDIO_PLAY_READY, AUDIO_DOWNLOAD
    }
}
