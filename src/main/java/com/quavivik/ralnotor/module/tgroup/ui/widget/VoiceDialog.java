/*
 * Overlay that mirrors a voice recording with an icon slot and a caption, driven by VoiceEvent
 * codes received in onVoice on the main thread. Each state method clears the icon slot and adds
 * one view: the amplitude image, a cancel or minimum-time icon sharing one ImageView, a volume
 * reminder, or the countdown image. Once the countdown view exists it takes precedence, so
 * returning to the speaking state keeps showing it until code 65540 drops it. Levels are applied
 * to LevelListDrawables that exist only after their views have been built.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;

import org.greenrobot.eventbus.Subscribe;
import app.proto.ViewUtils2;

import org.greenrobot.eventbus.ThreadMode;

public class VoiceDialog extends RelativeLayout {

	private LinearLayout iconContainer;
	private ImageView iconView;//cancel 和 time min共用
	private ImageView countdownView;//10秒倒数
	private LevelListDrawable amplitudeDrawable;//声音大小DRAWABLE
	private LevelListDrawable lastTenDrawable;//倒计时DRAWABLE
	private View amplitudeView;//声音大小VIEW
	private TextView textView;

	public VoiceDialog(Context context) {
		super(context);
		initView();
	}

	public VoiceDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VoiceDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VoiceDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		// Added with explicit match-parent parameters, so the dialog layout fills this view even
		// though it was inflated without a root.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_voice, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		iconContainer = (LinearLayout) view.findViewById(R.id.icon);
		textView = (TextView) view.findViewById(R.id.text);
		showSpeakingState();
	}

	private void showSpeakingState() {
		if(countdownView != null) {//倒计时中则保持倒计时视图
			showLastTenSeconds();
		} else {
			textView.setText(getResources().getString(R.string.live_voice_dialog_up));
			// The amplitude view is inflated once and reused, so amplitudeDrawable stays the same
			// object across state switches.
			if(amplitudeView == null) {
				amplitudeView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_voice_amplitude, null);
				amplitudeDrawable = (LevelListDrawable) ((ImageView)amplitudeView.findViewById(R.id.iv_amplitude)).getDrawable();
			}
			iconContainer.removeAllViews();
			iconContainer.addView(amplitudeView);
		}
	}

	public void showVolumeRemind() {
		textView.setText(getResources().getString(R.string.live_volume_remind));
		// A new ImageView is built on every call rather than reused.
		ImageView remindImageView = new ImageView(getContext());
		remindImageView.setImageResource(R.drawable.live_volume_remind);
		iconContainer.removeAllViews();
		iconContainer.addView(remindImageView);
	}

	public void setAmplitude(int level) {
		// initView builds the amplitude view through showSpeakingState, so levels take effect from
		// construction on.
		if(amplitudeDrawable != null) {
			amplitudeDrawable.setLevel(level);
		}
	}

	public void setLastTenLevel(int level) {
		// Levels that arrive before showLastTenSeconds has created the countdown image are
		// ignored.
		if(lastTenDrawable != null) {
			lastTenDrawable.setLevel(level);
		}
	}

	private void showCancelState() {
		textView.setText(getResources().getString(R.string.live_voice_dialog_up_cancel));
		// iconView is shared with showTimeMinWarning; only its image resource changes between the
		// two states.
		if(iconView == null) {
			iconView = new ImageView(getContext());
		}
		iconView.setImageResource(R.drawable.live_voice_cancel);
		iconContainer.removeAllViews();
		iconContainer.addView(iconView);
	}

	public void showTimeMinWarning() {
		textView.setText(getResources().getString(R.string.live_voice_dialog_time_min));
		if(iconView == null) {
			iconView = new ImageView(getContext());
		}
		iconView.setImageResource(R.drawable.live_ic_warning);
		iconContainer.removeAllViews();
		iconContainer.addView(iconView);
	}

	public void showLastTenSeconds() {
		textView.setText(getResources().getString(R.string.live_voice_dialog_up));
		if(countdownView == null) {
			countdownView = new ImageView(getContext());
			countdownView.setImageResource(R.drawable.live_voice_last_ten_second);
			lastTenDrawable = (LevelListDrawable) countdownView.getDrawable();
			// Starts at level 10, the same level onVoice sets right after creating it on a
			// level-10 event.
			lastTenDrawable.setLevel(10);

			ViewUtils2.vibrate(getContext(), 150L);//REMIND 只在创建时震动
		}
		iconContainer.removeAllViews();
		iconContainer.addView(countdownView);
	}

	public void reset() {
	}

	/**
	 * Priority 2 makes EventBus deliver to this subscriber before lower-priority ones on the same
	 * posting thread; MAIN runs the handler on the UI thread.
	 */
	@Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
	public void onVoice(VoiceEvent event) {
		switch (event.getCode()) {
			// 65538 and 65537 are the codes VoiceButton dispatches when the finger leaves and
			// re-enters its bounds.
			case 65538:
				showCancelState();
				break;
			case 65539:
				// The event data is cast to int and used directly as the drawable level.
				setAmplitude((int) event.getData());
				break;
			case 65537:
				showSpeakingState();
				break;
			case 65556:
				int level = (int) event.getData();
				// Only level 10 creates and shows the countdown image; any other level just
				// updates it, and is ignored if the image does not exist yet.
				if(level == 10) {
					showLastTenSeconds();
				}
				setLastTenLevel(level);
				break;
			case 65540:
				// Dropping the reference makes the next speaking state show the amplitude image
				// again, and makes a later level 10 build a new countdown view, which vibrates
				// again.
				countdownView = null;
				break;
			case 65558:
				showTimeMinWarning();
				break;
			default:
				break;
		}
	}
}
