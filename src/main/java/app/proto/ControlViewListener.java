/*
 * Callbacks for playback start, pause, resume, finish, error, playing-state changes and back.
 */
package app.proto;

public interface ControlViewListener {

	void onStarted();

	void onPlayingChanged(boolean isPlaying);

	void onPaused();

	void onResumed();

	void onFinished();
	
	void onError();

	void onBack();
}
