/*
 * Inflates a control overlay with a back view and a switch-camera button, and forwards clicks on
 * either one to a single OnControlClickListener. On a configuration change it moves the
 * switch-camera button between the parent's left and right edges and rewrites the overlay's bottom
 * padding. Every constructor runs initView, so the child views and both padding values exist
 * before any click or configuration change can arrive.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.live.R;

import app.proto.DensityUtils;

/**
 * 直播控制View，包括摄像头切换、返回
 */
public class ControlView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Root of the inflated layout; only its bottom padding is changed later, in
	 * onConfigurationChanged.
	 */
	private View controlLayout;

	private View switchCameraButton;

	/**
	 * Pixel values computed once in initView from 10 and 20 through dipToPx; they are used as the
	 * overlay's bottom padding in portrait and landscape.
	 */
	private int portraitPadding;
	private int landscapePadding;

	// 控制回调
	private OnControlClickListener listener;

	public ControlView(Context context) {
		super(context);
		initView(context);
	}

	public ControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public void setListener(OnControlClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before setListener has been called are dropped without any callback.
		if (null == listener) {
			return;
		}

		// Only the two ids wired in initView are handled; a click from any other view does
		// nothing.
		int id = v.getId();
		if (id == R.id.view_control_back) {
			listener.onBackClick();
		} else if (id == R.id.view_control_switch_camera) {
			listener.onSwitchCameraClick();
		}
	}

	private void initView(Context context) {
		// The layout is inflated with no parent, so the addView call below supplies its
		// MATCH_PARENT size instead of the layout root's own parameters.
		controlLayout = LayoutInflater.from(context).inflate(R.layout.live_view_control, null);

		// The switch-camera button and the back view are both wired to this listener.
		switchCameraButton = controlLayout.findViewById(R.id.view_control_switch_camera);

		switchCameraButton.setOnClickListener(this);
		controlLayout.findViewById(R.id.view_control_back).setOnClickListener(this);

		addView(controlLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		landscapePadding = DensityUtils.dipToPx(context, 20.0F);
		portraitPadding = DensityUtils.dipToPx(context, 10.0F);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			LayoutParams switchCameraParams = (LayoutParams) switchCameraButton.getLayoutParams();
			// The opposite rule is cleared (value 0) before the new one is added, because a
			// RelativeLayout child with both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set is
			// stretched across the parent.
			switchCameraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			switchCameraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			// Left, top and right padding are read back and kept unchanged; only the bottom
			// padding switches to the landscape value.
			controlLayout.setPadding(controlLayout.getPaddingLeft(), controlLayout.getPaddingTop(), controlLayout.getPaddingRight(), landscapePadding);
		} else {
			// 竖屏
			LayoutParams switchCameraParams = (LayoutParams) switchCameraButton.getLayoutParams();
			// Portrait mirrors the landscape branch: LEFT is cleared, RIGHT is set, and the
			// smaller padding value is applied.
			switchCameraParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			switchCameraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			controlLayout.setPadding(controlLayout.getPaddingLeft(), controlLayout.getPaddingTop(), controlLayout.getPaddingRight(), portraitPadding);
		}

	}

	/**
	 * Implemented by the owner of this view and registered through setListener; each method maps
	 * to exactly one of the two clickable ids.
	 */
	public interface OnControlClickListener {
		/**
		 * 后退键单击
		 */
		void onBackClick();

		/**
		 * 切换摄像头单击
		 */
		void onSwitchCameraClick();
	}
}
