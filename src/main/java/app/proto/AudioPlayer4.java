/*
 * Wraps one framework MediaPlayer that plays a single audio path on the music stream and is
 * prepared synchronously as soon as it is built. initPlayer creates, wires and prepares it. play,
 * pause and seekTo then drive it. release drops it so that the next play or restart builds a fresh
 * one from the stored path. Errors rebuild the player in place, and completion is passed on to an
 * optional listener.
 */
package app.proto;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;

import com.quavivik.ocs.player.ui.ele.AudioVideoView;

import java.io.IOException;

public class AudioPlayer4 implements OnCompletionListener,OnErrorListener,OnBufferingUpdateListener {

	/**
	 * Null after release; play, restart and the getters check for this instead of failing.
	 */
	private MediaPlayer mediaPlayer;
	
	private AudioVideoView.OnPlayCompleteListener completionListener;

	private String dataSource;
	
	/**
	 * The player is built and prepared here, so the path must be known at construction; a bad path
	 * is only logged and leaves an unprepared player.
	 */
	public AudioPlayer4(String dataSource) {
		this.dataSource = dataSource;
		initPlayer();
	}
	
	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		
		// Prepared synchronously, so start can follow at once.
		prepareSource();
	}
	
	/**
	 * Only stores the path; the live player keeps its old source until restart, or until a rebuild
	 * after release or an error.
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	
	public void play(){
		if (mediaPlayer != null) {
			// Stop followed by prepare brings a playing player back to the prepared state, so
			// calling play while playing starts the track again.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				try {
					mediaPlayer.prepare();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			initPlayer();
		}
		mediaPlayer.start();
	}
	
	public void pause(){
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}
	
	public void release(){
		if (mediaPlayer != null) {
			try {
				// The field is nulled only after both calls succeed, so an exception here leaves
				// the old reference in place.
				mediaPlayer.reset();
				mediaPlayer.release();
				
				mediaPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void prepareSource() {
		try {
			mediaPlayer.setDataSource(dataSource);
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads the current dataSource from scratch, picking up any path set since; any failure is
	 * only logged.
	 */
	public void restart() {
		try {
			if (mediaPlayer == null) {
				initPlayer();
			} else {
				mediaPlayer.reset();
				prepareSource();
			}
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void seekTo(int position) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getCurrentPosition(){
		int currentTime;
		try {
			// Gives 0 both after release and when the player throws in a state it rejects.
			currentTime = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
		} catch (Exception e) {
			currentTime = 0;
			e.printStackTrace();
		}
		
		return currentTime;
	}
	
	public int getDuration(){
		int duration;
		try {
			duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
		} catch (Exception e) {
			duration = 0;
			e.printStackTrace();
		}
		
		return duration;
	}
	
	public boolean isPlaying(){
		if (mediaPlayer != null)
			return mediaPlayer.isPlaying();
		else
			return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onPlayComplete();
		}
	}

	/**
	 * Releases the failed player and builds a new one; returning true keeps the
	 * completion callback from firing for this error.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Playback does not resume on its own; the replacement waits for play or restart, with the
		// same path.
		mp.release();
		initPlayer();
		return true;
	}
	
	public void setCompletionListener(AudioVideoView.OnPlayCompleteListener listener) {
		this.completionListener = listener;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
