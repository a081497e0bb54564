/*
 * Push-to-talk button that turns touch gestures into voice events sent to a listener. A down press
 * first asks for phone-state and recording permission; once granted it shows the pressed
 * background and sends code 65537, then code 1. Dragging outside the bounds sends 65538 and coming
 * back sends 65537, each time swapping the label. Releasing sends 2 or 3 depending on where the
 * finger was, then resets and disables the button, while a system cancel sends 65564. The locked
 * flag, set by reset and cleared on grant, makes non-down events unhandled until then.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.permissiondispatcher.PermissionItem;

import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.View2;
import app.proto.BaseEvent;

/**
 * 语音按钮
 * 按下开始语音，移出控件范围时进入取消状态，松开时结束或取消
 */
public class VoiceButton extends TextView {

	/**
	 * True while the finger is outside the bounds; resetState also sets it to true, so it only
	 * turns false when the grant callback calls setPressState(false).
	 */
	private boolean pressing;
	private boolean locked = false;
	private String upText;
	private String upCancelText;
	private String pressHintText;

	public VoiceButton(Context context) {
		super(context);
		initView();
	}

	public VoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VoiceButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private View2 voiceListener;

	public void setVoiceListener(View2 voiceListener) {
		this.voiceListener = voiceListener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A disabled button shows the pressed drawable state, and an enabled one shows the empty
		// state set.
		getBackground().setState(enabled ? new int[]{} : new int[]{android.R.attr.state_pressed});
	}

	public void reset() {
		// After reset, every event other than a down returns false until a permission grant clears
		// the flag.
		locked = true;
		resetState();
	}

	private void initView() {
		upText = getResources().getString(R.string.live_voice_up);
		upCancelText = getResources().getString(R.string.live_voice_up_cancel);
		pressHintText = getResources().getString(R.string.live_voice_press);
		setBackground(getResources().getDrawable(R.drawable.live_et_voice_input_selector));
		resetState();
	}

	private void requestPermission(final PermissionListener listener, String... permission) {
		final PermissionItem item = new PermissionItem(permission);
			item.settingText(getContext().getString(R.string.cc_core_permission_setting_text))
					.needGotoSetting(true)
					.deniedMessage(getContext().getString(R.string.cc_core_permission_record_deny_message))
					.deniedButton(getContext().getString(R.string.cc_core_permission_cancel));
		PermissionRequester.getInstance(getContext()).requestPermission(item, new PermissionCallback2() {
			@Override
			public void permissionGranted() {
				listener.permissionGranted();
			}

			@Override
			public void permissionDenied() {
				listener.permissionDenied();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled button still consumes every event, so nothing beneath it receives them.
		if(!isEnabled()) return true;
		if(locked && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
					requestPermission(new PermissionListener() {
						@Override
						public void permissionGranted() {
							getBackground().setState(new int[]{android.R.attr.state_pressed});
							VoiceButton.this.setPressState(false);
							dispatchVoiceEvent(new VoiceEvent(1));
							locked = false;
						}

						@Override
						public void permissionDenied() {
						}
					}, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO});
				break;
			case MotionEvent.ACTION_MOVE:
				// Any coordinate below 0 or past the width or height counts as outside; for
				// example, x = -5 or y = getHeight() + 1 switches to the cancel state. Each branch
				// fires only on a change, so one event is sent per crossing.
				if(event.getX() < 0 || event.getX() > getWidth() || event.getY() < 0 || event.getY() > getHeight()) {
					if(!pressing) setPressState(true);
				} else {
					if(pressing) setPressState(false);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// The second argument is the inverse of pressing, so it is true when the finger
				// was inside the bounds.
				dispatchVoiceEvent(new VoiceEvent(65564, !pressing));
				resetState();
				break;
			case MotionEvent.ACTION_UP:
				// pressing true (outside) gives 2, false (inside) gives 3. setEnabled(false) then
				// keeps the pressed background showing until a caller enables the button again.
				dispatchVoiceEvent(new VoiceEvent(pressing ? 2 : 3));
				resetState();
				setEnabled(false);
				break;
			default:
				break;
		}
		return true;
	}

	private void setPressState(boolean pressing) {
		if(pressing) {
			setText(upCancelText);
			dispatchVoiceEvent(new VoiceEvent(65538));
		} else {
			dispatchVoiceEvent(new VoiceEvent(65537));
			setText(upText);
		}
		this.pressing = pressing;
	}

	private void resetState() {
		// Restores the idle label and the empty drawable state.
		setText(pressHintText);
		getBackground().setState(new int[]{});
		pressing = true;
	}

	private void dispatchVoiceEvent(BaseEvent event) {
		// With no listener set, events are dropped.
		if(voiceListener != null) {
			voiceListener.post(event);
		}
	}
}
