/*
 * Common contract for the app's players: setting a source, transport control, position queries,
 * completion state and an optional surface. Subclasses read the public listener field directly
 * when playback ends.
 */
package app.proto;

import android.view.SurfaceView;

public abstract class PlayerBase {
	
	public interface CompletionListener {
		public void onCompleted();
	}
	
	public CompletionListener listener;
	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}
	
	public abstract void setDataSource(String source);
	
	public abstract void play();
	
	public abstract void pause();
	
	public abstract void seekTo(int millisecond);
	
	public abstract void release();
	
	public abstract int getCurrentPosition();
	
	public abstract int getDuration();
	
	public abstract boolean isPlaying();
	
	public abstract boolean isCompleted();
	
	public abstract SurfaceView getSurfaceView();

}
