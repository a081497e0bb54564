package app.proto;

/**
 * Adapter with empty bodies for every ControlViewListener callback and for extra player control
 * events, so a subclass overrides only the hooks it needs; onBack is the one callback with a body.
 */
public class ControlListener2 implements ControlViewListener {

	/**
	 * These hooks are empty and are not part of ControlViewListener, so callers need this class's
	 * type to reach them.
	 */
	public void onBufferStart() {
	}

	public void onBufferEnd() {
	}

	public void onItemChanged(Barrage item) {
	}

	@Override
	public void onPlayingChanged(boolean isPlaying) {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void onPaused() {
	}

	public void onRelease() {
	}

	public void onBackground() {
	}

	public void onForeground() {
	}

	@Override
	public void onFinished() {
	}
	
	@Override
	public void onError() {
	}

	public void onDetach() {
	}

	public void setMuted(boolean mute) {
	}

	public void onPlaybackToggled(boolean isFullscreen) {
	}

	public void onStopClicked() {
	}

	public void onReplayClicked() {
	}

	public void onBackClicked() {
	}

	public void onCaptureScreen() {
	}

	public void onRewind() {
	}

	public void onBarrageAdd(Barrage barrage) {
	}

	public void onBarrageToggle(boolean state) {
	}

	public void onHelpClick() {
	}

	public void onTipClick() {
	}

	public void onGuideClick() {
	}

	public void onSmallViewToggle() {
	}

	/**
	 * Back (the key or the pane's button) goes to onBackClicked.
	 */
	@Override
	public void onBack() {
		onBackClicked();
	}
}
