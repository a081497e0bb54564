/*
 * Full-screen dialog that wraps a SimpleVideoProxy with a play/pause button, a seek bar, a
 * remaining-time label and a close button. Tapping the button or the root view toggles playback,
 * and dragging the seek bar pauses the proxy, then seeks on release. Outside code pushes the
 * playback position in through updateProgress and swaps the shown view through setContent, while
 * the icon is kept in step with the proxy on show, toggle, seek and completion.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.media.SimpleVideoProxy;
import com.quavivik.ocs.playv5.widget.OCSFullScreenDialog;

public class FullScreenVideoDialog extends OCSFullScreenDialog implements SeekBar.OnSeekBarChangeListener
{
    private SimpleVideoProxy videoProxy;

    private ViewGroup container;

    private ImageView playButton;

    private SeekBar progressBar;

    private TextView timeText;

    private ImageView closeButton;

    /**
     * Whether the proxy was playing when a drag began; on release it only picks which icon to
     * show.
     */
    private boolean resumeAfterSeek;

    public FullScreenVideoDialog(@NonNull Context context, SimpleVideoProxy videoProxy)
    {
        super(context, R.style.ocs_fullscreen_dialog);
        this.videoProxy = videoProxy;
        // Views are built in the constructor, so every view field is set before show or any
        // listener runs.
        initViews(context);
    }

    private void initViews(Context context)
    {
        View view = View.inflate(context, R.layout.ocs_video_dialog, null);
        setContentView(view);
        container = (ViewGroup)view.findViewById(R.id.container);
        playButton = (ImageView)view.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                togglePlayback();
            }

        });

        progressBar = (SeekBar)view.findViewById(R.id.ele_progress);
        // The thumb is a 14 dp oval filled from the white color resource and layered over a
        // gradient ring ending in the black color.
        Drawable productDrawable =
                new SeekThumbDrawable(R.color.ocs_background_white, DensityUtils.toPixels(getContext(), 14.0F)).createThumbDrawable(ContextCompat
                        .getColor(context, R.color.ocs_background_black_20));
        progressBar.setThumb(productDrawable);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setFocusable(false);

        timeText = (TextView)view.findViewById(R.id.time_current);
        closeButton = (ImageView)view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancel();
            }

        });

        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                togglePlayback();
            }
        });
        // Empty hook called once the views are wired; subclasses can override it.
        onReady();
    }

    private void togglePlayback()
    {
        // The icon follows the action just taken rather than being read back from the proxy.
        if (videoProxy.isPlaying())
        {
            videoProxy.pause();
            updatePlayIcon(false);
        }
        else
        {
            videoProxy.play();
            updatePlayIcon(true);
        }
    }
    /**
     * true shows the stop icon, false shows the play icon.
     */
    public void updatePlayIcon(boolean isPlaying)
    {
        if (isPlaying)
        {
            playButton.setImageResource(R.drawable.ocs_selector_small_video_stop);
        }
        else
        {
            playButton.setImageResource(R.drawable.ocs_selector_small_video_play);
        }
    }

    @Override
    public void show()
    {
        super.show();
        // Re-syncs the icon on each show, since playback state may have changed while the dialog
        // was hidden.
        if (videoProxy != null)
        {
            updatePlayIcon(videoProxy.isPlaying());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags update the label here; programmatic progress goes through
        // updateProgress, which sets the label itself. The label shows remaining time: with max 90
        // and progress 30 it formats 60.
        if (fromUser)
        {
            timeText.setText(StringUtils3.formatMmSs(seekBar.getMax() - progress));
        }
    }

    public void setContent(View content)
    {
        // Any earlier content is dropped, so this method leaves exactly one child in the
        // container.
        container.removeAllViews();
        container.addView(content);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Records the playing state before pausing, so the video does not advance while the thumb
        // moves.
        resumeAfterSeek = videoProxy.isPlaying();
        videoProxy.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Seeks to the thumb position; this method does not call play, it only sets the icon from
        // resumeAfterSeek.
        videoProxy.seekTo(seekBar.getProgress());
        updatePlayIcon(resumeAfterSeek);
    }

    public boolean isResumeAfterSeek()
    {
        return resumeAfterSeek;
    }

    public void updateProgress(int progress, int max)
    {
        // Max is set before progress because SeekBar clamps progress to the current max, so a new
        // position past the old max would otherwise be cut short.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        timeText.setText(StringUtils3.formatMmSs(max - progress));
        // A completed proxy at position 0 switches the icon back to play.
        if (progress == 0 && videoProxy.isCompleted())
        {
            updatePlayIcon(false);
        }
    }

    public void onReady()
    {

    }
}
