/*
 * Hosts one media user's video inside a ware panel, with a loading overlay and a pause tip stacked
 * above it. Messages posted to the inherited handler select or clear the current user, and
 * dispatchMessage opens, closes, pauses or resumes the video, reporting each change through
 * notifyState. Opening creates a view from the group video proxy, adds it to the container and
 * hands it to the subclass through attachVideo; closing calls detachVideo before the view is
 * removed. Listeners registered in onCreateView hide the loading overlay when the matching view or
 * operate id reports, and toggle the video view from visibility updates.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoVisibleVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoPauseTipView;

import app.proto.Callback3;
import app.proto.ChainLog;
import app.proto.DensityUtils;
import app.proto.DensityUtils2;
import app.proto.EmptyMediaListener;
import app.proto.ItemEventListener;
import app.proto.Logger;
import app.proto.MediaActivityHolder;
import app.proto.MediaEventListener;
import app.proto.PendingInitListener;
import app.proto.ProxyFactory;
import app.proto.WareActionListener;

public abstract class VideoFragment extends WareFragment implements ItemEventListener {
	
	/**
	 * Codes read from msg.what in dispatchMessage and passed back as the state argument of
	 * notifyState.
	 */
	static final int MSG_INIT = 1;
	static final int MSG_OPEN = 2;
	static final int MSG_CLOSE = 3;
	static final int MSG_PAUSE = 4;
	static final int MSG_RESUME = 5;
	
	protected WareActionListener listener;

	/**
	 * Starts true; setEnabled and isEnabled read and write it under enabledLock.
	 */
	protected Boolean enabled = true;
	private final Object enabledLock = new Object();
	/**
	 * The user whose video this fragment shows, set by MSG_INIT or MSG_OPEN and cleared by
	 * MSG_CLOSE; null means no user is selected.
	 */
	protected TGroupMediaUserVo currentUser = null;
	protected TGroupVideoProxy videoProxy;
	/**
	 * Captured once in onCreate; the layout listener compares the overlay's right edge with
	 * screenWidth to pick a text size.
	 */
	private int screenWidth, screenHeight;

	private LinearLayout videoContainer;
	private View videoView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		Point point = DensityUtils2.getScreenSize();
		screenWidth = point.x;
		screenHeight = point.y;
		videoProxy = ProxyFactory.getInstance().getGroupVideoProxy();
	}
	
	public void setListener(WareActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * Collects a media info and an activity info from onItemEvent, plus a Boolean submitted in
	 * onCreateView, and hands the pair to onMediaInfoReady.
	 */
	private PendingInitListener mediaStateListener = new PendingInitListener() {
		
		MediaInfo mediaInfo;
		ActivityInfo activityInfo;
		boolean hasFlag = false;

		@Override
		public void onValue(@Nullable Object object) {
			if (object instanceof MediaInfo) {
				mediaInfo = (MediaInfo) object;
			}
			if (object instanceof ActivityInfo) {
				activityInfo = (ActivityInfo) object;
			}
			if (object instanceof Boolean) {
				hasFlag = true;
			}
		}
		
		@Override
		public boolean isReady() {
			return !hasFlag || mediaInfo == null || activityInfo == null;
		}
		
		@Override
		public void apply() {
			onMediaInfoReady(mediaInfo, activityInfo);
			mediaInfo = null;
			activityInfo = null;
		}
	};
	
	/**
	 * Hides the loading overlay once a message names this fragment's video view or the current
	 * user's operate id.
	 */
	private MediaEventListener operateListener = new EmptyMediaListener() {
		
		@Override
		public void onMessage(final Object obj) {
			// Matches either by identity with the current videoView or by an Integer equal to
			// currentUser's operate id; the visibility change is posted to handler so it runs on
			// that handler's thread rather than the caller's.
			if ((obj instanceof View && videoView == obj) || (obj instanceof Integer && currentUser != null && currentUser.getOperateId() == (Integer) obj)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
					}
				});
			}
		}
		
		@Override
		public void onCustomMessage(final Object obj) {
			if ((obj instanceof View && videoView == obj) || (obj instanceof Integer && currentUser != null && currentUser.getOperateId() == (Integer) obj)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						loadingLayout.setVisibility(View.GONE);
					}
				});
			}
		}
	};
	
	/**
	 * Receives the visibility updates requested in onCreateView and shows or hides the video view.
	 */
	private Callback3<TGroupVideoVisibleVo> visibleListener = new Callback3<TGroupVideoVisibleVo>() {
		
		@Override
		public void onResult(@Nullable final TGroupVideoVisibleVo visibleVo) {
			updateVisibility(visibleVo);
		}
		
		public void updateVisibility(@Nullable final TGroupVideoVisibleVo visibleVo) {
			// Ignores updates before the view hierarchy exists, after it is destroyed, or while no
			// video view is attached.
			if (videoContainer == null || videoView == null || visibleVo == null || isViewDestroyed()) {
				return;
			}
			TGroupMediaUserVo currentUserVo = currentUser;
			// The user switched to the main window stays visible; otherwise both flags must be
			// true, so a course on top with the video hidden gives GONE.
			if (currentUserVo != null && currentUser.getUid() == visibleVo.getSwitchUsrId()) {
				Logger.d("MultiVideo", "renderView main window content");
				videoView.setVisibility(View.VISIBLE);
				return;
			}
			boolean videoVisible = visibleVo.isMediaCourseOnTop() && visibleVo.isVideoVisible();
			Logger.d("MultiVideo", "renderView videoVisible= " + videoVisible);
			videoView.setVisibility(videoVisible ? View.VISIBLE : View.GONE);
		}
	};
	
	protected TextView primaryTextView;
	protected TextView secondaryTextView;
	private RelativeLayout rootLayout;
	private LinearLayout loadingLayout;
	protected VideoPauseTipView pauseTipView;
	
	/**
	 * Builds one overlay line: single line, centered, ellipsized at the end, with 8 dp padding on
	 * each side.
	 */
	private TextView createLoadingTextView() {
		TextView textView = new TextView(getContext());
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextColor(getResources().getColor(R.color.live_video_loading_text));
		int padding = DensityUtils.dpToPx(getHostContext(), 8);
		textView.setPadding(padding, 0, padding, 0);
		return textView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
		// Stacks three full-size layers in a RelativeLayout: the video container at the bottom,
		// the loading overlay above it, and the pause tip on top, hidden until needed.
		rootLayout = new RelativeLayout(getContext());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		videoContainer = new LinearLayout(getContext());
		videoContainer.setGravity(Gravity.CENTER);
		videoContainer.setBackgroundColor(getResources().getColor(R.color.live_video_file_bg));
		
		loadingLayout = new LinearLayout(getContext());
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setBackgroundColor(getResources().getColor(R.color.live_video_loading_bg));
		primaryTextView = createLoadingTextView();
		loadingLayout.addView(primaryTextView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The primary line starts hidden; the secondary line stays visible until addVideoView
		// decides from the play status.
		primaryTextView.setVisibility(View.GONE);
		secondaryTextView = createLoadingTextView();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = DensityUtils.dpToPx(getHostContext(), 4);
		loadingLayout.addView(secondaryTextView, lp);
		loadingLayout.setVisibility(View.VISIBLE);
		
		rootLayout.addView(videoContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(loadingLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		pauseTipView = new VideoPauseTipView(getContext());
		pauseTipView.setGravity(Gravity.CENTER);
		pauseTipView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(pauseTipView);
		pauseTipView.setVisibility(View.GONE);
		
		// Scales the overlay text by its right edge against the screen width: 32 sp beyond it, 20
		// sp at it, 10 sp otherwise; with screenWidth 1080, a right edge of 1080 gives 20.
		loadingLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				float textSize = 10f;
				if (right > screenWidth) {
					textSize = 32f;
				} else if (right == screenWidth) {
					textSize = 20f;
				}
				primaryTextView.setTextSize(textSize);
				secondaryTextView.setTextSize(textSize);
			}
		});
		
		// Registering here ties the listeners to the view's lifetime; onDestroyView removes the
		// download listener again.
		ProxyFactory.getInstance().getBatchDownloadManager().addListener(operateListener);
		ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoVisibleAny(visibleListener);
		// Submits the Boolean flag that mediaStateListener keeps alongside the two infos from
		// onItemEvent.
		mediaStateListener.submit(true);
		return rootLayout;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending messages are dropped first so no queued open or close runs against views being
		// torn down.
		handler.removeMessages(MSG_INIT);
		handler.removeMessages(MSG_OPEN);
		handler.removeMessages(MSG_CLOSE);
		handler.removeCallbacksAndMessages(null);
		setListener(null);
		// The subclass detaches the current user's stream before the view leaves its container.
		if (currentUser != null) {
			detachVideo(currentUser.getOperateId());
		}
		if (videoView != null) {
			removeVideoView();
		}
		ProxyFactory.getInstance().getBatchDownloadManager().removeListener(operateListener);
		ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoVisible(visibleListener);
	}
	
	@Override
	public void onItemEvent(MediaActivityHolder itemInfos) {
		// Feeds both infos into mediaStateListener, then closes any open video of the current
		// user.
		mediaStateListener.submit(itemInfos.getMediaInfo());
		mediaStateListener.submit(itemInfos.getActivityInfo());
		closeVideoForUser(currentUser);
	}
	
	private void openVideo(){
		// Does nothing without a current user.
		if (currentUser == null){
			return;
		}
		if (!isEnabled()){
			// An existing view is detached and removed before a fresh one is created and attached,
			// so the container holds at most one video view.
			if (videoView != null){
				detachVideo(currentUser.getOperateId());
				removeVideoView();
			}
			addVideoView();
			attachVideo(currentUser.getOperateId(), videoView);
		}
	}
	
	private void addVideoView(){
		FragmentActivity activity = getActivity();
		// Creates a view only if none exists and the fragment is attached to an activity; callers
		// must have set currentUser, since its fields are read here.
		if (videoView == null && activity != null){
			videoView = videoProxy.createView(activity);
			videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The tag joins the operate id and the ware type name, so id 7 with type file gives
			// "7file".
			videoView.setTag(currentUser.getOperateId() + type.name());
			// Puts the surface above the window so other layers do not hide it.
			if (videoView instanceof SurfaceView) {
				((SurfaceView) videoView).setZOrderOnTop(true);
				((SurfaceView) videoView).setZOrderMediaOverlay(true);
			}
			videoContainer.addView(videoView);
			loadingLayout.setVisibility(View.VISIBLE);
			// Play status 0 shows the secondary loading line; any other status shows the pause tip
			// instead.
			if (currentUser.getPlayStatus() == 0) {
				secondaryTextView.setVisibility(View.VISIBLE);
				pauseTipView.setVisibility(View.GONE);
			} else {
				secondaryTextView.setVisibility(View.GONE);
				pauseTipView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void removeVideoView() {
		if (videoContainer != null && videoView != null){
			videoContainer.removeView(videoView);
			videoView = null;
		}
		// Hiding the overlay runs even without a video view, and relies on onCreateView having
		// created loadingLayout.
		loadingLayout.setVisibility(View.GONE);
	}
	
	public void closeVideoForUser(TGroupMediaUserVo mediaUser) {
		// The argument only gates the call; detaching always uses currentUser's operate id, and
		// currentUser itself is left unchanged.
		if (mediaUser == null){
			return;
		}
		if (currentUser != null && videoView != null){
			detachVideo(currentUser.getOperateId());
			removeVideoView();
		}
	}
	
	@Override
	protected void dispatchMessage(Message msg) {
		// Runs only while the fragment is still attached to an activity, as WareHandler checks
		// before dispatching.
		switch (msg.what) {
			case MSG_INIT:
				currentUser = (TGroupMediaUserVo)msg.obj;
				// The logged value is true when no user was passed.
				ChainLog.logVideo("cc_video", "video init. user:" + (currentUser == null));
				if (currentUser != null) {
					openVideo();
				}
				// Init reports its state even when the user is null, unlike open, which reports
				// only for a non-null user.
				notifyState(MSG_INIT, currentUser);
				break;
			case MSG_OPEN:
				currentUser = (TGroupMediaUserVo)msg.obj;
				ChainLog.logVideo("cc_video", "video open by open notify.");
				if (currentUser != null) {
					openVideo();
					notifyState(MSG_OPEN, currentUser);
				}
				break;
			case MSG_CLOSE:
				ChainLog.logVideo("cc_video", "video close by close notify.");
				TGroupMediaUserVo tmp = (TGroupMediaUserVo) msg.obj;
				// A close without a user falls back to the current one; currentUser is cleared in
				// every case.
				if (tmp == null) {
					tmp = currentUser;
				}
				if (tmp != null) {
					closeVideoForUser(tmp);
					notifyState(MSG_CLOSE, tmp);
				}
				currentUser = null;
				break;
			case MSG_PAUSE: {
				ChainLog.logVideo("cc_video", "video pause by pause notify.");
				showPauseTip();
				notifyState(MSG_PAUSE, currentUser);
				break;
			}
			case MSG_RESUME: {
				ChainLog.logVideo("cc_video", "video resume by resume notify.");
				hidePauseTip();
				notifyState(MSG_RESUME, currentUser);
				break;
			}
			default:
				break;
		}
	}
	
	public void setEnabled(boolean enabled){
		synchronized (enabledLock){
			// A call with the unchanged value does nothing; turning it on closes the open video
			// but keeps currentUser selected.
			if (this.enabled == enabled){
				return;
			}
			this.enabled = enabled;
			if (enabled){
				TGroupMediaUserVo user = currentUser;
				closeVideoForUser(currentUser);
				currentUser = user;
			}
		}
	}
	public boolean isEnabled(){
		synchronized (enabledLock){
			return enabled;
		}
	}

	@Override
	public boolean isVideoBlocked() {
		return currentUser == null || enabled || currentUser.getOperateId() == 0;
	}

	public void setVideoVisible(boolean visible){
		if (videoView != null){
			videoView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}
	
	abstract protected void onMediaInfoReady(MediaInfo mediaInfo, 
			ActivityInfo activityInfo);
	abstract protected void detachVideo(int operateId);
	abstract protected void attachVideo(int operateId, View videoView);
	abstract protected void notifyState(int state, TGroupMediaUserVo user);
	
	/**
	 * hidePauseTip reverses this.
	 */
	protected void showPauseTip() {
		if (pauseTipView != null) {
			pauseTipView.setVisibility(View.VISIBLE);
		}
	}
	
	private void hidePauseTip() {
		if (pauseTipView != null) {
			pauseTipView.setVisibility(View.GONE);
			// Restores the secondary loading line only while the overlay is still visible,
			// matching the state addVideoView set.
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				secondaryTextView.setVisibility(View.VISIBLE);
			}
		}
	}
}
