/*
 * Shows a play/stop icon over an AudioPlayer3 built from the element's url, placed at the
 * element's scaled layout position. A tap toggles according to the player's own state. play first
 * asks the lesson to pause and the host to pause the other media, then starts or restarts the
 * player. The icon and the AudioListener's start and stop calls follow onPlay and onEnd, and this
 * view is also registered as the player's completion and prepared listener.
 */
package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.ui.page.BasePageView;

import java.io.File;
import java.util.List;

import app.proto.AudioPlayer3;
import app.proto.OcsPlayerModel;
import app.proto.ScreenAdapter;
import app.proto.UrlChecker;

/**
 * An audio element of an old-player page (or of a question): a play button that plays the
 * element's sound. Starting it asks the lesson to pause and pauses the page's other media.
 */
public class EleAudioView extends AudioVideoView implements
        com.quavivik.ocs.playv5.ui.ele.AudioVideoView.EndListener, com.quavivik.ocs.playv5.ui.ele.AudioVideoView.PlayListener {

    private final ImageView playButton;

    private final AudioPlayer3 player;

    private AudioListener audioListener;

    public EleAudioView(Context context, AudioElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfo> effects) {
        super(context);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.ocs_selector_small_video_play);
        addView(playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the player's state, not by the icon currently shown.
                if (player.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        // Without attributes no layout params are set here, and the parent's defaults apply.
        if (attributes != null) {
            setLayoutParams(BasePageView.createLayoutParams(
                    ScreenAdapter.getInstance(context).scaleX((int) attributes.getX()),
                    ScreenAdapter.getInstance(context).scaleY((int) attributes.getY()),
                    ScreenAdapter.getInstance(context).scaleX((int) attributes.getWidth()),
                    ScreenAdapter.getInstance(context).scaleY((int) attributes.getHeight())));
        }
        // relative urls are under the lesson's folder, as for the video elements
        String url = elementInfo.getUrl();
        // A relative url is joined to the current item's media path. With no current item it
        // becomes the separator plus the url, for example "/a.mp3".
        if (url != null && !UrlChecker.isUrl(url)) {
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            url = (item != null ? item.mMediaPath : "") + File.separator + url;
        }
        player = new AudioPlayer3(url);
        player.setCompletionListener(this);
        player.setPreparedListener(this);
    }

    public void setOnAudioViewListener(AudioListener listener) {
        audioListener = listener;
    }

    public void play() {
        if (audioListener != null) {
            audioListener.onPauseRequested();
        }
        if (OcsPlayerModel.getInstance().getPlayerCallback() != null) {
            OcsPlayerModel.getInstance().getPlayerCallback().pauseOthers(this);
        }
        // A prepared player toggles and the icon changes at once. Otherwise restart is called, and
        // no onPlay runs here.
        if (player.isPrepared()) {
            player.togglePlayback();
            onPlay();
        } else {
            player.restart();
        }
    }

    @Override
    public void onPause() {
        // A pause runs onEnd too, so listeners see a pause as a stop and the icon returns to play.
        player.pause();
        onEnd();
    }

    @Override
    public void onPlay() {
        playButton.setImageResource(R.drawable.ocs_selector_small_video_stop);
        if (audioListener != null) {
            audioListener.onAudioStart();
        }
    }

    @Override
    public void onEnd() {
        playButton.setImageResource(R.drawable.ocs_selector_small_video_play);
        if (audioListener != null) {
            audioListener.onAudioStop();
        }
    }
}
