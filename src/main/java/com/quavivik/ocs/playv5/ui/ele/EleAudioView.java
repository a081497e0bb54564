/*
 * Shows a play/stop button for one sound of a page and plays that sound through an AudioPlayer3.
 * The view is registered as the player's completion and prepared listener, so onEnd and onPlay
 * switch the button's icon. play first attaches the view to AudioPlaybackManager. An unprepared
 * player is restarted, and the icon changes once it reports ready. stop, reset and release act on
 * the player and then show the play icon again.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import java.util.List;

import app.proto.AudioPlaybackManager;
import app.proto.AudioPlayer3;
import app.proto.CdnHostResolver;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.ScreenMetrics;
import app.proto.UrlChecker;

/**
 * An audio element of a courseware page (or of a question): a play button that plays the
 * element's sound; starting it stops the other media of the page.
 */
public class EleAudioView extends AudioVideoView implements AudioVideoView.EndListener, AudioVideoView.PlayListener {

    private final ImageView playButton;

    private final AudioPlayer3 player;

    private EffectPlayer effectPlayer;

    public EleAudioView(Context context, AudioElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfoWrapper> effects) {
        super(context);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.ocs_selector_small_video_play);
        addView(playButton);
        // The button toggles, so a click while playing stops and otherwise plays.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    stop();
                } else {
                    play();
                }
            }
        });
        // Without layout attributes the view keeps default layout parameters. With them, the
        // design coordinates are converted to screen pixels.
        if (attributes != null) {
            setLayoutParams(PlayerUtils.createLayoutParams(
                    ScreenMetrics.getInstance().toPixelX((int) attributes.getX()),
                    ScreenMetrics.getInstance().toPixelY((int) attributes.getY()),
                    ScreenMetrics.getInstance().toPixelX((int) attributes.getWidth()),
                    ScreenMetrics.getInstance().toPixelY((int) attributes.getHeight())));
        }
        // relative urls are under the lesson's media folder, as for the video elements
        String url = elementInfo.getUrl();
        // A null URL is passed through unchanged. With no current item the base path is empty.
        if (url != null && !UrlChecker.isUrl(url)) {
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            String basePath = item != null ? item.mMediaPath : "";
            url = CdnHostResolver.getElementUrl(basePath) + CdnHostResolver.withLeadingSeparator(url);
        }
        player = new AudioPlayer3(url);
        player.setCompletionListener(this);
        player.setPreparedListener(this);
        // Effects start right away when present. With none, no EffectPlayer exists and
        // effectPlayer stays null.
        if (effects != null && effects.size() > 0) {
            effectPlayer = new EffectPlayer(this, effects);
            effectPlayer.restart();
        }
    }

    @Override
    public void play() {
        // A second play while sounding does nothing, so it neither restarts nor re-attaches.
        if (isPlaying()) {
            return;
        }
        AudioPlaybackManager.getInstance().attachView(this);
        if (player.isPrepared()) {
            // A prepared clip resumes and the stop icon shows at once. Otherwise restart loads it,
            // and the prepared listener calls onPlay later.
            player.togglePlayback();
            onPlay();
        } else {
            player.restart();
        }
    }

    @Override
    public void stop() {
        // Pauses at the current position, whereas reset goes back to the clip's start.
        player.pause();
        onEnd();
    }

    @Override
    public void reset() {
        player.pauseAtStart();
        onEnd();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        // After release the button still shows play.
        player.release();
        onEnd();
    }

    @Override
    public void onPlay() {
        playButton.setImageResource(R.drawable.ocs_selector_small_video_stop);
    }

    @Override
    public void onEnd() {
        playButton.setImageResource(R.drawable.ocs_selector_small_video_play);
    }
}
