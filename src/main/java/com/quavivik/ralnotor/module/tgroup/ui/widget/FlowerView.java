/*
 * Flower-sending widget. A tap on the flower image calls init on a FlowerPresenter created with
 * this group id and this view as its FlowerCallback. The presenter then drives the view through
 * the callback methods: it sets the shown count, the enabled state and the success flag, starts
 * the appear animation on a second flower image, or plays a sound. While the animation runs, child
 * clipping is turned off on every ancestor and it is restored when the animation ends. The
 * SoundPool is released on detach and built again on the next attach.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

import app.proto.UserManager;
import app.proto.FlowerCallback;
import app.proto.FlowerPresenter;
import app.proto.IntValueListener;

public class FlowerView extends LinearLayout implements View.OnClickListener,FlowerCallback {

	private ImageView bgFlower;
	private TextView flowerCountText;
	private ImageView pinkFlower;
	/**
	 * Fixed at construction and passed only to the presenter.
	 */
	private int groupId;
	private Context context;

	private FlowerPresenter presenter;
	// 是否发送送花成功，用于控制领取花朵按钮的显示
	private boolean flowerSendSuccess = false;
    private IntValueListener addGroupListener;

    public void setOnAddGroupListener(IntValueListener listener) {
        this.addGroupListener = listener;
    }

	public FlowerPresenter getPresenter() {
		return presenter;
	}

	public FlowerView(Context context, int groupId) {
		super(context);
		this.context = context;
		this.groupId = groupId;
		initView(context);
		initPresenter();
	}

	public FlowerView(Context context, AttributeSet attrs, int defStyleAttr, int groupId) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.groupId = groupId;
		initView(context);
		initPresenter();
	}

	public FlowerView(Context context, AttributeSet attrs, int groupId) {
		this(context, attrs, 0, groupId);
	}

	private void initView(Context context) {
		// The layout is inflated without a parent and added as this view's single child.
		View flowerView = LayoutInflater.from(context).inflate(R.layout.live_chat_flower_view, null);
		bgFlower = (ImageView) flowerView.findViewById(R.id.bg_flower);
		flowerCountText = (TextView) flowerView.findViewById(R.id.flower_count);
		pinkFlower = (ImageView) flowerView.findViewById(R.id.pink_flower);
		bgFlower.setOnClickListener(this);
		this.addView(flowerView);
	}

	private void initPresenter() {
        presenter = new FlowerPresenter(context, groupId, this);
		initSound();
		initAnimator();
	}

	private SoundPool soundPool;
	private int soundId;

	private void initSound() {
		// Up to five simultaneous streams on the music stream; the sound id stays the same after
		// the pool is rebuilt, since the same resource is loaded again.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, R.raw.live_getaflower, 1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach finds the pool built in the constructor; only a pool released by an
		// earlier detach is rebuilt here.
		if (soundPool == null) {
			initSound();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bg_flower) {
			// get flower
			if (null != presenter) {
				// Every tap calls init again; nothing here blocks repeated taps except the
				// button's enabled state.
				presenter.init();
			}
		}
	}

	private int flowerCount;

	@Override
	public void setFlowerCountValue(Integer flowerCount) {
		updateFlowerCount(flowerCount);
	}

	private void updateFlowerCount(int count) {
		// Without a login token the button stays enabled and always shows 1; the stored
		// flowerCount is left unchanged.
		if (!canSendFlower()) {
			bgFlower.setEnabled(true);
			flowerCountText.setText(Integer.toString(1));
			return;
		}
		// Negative counts show as 0. The button is enabled only for a positive count while no
		// animation runs, and enabling clears the success flag; e.g. a count of 3 arriving
		// mid-animation shows 3 but stays disabled.
		if (count < 0) {
			count = 0;
		}
		this.flowerCount = count;
		if (count > 0 && !appearAnimator.isRunning()) {
			bgFlower.setEnabled(true);
			flowerSendSuccess = false;
		} else {
			bgFlower.setEnabled(false);
		}
        flowerCountText.setText(Integer.toString(count));
	}

	AnimatorSet appearAnimator;

	private void initAnimator() {
		appearAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.live_flower_send_appear);
		appearAnimator.setTarget(pinkFlower);
		appearAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				pinkFlower.setVisibility(View.GONE);
                // Once the animation ends, the button is re-enabled only if a send succeeded and
                // the last stored count is still positive.
                if (flowerSendSuccess && flowerCount > 0) {
                    bgFlower.setEnabled(true);
                    flowerSendSuccess = false;
                }
                setParentsClipChildren(pinkFlower, true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

	private void playSound() {
		AudioManager audioMgr = (AudioManager) context.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);

		// Playback volume is the current music level divided by the maximum, e.g. 6 of 15 gives
		// 0.4 on both channels. The stream is unmuted first, and the sound plays once at priority
		// 2 and normal rate.
		float maxSteamVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float currVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioMgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
		float fRate = currVolume / maxSteamVolume;
		// While detached the pool is null, so nothing plays, though the unmute above has already
		// happened.
		if (soundPool == null) {
			return;
		}
		soundPool.play(soundId, fRate, fRate, 2, 0, 1.0f);
	}

	/**
	 * Walks from the view's parent up to the root and sets the same clipping on each one, root
	 * included, so the animated flower can draw outside its container. Every ancestor must be a
	 * ViewGroup.
	 */
	private void setParentsClipChildren(View view, boolean clip) {
		ViewGroup parent = (ViewGroup) view.getParent();
		ViewGroup rootView = (ViewGroup) view.getRootView();
		while (parent != rootView) {
			parent.setClipChildren(clip);
			parent = (ViewGroup) parent.getParent();
		}

		rootView.setClipChildren(clip);
	}

	private void startAnimation() {
		pinkFlower.setVisibility(View.VISIBLE);
		// animation run ,forbid removing parent clipchild
        setParentsClipChildren(pinkFlower, false);
		// A running animation is cancelled so each load restarts it from the beginning.
		if (appearAnimator.isRunning()) {
			appearAnimator.cancel();
		}
		appearAnimator.start();
	}


	private boolean canSendFlower() {
		return UserManager.getInstance().hasLoginToken();
	}

	@Override
	public void setFlowerEnable(boolean flowerEnable) {
		bgFlower.setEnabled(flowerEnable);
	}

	@Override
	public void onFlowerLoaded() {
		startAnimation();
	}

	@Override
	public void setSendFlowerSuccess(boolean sendSuccess) {
		flowerSendSuccess = sendSuccess;
	}

	/**
	 * A failed load plays the sound, while a successful load runs the animation instead.
	 */
	@Override
	public void onFlowerLoadFailed() {
		playSound();
	}

	@Override
	public void setFlowerCount(int intLiveFlowerCount) {
        // This count is only forwarded to the listener; the number shown on screen changes only
        // through setFlowerCountValue.
        if (addGroupListener != null) {
            addGroupListener.onValueChanged(intLiveFlowerCount);
        }
	}
}
