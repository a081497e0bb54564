/*
 * Draws a bottom-aligned playback control overlay for any MediaPlayerControl: setAnchor inflates
 * the subclass layout once, checks the required views, wires listeners and attaches this frame
 * over the anchor. While the controls are shown, a handler loop posts SHOW_PROGRESS to refresh the
 * bar and time labels about once per playback second, and a delayed FADE_OUT hides them again.
 * Dragging the seek bar previews the target time and seeks only on release. Set mediaPlayer before
 * showing or touching the controls, and call setAnchor before show, since both dereference these
 * fields.
 */
package com.quavivik.hjplayer.sdk.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.hjplayer.sdk.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * MediaController
 *
 */
public abstract class AbsMediaController extends FrameLayout {

	private final String                 tag = "MediaController";

	protected MediaPlayerControl       mediaPlayer;
	protected Context                  context;
	protected ProgressBar              progressBar; 
	protected ImageView                pauseButton; 
	protected ImageView                fullScreenButton; 
	protected TextView                 currentTimeView; 
	protected TextView                 durationView; 
	private View                       controllerView;
	private FullScreenListener         fullScreenListener;
	/**
	 * True while the user drags the seek bar, so the progress loop stops rescheduling itself and
	 * does not move the thumb under the finger.
	 */
	private boolean                    mDragging;
	/**
	 * 显示或隐藏业务
	 */
	private boolean                    showing;
	/**
	 * 显示时间上限
	 */
	private final int                  timeout = 5000;
	StringBuilder                      formatBuilder;
	Formatter                          formatter;
	protected static final int         SHOW_PROGRESS = 2;
	protected static final int         FADE_OUT = 1;
	protected View anchorView;
	public interface MediaPlayerControl {
		void    start();
		void    pause();
		int     getDuration();
		int     getCurrentPosition();
		void    seekTo(int pos);
		boolean isPlaying();
		int     getBufferPercentage();
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		int     getAudioSessionId();
	}

	/**
	 * Holds the controller only weakly, so queued delayed messages do not keep a detached
	 * controller reachable; messages that arrive after it is collected are dropped.
	 */
	public static final class MessageHandler extends Handler {
		private WeakReference<AbsMediaController> controllerRef;
		public MessageHandler(AbsMediaController controller) {
			controllerRef = new WeakReference<AbsMediaController>(controller);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (controllerRef.get() == null) {
				return;
			}

			controllerRef.get().onMessage(msg);
		}
	}

	private Handler mHandler = new MessageHandler(this);


	/**
	 * 播放或暂停业务
	 */
	private OnClickListener pauseClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			togglePlayPause();
		}
	};

	/**
	 * 全屏
	 */
	private OnClickListener fullScreenClickListener = new OnClickListener() {
		public void onClick(View v) {
			toggleFullScreen();
		}
	};


	/**
	 * SeekBar进度改变监听回调
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			// A one-hour timeout keeps the controls up for the whole drag, and removing
			// SHOW_PROGRESS stops polling from overwriting the thumb position.
			showWithTimeout(3600000);
			mDragging = true;
			mHandler.removeMessages(SHOW_PROGRESS);
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (!fromuser) {
				return;
			}

			long duration = mediaPlayer.getDuration();
			// Maps bar units (max is set to 1000 in setListeners) to milliseconds in long
			// arithmetic: duration 200000 and progress 250 give 50000 ms, shown as "00:50".
			long newposition = (duration * progress) / bar.getMax();
			if (currentTimeView != null)
				currentTimeView.setText(stringForTime((int) newposition));

			Log.d(tag,"onProgressChanged progress = " + progress + " , max = " + bar.getMax());
			Log.d(tag,"onProgressChanged newposition = " + newposition + " , duration = " + duration);

		}
		public void onStopTrackingTouch(SeekBar bar) {
			mDragging = false;
			long duration = mediaPlayer.getDuration();
			long newposition = (duration * bar.getProgress()) / bar.getMax();
			// The seek happens once, on release; onProgressChanged only updates the time label.
			mediaPlayer.seekTo((int) newposition);

			Log.d(tag,"onStopTrackingTouch progress = " + bar.getProgress() + " , max = " + bar.getMax());
			Log.d(tag,"onStopTrackingTouch newposition = " + newposition + " , duration = " + duration);

			updatePausePlay();
			showWithTimeout(timeout);
			// Restarts the progress loop that onStartTrackingTouch removed.
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};
	/**
	 * Toggled only by toggleFullScreen when a listener is present, or set directly through
	 * setFullScreen.
	 */
	private boolean fullScreen;

	public AbsMediaController(Context context) {
		super(context);
		fullScreen=false;
		init(context);
	}

	public AbsMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		fullScreen=false;
		init(context);
	}

	public AbsMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fullScreen=false;
		init(context);
	}


	private void init(Context context) {
		this.context = context;
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * For an HJVideoView the overlay becomes a sibling inside its parent; any other anchor must
	 * itself be a ViewGroup, because of the cast. A controller view that was already inflated is
	 * reused.
	 */
	public void setAnchor(View view) {

		ViewGroup parent;
		anchorView = view;
		if (view instanceof HJVideoView) {
			parent =(ViewGroup) view.getParent();
		}else {
			parent =(ViewGroup)view;
		}
		removeAllViews();
		View v = controllerView == null ? makeControllerView() : controllerView;

		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		frameParams.gravity = Gravity.BOTTOM;
		addView(v, frameParams);


		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// Detaching from the previous parent first allows re-anchoring, since Android refuses to
		// add a view that already has a parent.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		parent.addView(this, params);
	}

	private View makeControllerView() {

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root, so the layout params come from setAnchor.
		controllerView = inflate.inflate(getLayoutId(), null);

		if(controllerView==null)
		{
			return null;
		}

		initControllerView2(controllerView);
		// Runs before setListeners, which dereferences pauseButton and progressBar without checks.
		verifyViews();
		setListeners();

		return controllerView;
	}

	protected abstract void initControllerView2(View v2);

	protected abstract int getLayoutId();

	public class CannotFindBaseViewException extends RuntimeException{
		public CannotFindBaseViewException(String paramString){
			super(paramString);
		}
	}

	/**
	 * fullScreenButton is optional and is not checked here.
	 */
	private void verifyViews() {
		if(pauseButton==null)
			throw new CannotFindBaseViewException("can not find play/pause ImageView 'mBtnPause', Have you find it in initControllerView() ?");

		if(progressBar==null)
			throw new CannotFindBaseViewException("can not find ProgressBar 'mProgress', Have you find it in initControllerView() ?");

		if(currentTimeView==null)
			throw new CannotFindBaseViewException("can not find TextView 'mCurrentTime', Have you find it in initControllerView() ?");


		if(durationView==null)
			throw new CannotFindBaseViewException("can not find TextView 'mDurationTime', Have you find it in initControllerView() ?");
	}


	public void setListeners() {
		pauseButton.setOnClickListener(pauseClickListener);
		// Only a SeekBar gets drag handling; a plain ProgressBar only displays progress.
		if (progressBar instanceof SeekBar) {
			SeekBar seeker = (SeekBar) progressBar;
			seeker.setOnSeekBarChangeListener(mSeekListener);
		}
		// 1000 units give per-mille resolution and match the buffer percent scaled by 10 in
		// updateProgress.
		progressBar.setMax(1000);

		// Visibility is decided once, at inflation, so setOnFullScreenAction must be called before
		// the first setAnchor for the button to appear.
		if (fullScreenButton != null) {
			if (fullScreenListener != null) {
				fullScreenButton.setVisibility(View.VISIBLE);
				fullScreenButton.setOnClickListener(fullScreenClickListener);
			}else {
				fullScreenButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 改变视频播放和暂停模式
	 */
	private void togglePlayPause() {
		// The icon shows the action now available: play while paused, pause while playing.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pauseButton.setImageResource(R.drawable.media_controller_btn_play);
		} else {
			mediaPlayer.start();
			pauseButton.setImageResource(R.drawable.media_controller_btn_pause);
		}
	}

	private void updatePausePlay() {
		if (pauseButton == null){
			return;
		}else {
			if (mediaPlayer.isPlaying()) {
				pauseButton.setImageResource(R.drawable.media_controller_btn_pause);
			} else {
				pauseButton.setImageResource(R.drawable.media_controller_btn_play);
			}
		}
	}


	private void toggleFullScreen() {
		if (fullScreenButton == null) {
			return;
		}

		// Without a listener, neither the flag nor the icon changes.
		if (isFullScreen()) {
			if (fullScreenListener != null) {
				fullScreenListener.onExitFullScreen();
				fullScreenButton.setImageResource(R.drawable.media_controller_btn_enlarge);
				fullScreen=false;
			}
		} else {
			if (fullScreenListener != null) {
				fullScreenListener.onEnterFullScreen();
				fullScreenButton.setImageResource(R.drawable.media_controller_btn_shrink);
				fullScreen=true;
			}
		}
	}

	private void updateFullScreen() {
		if (fullScreenButton == null) {
			return;
		}
		if (isFullScreen()) {
			fullScreenButton.setImageResource(R.drawable.media_controller_btn_shrink);
		} else {
			fullScreenButton.setImageResource(R.drawable.media_controller_btn_enlarge);
		}
	}


	public void show() {
		showWithTimeout(timeout);
	}

	/**
	 * A timeout of 0 schedules no new fade-out, and any FADE_OUT already queued stays in place.
	 */
	private void showWithTimeout(int timeout){
		updateProgress();
		if (pauseButton != null) {
			pauseButton.requestFocus();
		}
		showing=true;
		controllerView.setVisibility(View.VISIBLE);
		updatePausePlay();
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		Message msg = mHandler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public void hide() {
		if (controllerView == null) {
			return;
		}

		// Removing both message types stops the fade timer and the progress loop.
		controllerView.setVisibility(View.GONE);
		mHandler.removeMessages(FADE_OUT);
		mHandler.removeMessages(SHOW_PROGRESS);
	}

	public boolean isShowing() {
		// Visibility of the inflated view decides the result; the showing field is not consulted.
		return controllerView.getVisibility() == View.VISIBLE;
	}

	protected void onMessage(Message msg) {
		int pos;
		switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			case SHOW_PROGRESS:
				if(mediaPlayer==null){

					Log.d(tag,"mHandler mMediaPlayer  NPE");
					return;
				}

				pos = updateProgress();
				// The loop keeps going only while not dragging, shown and playing; once playback
				// pauses it stops until show or a drag release posts SHOW_PROGRESS again.
				if (!mDragging && showing && mediaPlayer!=null && mediaPlayer.isPlaying()) {
					msg = mHandler.obtainMessage(SHOW_PROGRESS);
					// Aligns the next tick to the next whole playback second: at position 12300
					// the delay is 700 ms, firing near 13000.
					mHandler.sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
		}
	}

	/**
	 * Returns the playback position in ms, or 0 when no player is set, which also leaves the views
	 * untouched.
	 */
	private int updateProgress() {
		if (mediaPlayer == null) {
			Log.d(tag,"setProgress NPE");
			return 0;
		}

		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = (long) progressBar.getMax() * position / duration;
				progressBar.setProgress( (int) pos);

				Log.d(tag,"onStopTrackingTouch progress = " + pos + " , max = " + progressBar.getMax());
				Log.d(tag,"onStopTrackingTouch newposition = " + position + " , duration = " + duration);

			}
			int percent = mediaPlayer.getBufferPercentage();
			// Buffer percent 0–100 times 10 fills the same 0–1000 range as the primary progress.
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (durationView != null) {
			durationView.setText(stringForTime(duration));
		}

		if (currentTimeView != null) {
			currentTimeView.setText(stringForTime(position));
		}

		return position;
	}

	/**
	 * 格式化时间
	 */
	private String stringForTime(int timeMs) {
		// 3725000 ms gives 3725 s and "1:02:05"; 65000 ms has no hours and gives "01:05".
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The formatter appends to formatBuilder, so it must be cleared or earlier results would
		// prefix this one.
		formatBuilder.setLength(0);

		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}



	/**
	 * 设置全屏监听。
	 *
	 * @param fullScreenListener 监听
	 */
	public void setOnFullScreenAction(FullScreenListener fullScreenListener) {
		// The button itself is shown or hidden only in setListeners, at inflation.
		this.fullScreenListener = fullScreenListener;
	}


	/**
	 * 是否处于全屏状态
	 *
	 * @return true 全屏已经打开
	 */
	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * 设置是否处于全屏状态
	 *
	 * @param fullScreen is full screen now
	 */
	public void setFullScreen(boolean fullScreen) {
		// Sets only the flag that toggleFullScreen reads to choose the next callback; the button
		// icon is not changed here.
		this.fullScreen = fullScreen;
	}

	public interface FullScreenListener {
		/**
		 * 停止全屏
		 */
		void onExitFullScreen();

		/**
		 * 开始全屏
		 */
		void onEnterFullScreen();
	}

}
