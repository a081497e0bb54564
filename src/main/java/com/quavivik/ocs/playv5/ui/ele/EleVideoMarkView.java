/*
 * Shows another element's video inside a positioned, dark-backed horizontal layout by binding an
 * OCSVideoView to the shared player from PlayerController2, rather than to a player of its own.
 * The constructor turns the layout attributes into pixel layout params and creates the render
 * view; if the shared player is not ready yet, it registers playerListener, which attaches the
 * player once onElementReady fires. restoreVideo attaches the player at once when it is ready, or
 * registers the listener again. releaseVideo unregisters the listener and detaches the render
 * view. Trigger and view-id methods only store values, and the condition, action and lifecycle
 * callbacks do nothing.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.playv5.media.OCSVideoView;

import java.util.List;

import app.proto.ElementInterfaces;
import app.proto.EffectInfoWrapper;
import app.proto.EmptyPlayerEventListener;
import app.proto.OcsPlayerModel;
import app.proto.Player;
import app.proto.PlayerController2;
import app.proto.PlayerEventListener;
import app.proto.PlayerEventNotifier;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

public class EleVideoMarkView extends LinearLayout implements
		ElementInterfaces.PositionListener, ElementInterfaces.TriggerElement, Refreshable {
	private LayoutAttributes attributes; // mark的所有属性，例如坐标和宽高
	private VideoElementInfo elementInfo;

	private List<Trigger> triggers;

	private TriggerListener triggerListener;

	private OCSVideoView videoView;

	private String viewId;

	private List<EffectInfoWrapper> items;

	/**
	 * Bounds are kept in layout units and converted to pixels only in applyLayout, so refresh can
	 * recompute them against the current ScreenMetrics.
	 */
	private int x, y, width, height;

	/**
	 * Used only while the shared player is not ready at construction or restore; onElementReady then
	 * attaches the player to this view.
	 */
	private PlayerEventListener playerListener = new EmptyPlayerEventListener() {
		@Override
		public void onElementReady(Player element) {
			super.onElementReady(element);
			prepareVideo(element);
		}
	};

	public EleVideoMarkView(Context context, VideoElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfoWrapper> conditionalActions) {
		this(context, null, elementInfo, attributes, conditionalActions);
	}

	public EleVideoMarkView(Context context, AttributeSet attrs, VideoElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfoWrapper> items) {
		this(context, attrs, 0, elementInfo, attributes, items);
	}

	public EleVideoMarkView(Context context, AttributeSet attrs, int defStyle, VideoElementInfo elementInfo, LayoutAttributes attributes, List<EffectInfoWrapper> conditionalActions) {
		super(context, attrs, defStyle);
		this.elementInfo = elementInfo;
		this.attributes = attributes;
		// The fields must be assigned before loadBounds, because it reads attributes.
		this.items = conditionalActions;

		loadBounds();
		initView();
	}

	private void initView() {
		// setup background, orders, etc
		setBackgroundColor(Color.parseColor("#e0000000"));
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		// setup video view
		videoView = new OCSVideoView(getContext());
		addView(videoView);

		// bind listeners
		if (!PlayerController2.getInstance().isReady()) {
			PlayerEventNotifier.getInstance().addObserver(playerListener);
		}
	}

	private void loadBounds() {
		// The casts truncate, so an attribute of 10.7 becomes 10 before conversion.
		x = (int) attributes.getX();
		y = (int) attributes.getY();
		width = (int) attributes.getWidth();
		height = (int) attributes.getHeight();

		applyLayout(x, y, width, height);
	}

	/**
	 * While the shared player is not ready, the listener is registered again and attaches it once
	 * ready.
	 */
	public void restoreVideo() {
		// setup media player
		if (PlayerController2.getInstance().isReady()) {
			Player element = PlayerController2.getInstance().getProxy().getPlayer();

			prepareVideo(element);
		} else {
			PlayerEventNotifier.getInstance().addObserver(playerListener);
		}
	}

	private void prepareVideo(Player player) {
		// Resetting first clears any earlier player binding before the render mode and the new
		// player are set. The gesture flag is read from the model on each call, so it follows the
		// current setting.
		videoView.reset();
		videoView.setRender(2);
		videoView.setMediaPlayer(player);
		videoView.setGestureEnabled(OcsPlayerModel.getInstance().canUseVideoGesture());
	}

	/**
	 * Detaches the render view and stops waiting for the player, but leaves the shared player itself
	 * running; the null check covers calls before initView.
	 */
	public void releaseVideo() {
		PlayerEventNotifier.getInstance().removeObserver(playerListener);
		if (videoView != null) {
			videoView.reset();
			videoView.detachRenderView();
		}
	}

	private void applyLayout(int x, int y, int width, int height) {
		setLayoutParams(
			PlayerUtils.createLayoutParams(
				ScreenMetrics.getInstance().toPixelX(x),
				ScreenMetrics.getInstance().toPixelY(y),
				ScreenMetrics.getInstance().toPixelX(width),
				ScreenMetrics.getInstance().toPixelY(height)
			)
		);
	}

	@Override
	public void refresh() {
		// Reuses the stored layout-unit bounds, so a change in screen metrics is picked up.
		applyLayout(x, y, width,
				height);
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
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (triggerListener != null) {
			// Reports visible only when alpha is nonzero and the given visibility is VISIBLE; for
			// example, alpha 0 with VISIBLE reports false. changedView may be an ancestor, and its
			// visibility is the value tested.
			triggerListener.onItemUpdated(this, getAlpha() != 0 && visibility == VISIBLE);
		}
	}

	@Override
	public void setTriggerListener(TriggerListener listener) {
		this.triggerListener = listener;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setConditions(List<EffectInfoWrapper> items) {
	}

	@Override
	public void setActions(List<EffectInfoWrapper> items) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onIndexChanged(int index) {
	}
}
