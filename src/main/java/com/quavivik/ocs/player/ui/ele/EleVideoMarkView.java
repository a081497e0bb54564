/*
 * Places a container on the page from layout attributes and inflates a video-mark layout into it.
 * Constructors apply the layout params first and then inflate. dispatchEvent hands the inner
 * LinearLayout to the player callback with event code 1009, and onKeyboardHidden clears whatever
 * views were placed in it.
 */
package com.quavivik.ocs.player.ui.ele;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.player.ui.page.BasePageView;

import java.util.List;

import app.proto.AnimationHost;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;

public class EleVideoMarkView extends RelativeLayout implements AnimationHost.AnimationCallback {

	private LayoutAttributes layoutAttributes;
	private VideoElementInfo elementInfo;
	private List<EffectInfo> effects;
	private QuestionHost.PlayerCallback listener;
	private LinearLayout markContainer;
	
	private boolean visible = true;
	
	public EleVideoMarkView(Context context, AttributeSet attrs,
			int defStyle, VideoElementInfo videoElement,
			LayoutAttributes attributes, List<EffectInfo> effects,QuestionHost.PlayerCallback listener) {
		super(context, attrs, defStyle);
		// Stays null until inflateMarkView runs; onKeyboardHidden and dispatchEvent depend on it.
		this.markContainer = null;
		
		elementInfo = videoElement;
		layoutAttributes = attributes;
		this.effects = effects;
		this.listener = listener;

		// Layout params are set before inflating; inflating fills markContainer, which later calls
		// need.
		applyLayout();
		inflateMarkView();
	}

	public EleVideoMarkView(Context context, VideoElementInfo videoElement,
			LayoutAttributes attributes, List<EffectInfo> effects,QuestionHost.PlayerCallback listener) {
		this(context, null, videoElement,attributes, effects,listener);
	}
	
	public EleVideoMarkView(Context context, AttributeSet attrs,
			VideoElementInfo videoElement, LayoutAttributes attributes,
			List<EffectInfo> effects,QuestionHost.PlayerCallback listener) {
		this(context, attrs, 0, videoElement,attributes, effects,listener);
	}

	/**
	 * Inflated with a null root, so the root's layout_* attributes are not applied; addView gives
	 * it default params.
	 */
	private void inflateMarkView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ocs_player_ele_videomark_layout, null);
		addView(layout);
		// The cast requires the videoMarkView id in that layout to be a LinearLayout.
		markContainer = (LinearLayout) layout.findViewById(R.id.videoMarkView);
	}
	
	/**
	 * Truncates the attributes to ints with no padding and applies them directly.
	 */
	private void applyLayout() {
		int left = (int) layoutAttributes.getX();
		int top = (int) layoutAttributes.getY();
		int width = (int) layoutAttributes.getWidth();
		int height = (int) layoutAttributes.getHeight();
		applyLayoutParams(left, top, width, height);
	}

	@Override
	public void onKeyboardHeightChanged(int gameTime) {
	}

	@Override
	public void onKeyboardHidden() {
		// Empties the container, removing any views added to it, for example by the listener.
		markContainer.removeAllViews();
	}
	
	public void dispatchEvent() {
		// Sends event code 1009 with a null payload and the container as the target; listener must
		// be non-null.
		listener.onEvent(1009, null, markContainer);
	}

	/**
	 * Converts position with toScreenX/toScreenY and size with scaleX/scaleY, then builds the
	 * params through BasePageView.
	 */
	private void applyLayoutParams(int left, int top, int width, int height) {
		setLayoutParams(BasePageView.createLayoutParams(
						ScreenAdapter.getInstance(getContext()).toScreenX(left),
						ScreenAdapter.getInstance(getContext()).toScreenY(top),
						ScreenAdapter.getInstance(getContext()).scaleX(width),
						ScreenAdapter.getInstance(getContext()).scaleY(height)));
	}
}
