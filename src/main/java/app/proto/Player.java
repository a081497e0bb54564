/*
 * Abstraction over a media player: configuration, single-path or playlist sources with a start
 * position, blocking or async prepare, surface or holder output, transport controls, position and
 * buffer queries, video size and aspect, speed, and a PlayerCallback for events.
 */
package app.proto;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import java.util.List;

import tv.danmaku.ijk.media.player.HJMSUrlItem;

/** 指定播放器实现的接口
 */
public interface Player {

	public void configure(OCSPlayerConfig config);

	public void setDataSource(final String path);
	
	public void setDataSource(List<HJMSUrlItem> playlist, long startPos);

	public void prepare();

	public void prepareAsync();
	
	public void setSurface(final Surface surface);

	public void setDisplay(SurfaceHolder sh);

	public void start();

	public void stop();

	public void pause();

	public int getDuration();

	public void reset();

	public void release();

	public int getCurrentPosition();
	
	public int getBufferedPosition();

	public void seekTo(int msec);

	public boolean isPlaying();

	public void setUrl(String url);
	
	public void setListener(PlayerCallback callback);
	
	public int getVideoWidth();

	public int getVideoHeight();
	
	public int getVideoAspect();
	
	public void setSpeed(float s);
}
