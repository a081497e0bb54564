/*
 * Supplies the hj_media_controller layout, binds its views by id into the base class fields and
 * maps IMediaController calls onto AbsMediaController. All behavior (progress loop, fading,
 * seeking) comes from the base class.
 */
package com.quavivik.hjplayer.sdk.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.hjplayer.sdk.R;

import app.proto.IMediaController;

public class HJMediaController extends AbsMediaController implements IMediaController {



	public HJMediaController(Context context) {
		super(context);

	}

	public HJMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HJMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}


	
	@Override
	public boolean isShowing() {
		return super.isShowing();
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.hj_media_controller;
	}
	
	@Override
	protected void initControllerView2(View controllerView) {
		pauseButton=(ImageView) controllerView.findViewById(R.id.pause);
		fullScreenButton=(ImageView) controllerView.findViewById(R.id.fullscreen);
		currentTimeView=(TextView) controllerView.findViewById(R.id.current);
		durationView=(TextView) controllerView.findViewById(R.id.total);
		// Casting to SeekBar enables drag-to-seek in the base class; any id missing here leaves
		// null, which verifyViews rejects except for fullscreen.
		progressBar=(SeekBar) controllerView.findViewById(R.id.progress);
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchor(view);
	}

	@Override
	public void setMediaPlayer(com.quavivik.hjplayer.sdk.widget.media.AbsMediaController.MediaPlayerControl player) {
		this.mediaPlayer=player;

	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void show(int timeOutMS) {
		// Delegates to the no-argument show, so the controls fade after the base class's fixed
		// 5000 ms whatever timeOutMS is.
		super.show();
	}

	@Override
	public void hide() {
		super.hide();		
	}

	@Override
	public void onViewCreated(View view) {


	}
}
