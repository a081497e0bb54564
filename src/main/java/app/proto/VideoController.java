/*
 * Drives a framework VideoView taken from an EleVideoView container through a small integer state
 * machine. openVideo sets state 1 and shows the container's loading indicator. onPrepared sets 2,
 * then either starts playback (state 3) or pauses, depending on whether play or pause was called
 * last, and hides the indicator. pause moves 3 to 4, and stop drops the view and returns to 0. The
 * path must be set with setVideoPath before play, the only public entry that opens it.
 */
package app.proto;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Message;
import android.widget.VideoView;

import com.quavivik.ocs.player.ui.ele.AudioVideoView;
import com.quavivik.ocs.player.ui.ele.EleVideoView;

public class VideoController implements OnCompletionListener, OnPreparedListener {
	
	private VideoView videoView = null;
	private EleVideoView videoContainer;
	private String videoPath = null;
	/**
	 * Values the code sets: 0 idle or stopped, 1 opening, 2 prepared, 3 started (also set on
	 * completion), 4 paused.
	 */
	private int state = 0;
	/**
	 * Records whether the last request was play or pause, so onPrepared knows what to do once
	 * loading finishes.
	 */
	private boolean autoPlay = true;
	private AudioVideoView.PlaybackListener listener;
	
	public VideoController (EleVideoView videoContainer) {
		this.videoContainer = videoContainer;
		videoView = videoContainer.getVideoView();
		bindListeners();
	}
	
	private void bindListeners() {
		videoView.requestFocus();
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
	}
	
	public void setVideoPath(String path) {
		videoPath = path;
	}
	
	private void openVideo(String path) {
		if(null != videoView){
			state = 1;
			postState(3, state);
			videoContainer.showLoading();
			try{
				// Loading is asynchronous and onPrepared fires later; an exception here leaves
				// state at 1 with the indicator still showing.
				videoView.setVideoPath(path);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	// Builds a state message; it is not dispatched anywhere.
	private void postState(int what,int arg1){
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = arg1;
	}
	
	private void resumePlayback(){
		// Only a prepared or paused video resumes; any other state leaves everything unchanged.
		if(null != videoView && (state == 2 || state == 4)){
			videoView.start();
			state = 3;
			postState(3, state);
		}
	}
	
	public void play () {
		autoPlay = true;
		// States 0 and any other besides 2 and 4 both reopen, so start() while opening or playing
		// reloads the path.
		if(state == 0){
			openVideo(videoPath);
		}else if(state == 4 || state == 2){
			resumePlayback();
		}else{
			openVideo(videoPath);
		}
	}
	
	public void pause () {
		autoPlay = false;
		// Pausing while the video opens only clears autoPlay; onPrepared then calls pause, which
		// finds state 2 and leaves the video unstarted.
		if(null != videoView && state == 3){
			try{
				videoView.pause();	
			}catch(Exception e){
				e.printStackTrace();
			}
			state = 4;
		}
		postState(3, state);
	}
	
	public void seekTo(int millisecond) {
		try{
			if(null != videoView){
				videoView.seekTo(millisecond);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public int getCurrentPosition () {
		int currentTime = 0;
		try{
			if(null != videoView){
				currentTime = videoView.getCurrentPosition();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return currentTime;
	}
	
	public int getDuration () {
		int duration = 0;
		try{
			if (null != videoView) {
				duration = videoView.getDuration();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return duration;
	}
	
	/**
	 * The view's on-screen width in pixels, not the decoded video's width; 0 without a view.
	 */
	public int getVideoWidth () {
		int duration = 0;
		try{
			if (null != videoView) {
				duration = videoView.getWidth();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return duration;
	}
	
	public int getVideoHeight () {
		int duration = 0;
		try{
			if (null != videoView) {
				duration = videoView.getHeight();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return duration;
	}
	
	public void stop() {
		// Skipped in state 0, so a controller that never opened anything keeps its view.
		if(null != videoView && state != 0){
			try{
				videoView.stopPlayback();
			}catch(Exception e){
				e.printStackTrace();
			}
			// Afterwards openVideo, seekTo and the getters find no view and return 0 or do
			// nothing.
			videoView = null;
			state = 0;
			postState(3, state);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		this.state = 2;
		postState(3, state);
		if(autoPlay){
			resumePlayback();
		}else{
			pause();
		}
		videoContainer.hideLoading();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Completion sets 3 rather than 0, so a later play reaches the final else branch and
		// reopens the path from the start.
		this.state = 3;
		this.videoContainer.setPlayButtonVisible();
		postState(3, state);
		if (listener != null)
			listener.onPlaybackStopped();
	}
	
	public void setPlaybackListener(AudioVideoView.PlaybackListener listener) {
		this.listener = listener;
	}
}
