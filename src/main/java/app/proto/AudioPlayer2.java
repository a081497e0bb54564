/*
 * Plays one remote audio clip at a time through a MediaPlayer created on first use, remembering
 * the playing URL so repeated requests for it are ignored until it completes or is released.
 */
package app.proto;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayer2 {

	private MediaPlayer player;
	
	private String currentUrl;
	
	public void play(String url) {
		// currentUrl is cleared on completion, so the same clip can start again once it has
		// finished.
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
			return;
		}
		
		if (player == null) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(preparedListener);
			player.setOnCompletionListener(completionListener);
		}
		
		try {
			// reset returns a reused player to idle so a new data source can be set; prepare
			// blocks until the source is ready.
			player.reset();
			player.setDataSource(CdnHostResolver.getElementUrl(url));
			player.prepare();
			player.start();
			currentUrl = url;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}
	
	public void stop() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
	
	public void releaseIfSource(String url) {
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
			currentUrl = "";
			if (isPlaying()) {
				player.stop();
			}
			if (player != null) {
				player.release();
				player = null;
			}
		}
	}
	
	public void releasePlayer() {
		// Only a playing player is released; a stopped or finished one is kept for reuse.
		if (isPlaying()) {
			player.stop();
			player.release();
			player = null;
			currentUrl = "";
		}
	}
	
	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        	currentUrl = "";
        }
    };

}
