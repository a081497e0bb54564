/*
 * Plays an element's own video through a SimpleVideoProxy inside an inflated layout with a mask, a
 * loading view and a play button, and runs the element's effects through an EffectPlayer. The
 * constructor inflates the views and wires the proxy callbacks, then resolves the bounds and the
 * source URL. play pauses the shared page player before starting this one. While it plays,
 * WeakHandler message 1 polls the progress once a second and feeds it to the fullscreen dialog.
 * The render view moves from the inline container into a FullScreenVideoDialog and back when the
 * dialog is cancelled. On completion the controls are shown again and, with auto flip set, the
 * shared player resumes.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.media.SimpleVideoProxy;
import com.quavivik.ocs.playv5.widget.loading.OCSPlayerLoadingView;

import java.util.List;

import app.proto.ActionDispatcher;
import app.proto.AudioPlaybackManager;
import app.proto.CdnHostResolver;
import app.proto.DialogUtils;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.EmptyPlayerEventListener;
import app.proto.FullScreenVideoDialog;
import app.proto.ImageUtils;
import app.proto.OcsPlayerModel;
import app.proto.Player;
import app.proto.PlayerController2;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.StringUtils3;
import app.proto.TriggerListener;
import app.proto.UrlChecker;
import app.proto.VideoFrameGrabber;
import app.proto.ViewLayout;
import app.proto.WeakHandler;

/**
 * Class EleVideoView.
 */
public class EleVideoView extends AudioVideoView implements
		WeakHandler.MessageCallback, ElementInterfaces.PositionListener,
		ElementInterfaces.TriggerElement, Refreshable {
	private EffectPlayer effectPlayer = null;

	private ImageView playButton = null;

	private GestureDetector gestureDetector = null;

	private SimpleVideoProxy proxy = null;

	private VideoElementInfo elementInfo;

	private ActionDispatcher callback;

	private ImageView snapshotView = null;

	private ViewGroup videoContainer;
	private OCSPlayerLoadingView loadingView;
	private View maskLayout;

	private LayoutAttributes attributes;
	private String url;
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;

	private WeakHandler handler;

	private FullScreenVideoDialog fullscreenDialog;

	/**
	 * Holds this object; assigned as the last step of the constructor.
	 */
	private EleVideoView self;

	private List<EffectInfoWrapper> items;

	private String viewId;

	private List<Trigger> triggers;

	private TriggerListener triggerListener;

	public EleVideoView(Context context, VideoElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfoWrapper> items, ActionDispatcher callback) {
		super(context);

		this.elementInfo = elementInfo;
		this.attributes = attributes;
		this.items = items;
		this.callback = callback;

		// initViews must run first, because setupPlayback uses proxy, and playButton through
		// applyLayout.
		initViews();
		setupPlayback();

		self = this;
	}

	@Override
	public void play() {
		if (proxy != null) {
			// Returns early while already playing, so a second tap does not restart the video or
			// show the loading state again.
			if (proxy.isPlaying()) {
				return;
			}

			setControlsVisible(false);
			showLoading();
			// Pauses the shared page player so that the two do not play at once.
			if (PlayerController2.getInstance().isPlaying()) {
				PlayerController2.getInstance().pause();
			}
			proxy.start();

			AudioPlaybackManager.getInstance().attachView(self);
		}
	}

	private void loadBounds() {
		x = (int) attributes.getX();
		y = (int) attributes.getY();
		width = (int) attributes.getWidth();
		height = (int) attributes.getHeight();
	}

	/**
	 * Method initViews.
	 */
	private void initViews() {
		// render view
		View v = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ocs_player_v5_ele_video_layout, this);
		setGravity(Gravity.CENTER);

		// get ids
		videoContainer = (ViewGroup) v.findViewById(R.id.videoContainer);
		maskLayout = v.findViewById(R.id.mask_layout);
		playButton = (ImageView) v.findViewById(R.id.btnPlay);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				play();
			}
		});
		loadingView = (OCSPlayerLoadingView) v.findViewById(R.id.loadingLayout);

		// media player
		proxy = new SimpleVideoProxy(getContext());
		// The render view is added before setupSnapshot, so the snapshot image is stacked over it
		// until onElementReady hides it.
		videoContainer.addView(proxy.getRenderView());
		setupSnapshot();

		// player event listeners
		proxy.setUiCallback(new RefreshListener() {
			@Override
			public void onRefresh() {
				hideLoading();
				// Starts the one-second progress loop that onMessageReceived keeps going. handler
				// is assigned at the end of initViews, and these callbacks read it only when they
				// fire.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		});
		proxy.setPlayerListener(new EmptyPlayerEventListener() {
			@Override
			public void onElementReady(Player element) {
				if (snapshotView != null) {
					snapshotView.setVisibility(View.GONE);
				}
				hideLoading();
			}

			@Override
			public boolean onErrorOccurred(OCSPlayerErrors error) {
				hideLoading();

				if (getContext() != null) {
					DialogUtils.showShortToast(getContext(), error.toString());
				}
				if (EleVideoView.this.fullscreenDialog != null) {
					EleVideoView.this.fullscreenDialog.updateProgress(0, 0);
				}
				return false;
			}

			@Override
			public void onPlayerStopped() {
				handler.removeMessages(1);

				if (EleVideoView.this.fullscreenDialog != null && EleVideoView.this.fullscreenDialog.isShowing()) {
					EleVideoView.this.fullscreenDialog.updatePlayIcon(false);
				}
			}

			@Override
			public void onElementProgress(Player element, int progress) {
				// While the fullscreen dialog is showing and wants to resume after a seek, each
				// progress event restarts playback unless the video has completed.
				if (EleVideoView.this.fullscreenDialog != null && EleVideoView.this.fullscreenDialog.isShowing()
						&& EleVideoView.this.fullscreenDialog.isResumeAfterSeek()
						&& !EleVideoView.this.proxy.isCompleted()) {
					EleVideoView.this.proxy.start();
				}
			}

			@Override
			public void onPlayerCompleted() {
				setControlsVisible(true);
				handler.removeMessages(1);
				if (EleVideoView.this.fullscreenDialog != null && EleVideoView.this.fullscreenDialog.isShowing()) {
					// The duration is read before seekTo(0), so the dialog shows position 0
					// against the full length.
					int pos = proxy.getDuration();
					proxy.seekTo(0);
					EleVideoView.this.fullscreenDialog.updateProgress(0, pos);
				} else if (elementInfo.getIsAutoFlip()) {
					PlayerController2.getInstance().play();
				}
			}
		});

		// setup handler
		handler = new WeakHandler(this);
	}

	private void setupSnapshot() {
		if (elementInfo != null && !TextUtils.isEmpty(elementInfo.getSnapshotUrl())) {
			String snapshotUrl = elementInfo.getSnapshotUrl();

			// create and setup layout
			snapshotView = new ImageView(getContext());
			snapshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			videoContainer.addView(snapshotView, params);

			// base path of the local package when offline
			String basePath = "";
			OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
			if (item != null && !OcsPlayerModel.getInstance().isOnline()) {
				basePath = item.mMediaPath;
			}

			// load image
			if (!UrlChecker.isUrl(snapshotUrl)) {
				snapshotUrl = CdnHostResolver.getElementUrl(basePath)
						+ CdnHostResolver.withLeadingSeparator(snapshotUrl);
			}

			if (!UrlChecker.isUrl(snapshotUrl)) {
				snapshotUrl = "file://" + snapshotUrl;
			}
			ImageUtils.loadUrl(snapshotUrl, snapshotView);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (fullscreenDialog != null && fullscreenDialog.isShowing()) {
			fullscreenDialog.onReady();
		}
	}

	@Override
	public void onMessageReceived(Message msg) {
		// Every message is handled the same way. While playing, the dialog is updated and the next
		// tick is queued one second later. Once playback stops, pending message 1 is removed and
		// the loop ends.
		int progress = proxy.getCurrentPosition();
		int duration = proxy.getDuration();

		if (proxy.isPlaying()) {
			if (fullscreenDialog != null && fullscreenDialog.isShowing()) {
				fullscreenDialog.updateProgress(progress, duration);
			}
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			handler.removeMessages(1);
		}
	}

	private void setupPlayback() {
		// location and bounds
		loadBounds();

		// source url
		url = elementInfo.getUrl();

		// setup player attribute
		if (StringUtils3.isBlank(url)) {
			return;
		}

		applyLayout(x, y, width, height);

		if (!UrlChecker.isUrl(url)) {
			String basePath = "";
			OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
			if (item != null) {
				basePath = item.mMediaPath;
			}

			String elementBase = CdnHostResolver.getElementUrl(basePath);
			// When the element base is empty, the URL stays relative and is passed on as it is.
			if (!TextUtils.isEmpty(elementBase)) {
				url = elementBase + CdnHostResolver.withLeadingSeparator(url);
			}
		}

		if (!TextUtils.isEmpty(url)) {
			proxy.setDataSource(url);
		}

		// setup effects
		if (items != null && items.size() > 0) {
			this.effectPlayer = new EffectPlayer(this, items);
			this.effectPlayer.restart();
		}
	}

	public void release() {
		// onStop pauses playback and restores the layout and controls; replay and clearing the
		// completed flag then make the next play start from the beginning.
		onStop();

		hideLoading();

		if (proxy != null) {
			proxy.replay();
			proxy.setCompleted(false);
		}
	}

	private void applyLayout(int elementX, int elementY, int elementWidth, int elementHeight) {
		int w, h;
		w = ScreenMetrics.getInstance().toPixelX(elementWidth);
		h = ScreenMetrics.getInstance().toPixelY(elementHeight);
		setLayoutParams(
			PlayerUtils.createLayoutParams(
				ScreenMetrics.getInstance().toPixelX(elementX),
				ScreenMetrics.getInstance().toPixelY(elementY),
				w,
				h
			)
		);

		// play button size
		float scale = Math.min(w * 1f / 560, h * 1f / 316) * PlayerUtils.getScale();
		int playButtonPx = (int) (scale * 72);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playButtonPx, playButtonPx);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		playButton.setLayoutParams(params);
	}

	private void showFullscreenDialog() {
		// create if not exists
		if (fullscreenDialog == null) {
			fullscreenDialog = new FullScreenVideoDialog(getContext(), proxy);
		}

		// content rendered view
		final View renderView = proxy.getRenderView();
		// A view can have only one parent, so the render view is detached from the inline
		// container before it is handed to the dialog.
		if (renderView.getParent() != null) {
			((ViewGroup) renderView.getParent()).removeView(renderView);
		}
		fullscreenDialog.setContent(renderView);
		fullscreenDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// On cancel, the layout is restored and the render view moves back into the
				// container; the controls are shown only when playback has stopped.
				applyLayout(x, y, width, height);

				if (renderView.getParent() != null) {
					((ViewGroup) renderView.getParent()).removeView(renderView);
				}
				videoContainer.addView(renderView);
				setControlsVisible(!proxy.isPlaying());

				if (proxy.isCompleted() && elementInfo.getIsAutoFlip()) {
					PlayerController2.getInstance().play();
				}
			}
		});

		fullscreenDialog.show();
	}

	private void scheduleAutoFlip() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				PlayerController2.getInstance().pageForward();
			}
		}, 1500);
	}

	@Override
	public void onIndexChanged(int newIndex) {
		if (effectPlayer != null) {
			effectPlayer.showEffectsAt(newIndex);
		}
	}

	@Override
	public void onStop() {
		// pause
		if (proxy != null) {
			proxy.pause();
		}
		if (effectPlayer != null) {
			// The animation is cleared before the effect player restarts, so no running animation
			// remains on the view.
			clearAnimation();
			effectPlayer.restart();
		}

		// reset position
		applyLayout(x, y, width, height);
		setControlsVisible(true);
	}

	@Override
	public void stop() {
		proxy.pause();
		setControlsVisible(true);
	}

	@Override
	public void reset() {
		proxy.replay();
		setControlsVisible(true);
	}

	@Override
	public void onStart() {
		if (effectPlayer != null) {
			effectPlayer.stopAudio();
		}
	}

	@Override
	public boolean isPlaying() {
		return proxy != null && proxy.isPlaying();
	}

	private void setControlsVisible(boolean visible) {
		playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		maskLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		loadingView.onRetry();
	}

	public void showLoading() {
		maskLayout.setVisibility(View.VISIBLE);
		loadingView.onShowMessage(getResources().getString(
				R.string.ocs_loading));
		playButton.setVisibility(View.GONE);
	}

	public void hideLoading() {
		maskLayout.setVisibility(View.GONE);
		loadingView.onRetry();
	}

	@Override
	public void refresh() {
		applyLayout(x, y, width, height);
		// After the layout is recomputed, the cached effect state is reset and the pending effects
		// resume against the new size.
		if (effectPlayer != null) {
			effectPlayer.resetEffectCache();
			effectPlayer.resumePendingEffects();
		}
	}

	public Bitmap captureFrame() {
		int w = getWidth();
		int h = getHeight();
		// Grabs the frame at the current playback position from the resolved URL, sized to the
		// view's current pixel width and height.
		return VideoFrameGrabber.extractVideoFrame(url, 0L, proxy.getCurrentPosition(), w, h);
	}

	@Override
	public void setTriggers(List<Trigger> triggers) {
		this.triggers = triggers;
	}

	@Override
	public List<Trigger> getTriggers() {
		return this.triggers;
	}

	@Override
	public ViewLayout getViewNode() {
		return new ViewLayout(attributes);
	}

	@Override
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	@Override
	public String getViewId() {
		return viewId;
	}

	@Override
	public boolean isVisible() {
		// Opens the fullscreen dialog as a side effect whenever the video is playing, and only
		// then returns true.
		if(proxy.isPlaying()){
			showFullscreenDialog();
			return true;
		}
		return false;
	}

	@Override
	public void setConditions(List<EffectInfoWrapper> items) {
		// Does nothing when no effect player was created, that is, when there were no effect items
		// or the URL was blank.
		if (effectPlayer != null) {
			effectPlayer.scheduleAudioEffects(items);
		}
	}

	@Override
	public void setActions(List<EffectInfoWrapper> items) {
		if (effectPlayer != null) {
			effectPlayer.applyEffects(items);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (triggerListener != null) {
			// Same rule as the mark view: visible only when alpha is nonzero and the reported
			// visibility is VISIBLE.
			triggerListener.onItemUpdated(this, getAlpha() != 0 && visibility == VISIBLE);
		}
	}

	@Override
	public void setTriggerListener(TriggerListener listener) {
		this.triggerListener = listener;
	}
}
