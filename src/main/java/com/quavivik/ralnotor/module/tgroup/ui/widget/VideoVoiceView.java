/*
 * Wraps one video view together with a mic-level indicator and a mute icon, all taken from a
 * single inflated layout. A caller either passes the video and a user id to the three-argument
 * constructor, or calls setVideoView and setVoiceUser afterwards. applyLargeLayout and
 * applySmallLayout then resize the indicator and pad the video area for two display sizes. The
 * visibility setters toggle the two overlays independently.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.live.R;

import app.proto.DensityUtils;

public class VideoVoiceView extends RelativeLayout {
	
	/**
	 * Public so callers can reach the hosted video directly; it refers to the last view passed to
	 * setVideoView, or null if none was.
	 */
	public VideoView videoView;
	private FrameLayout videoContainer;
	private ImageView muteView;
	public MicVoiceProgressView micVoiceView;
	/**
	 * Set only by the three-argument constructor; setVoiceUser passes an id to micVoiceView
	 * without changing this field.
	 */
	private int voiceUserId;

	public VideoVoiceView(Context context) {
		super(context);
		initView(context);
	}
	
	public VideoVoiceView(Context context,VideoView videoView, int voiceUserId) {
		super(context);
		initView(context);
		this.voiceUserId = voiceUserId;
		setVideoView(videoView);
		setVoiceUser(voiceUserId);
	}

	public VideoVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
	}

	public VideoVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	
	private void initView(Context context) {
		// Inflating with a null root drops the size attributes of the layout's root, so addView
		// gives it RelativeLayout's default wrap-content parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.live_video_voice_view, null);
		videoContainer = (FrameLayout) view.findViewById(R.id.video_container);
		micVoiceView = (MicVoiceProgressView) view.findViewById(R.id.mic_voice_view);
		muteView = (ImageView) view.findViewById(R.id.video_mute_view);
		addView(view);
	}

	public void setVideoView(VideoView videoView) {
		// Clearing first keeps at most one video in the container. The passed view must not
		// already have a parent, or addView throws IllegalStateException.
		videoContainer.removeAllViews();
		videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.videoView = videoView;
	}

	public void setVoiceUser(int userId){
		micVoiceView.setUserId(userId);
	}
	
	public int getVoiceUserId(){
		return voiceUserId;
	}
	
	public void applyLargeLayout(){
		// The casts assume the mute and mic views sit inside a LinearLayout in the inflated
		// layout; margins are changed in place on their existing parameter objects.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) muteView.getLayoutParams();
		params.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 4), DensityUtils.dpToPx(getContext(), 4));
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) micVoiceView.getLayoutParams();
		params2.height = DensityUtils.dpToPx(getContext(), 45);
		params2.width = DensityUtils.dpToPx(getContext(), 45);
		params2.setMargins(DensityUtils.dpToPx(getContext(), 8.5f), 0, 0, DensityUtils.dpToPx(getContext(), 10));
		micVoiceView.setPadding(0, 0, 0, 0);
		micVoiceView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_trans_drawable));
		
		// Both layouts replace the container's parameters with a fresh match-parent set, dropping
		// any rules from the inflated layout; only the padding differs between the two sizes.
		RelativeLayout.LayoutParams params3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoContainer.setLayoutParams(params3);
		videoContainer.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Compared with the large layout: mute margins of 6 dp and 12 dp instead of 4 dp, a 38 dp
	 * indicator instead of 45 dp, a hollow background, and the video inset 14 dp on the left and
	 * 10 dp at the bottom; the indicator's padding is left as it is.
	 */
	public void applySmallLayout(){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) muteView.getLayoutParams();
		params.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 6), DensityUtils.dpToPx(getContext(), 12));
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) micVoiceView.getLayoutParams();
		params2.height = DensityUtils.dpToPx(getContext(), 38);
		params2.width = DensityUtils.dpToPx(getContext(), 38);
		params2.setMargins(DensityUtils.dpToPx(getContext(), 1.5f), 0, 0, DensityUtils.dpToPx(getContext(), 1.5f));
		micVoiceView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_mic_hollow_bg));
		
		RelativeLayout.LayoutParams params3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoContainer.setLayoutParams(params3);
		videoContainer.setPadding(DensityUtils.dpToPx(getContext(), 14) , 0, 0, DensityUtils.dpToPx(getContext(), 10));
	}
	
	public void setWBFlagOfMicVoiceProgressViewMargin(int left, int top, int right, int bottom)
	{
		micVoiceView.setWBFlagMargin(left, top, right, bottom);
	}

	public void setWBFlagVisibility(int visibility)
	{
		micVoiceView.setAuthorityFlagVisibility(visibility);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden overlay takes no space in its layout.
	 */
	public void setMicVisibility(boolean visible){
		if(visible){
			micVoiceView.setVisibility(VISIBLE);
		}else {
			micVoiceView.setVisibility(GONE);
		}
	}


	public void setMuteVisibility(boolean visible){
		if(visible){
			muteView.setVisibility(VISIBLE);
		}else{
			muteView.setVisibility(GONE);
		}
	}
}
