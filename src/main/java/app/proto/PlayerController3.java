/*
 * Playback control: prepare, read duration and position, set repeat mode and speed, and fetch
 * samples by CacheKey; listeners are told when the sample changes.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PlayerController3 {

	public void prepare();

	public void addListener(@NonNull Listener l);

	public long getDuration();

	long getCurrentPosition();

	@Nullable
	public CachedItem<?> selectSample(@NonNull CacheKey key, @Nullable CachedItem<?> buffer);

	public void setRepeatMode(int repeatMode);

	public void setPlaybackSpeed(float playbackSpeed);

	public interface Listener {

		void onSampleChanged(@NonNull CachedItem<?> resource);
	}

	@Nullable
	public CachedItem<?> getLatestSample(@NonNull CacheKey key);
}
