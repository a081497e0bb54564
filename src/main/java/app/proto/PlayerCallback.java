/*
 * Events a Player reports: buffering percent, progress and seek times, size and surface changes,
 * preparation, start, pause, stop, completion, info codes and errors.
 */
package app.proto;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

public interface PlayerCallback {

	void onBufferingUpdate(Player player, int percent);

	void onCompletion();

	boolean onPlayerError(OCSPlayerErrors playerError);

	void onSizeChanged(Player player, int width, int height);

	void onPrepared(Player player);

	void onPause();

	void onInfo(Player player, int what, int extra);

	void onProgress(Player player, int time);

	void onSeekComplete(Player player, int time);

	void onStarted(Player player);

	void onStopped();
	
	void onSurfaceChanged(Player player, int format, int width, int height, int eventType);
}
