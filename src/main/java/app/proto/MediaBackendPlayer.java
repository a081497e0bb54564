/*
 * Implements PlayerBase over one of two backends, chosen once in the constructor: the native
 * AudioDec decoder or a framework MediaPlayer on the music stream. Each public method branches on
 * whether decoder is set and forwards the call to that backend, logging state errors. Both paths
 * share the completed flag. It is set by the backend's completion callback, which also notifies
 * the PlayerBase listener. It is cleared when playback is prepared or starts, or when play is
 * called, and isCompleted reads it.
 */
package app.proto;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.SurfaceView;

import com.quavivik.media.AudioDec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 支持解码的音频播放器
 * 兼容普通的音频
 *
 */
public class MediaBackendPlayer extends PlayerBase {
	
	private MediaPlayer mediaPlayer;
	private AudioDec decoder;
	
	/**
	 * Written from backend callbacks as well as from play.
	 */
	private boolean completed;

	public MediaBackendPlayer() {
		// Without the native library the decoder stays null, which selects the MediaPlayer path
		// below.
		if (!AudioDec.existNDKAudioLib()) {
			decoder = null;
		}
		
		if (decoder == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					completed = true;
					if (listener != null)
						listener.onCompleted();
				}
			});
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					completed = false;
				}
			});
		} else {
			// Only the playing and complete callbacks touch completed; stop and pause leave it as
			// it was.
			decoder.setOnStateUpdateListener(new AudioDec.OnStateUpdateListener() {
				
				@Override
				public void onStopped(AudioDec audioDec) {
					
				}
				
				@Override
				public void onPlaying(AudioDec audioDec) {
					completed = false;
				}
				
				@Override
				public void onPaused(AudioDec audioDec) {
					
				}
				
				@Override
				public void onComplete(AudioDec audioDec) {
					completed = true;
					if (listener != null)
						listener.onCompleted();
				}
			});
		}
	}

	@Override
	public void setDataSource(String source) {
		try {
			if (decoder != null) {
				// Every ".dat" in the path is replaced, so "a/b.dat" becomes "a/b.hjmp3".
				String encryptedAudioPath = source.replace(".dat", ".hjmp3");
				decoder.setDataSource(encryptedAudioPath);
				decoder.prepare();
			} else {
				File file = new File(source);
				// The stream is closed once the player has taken the descriptor.
				FileInputStream fis = new FileInputStream(file);
				try {
					// Audio data starts after the fixed 2112001-byte header (as in SystemPlayer).
					mediaPlayer.setDataSource(fis.getFD(), 2112001, file.length());
				} finally {
					fis.close();
				}
				// Runs after the descriptor is closed; a failure in either step is only logged,
				// leaving the player unprepared.
				mediaPlayer.prepare();
			}
		} catch (IOException | AudioDec.DecodeException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void play(){
		// Cleared before starting, so isCompleted turns false even if start throws.
		completed = false;
		try {
			if (decoder != null) {
				// Each isPlaying check makes play do nothing while already playing, rather than
				// restarting.
				if (!decoder.isPlaying())
					decoder.start();
			} else {
				if (!mediaPlayer.isPlaying())
					mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pause() {
		try {
			if (decoder != null) {
				decoder.pause();
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.pause();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void seekTo(int millisecond) {
		try {
			if (decoder != null) {
				decoder.seekTo(millisecond);
			} else {
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(millisecond);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void release() {
		// Only one backend exists per instance; neither field is nulled afterwards.
		if (decoder != null)
			decoder.release();
		else if (mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	public int getCurrentPosition() {
		// The getters fall back to 0 or false only when neither backend exists.
		if (decoder != null) {
			return decoder.getCurrentPosition();
		} else if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getDuration() {
		if (decoder != null) {
			return decoder.getDuration();
		} else if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		if (decoder != null) {
			return decoder.isPlaying();
		} else if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}
	
	@Override
	public boolean isCompleted() {
		return completed;
	}

	@Override
	public SurfaceView getSurfaceView() {
		// Audio only, so there is no surface to show.
		return null;
	}
}
