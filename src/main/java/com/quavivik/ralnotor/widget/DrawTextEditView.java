/*
 * A text-entry bar with an edit field and a send label that hooks into the kpswitch keyboard panel
 * helpers and relays keyboard show and hide events to an optional listener. Callers attach their
 * own send click handler, text watchers and editor action listener, and can toggle whether sending
 * is allowed.
 */
package com.quavivik.ralnotor.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quavivik.ralnotor.live.R;

import app.proto.Logger;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class DrawTextEditView extends LinearLayout{

  private KPSwitchPanelLinearLayout kpSwitchPanelLinearLayout;
  private EditText drawEditText;
  private TextView sendTextView;
  private Context context;
  private OnKeyboardShowingListener showingListener;

  public DrawTextEditView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public DrawTextEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context =context;
    initViews();
  }

  public DrawTextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context =context;
    initViews();
  }

  /**
   * The layout is inflated without a parent and added here. KeyboardUtil.attach needs the context
   * cast to Activity, so the view must be created with an Activity context or construction fails
   * with ClassCastException.
   */
  private void initViews(){
    View view = LayoutInflater.from(context).inflate(R.layout.live_view_draw_ext_edit_view,null);
    kpSwitchPanelLinearLayout = (KPSwitchPanelLinearLayout)view.findViewById(R.id.kpSwitchPanelLinearLayout);
    drawEditText = (EditText) view.findViewById(R.id.drawEditText);
    sendTextView = (TextView) view.findViewById(R.id.sendTextView);
    addView(view);
    KeyboardUtil.attach((Activity)context, kpSwitchPanelLinearLayout, new KeyboardUtil.OnKeyboardShowingListener() {
      @Override
      public void onKeyboardShowing(boolean isShowing) {
        Logger.d("DrawTextEditView: isShowing = " + isShowing);
        if (showingListener != null) {
          showingListener.onKeyboardShowing(isShowing);
        }
      }
    });
  }



  public void setSendClickListener(OnClickListener onClickListener){
    sendTextView.setOnClickListener(onClickListener);
  }

  /**
   * With sendable false, the label stops being clickable and takes the live_chat_send_btn colour.
   * Call setSendClickListener before this, because setting a click listener makes a view clickable
   * again.
   */
  public void setSendable(boolean sendable) {
    sendTextView.setClickable(sendable);
    if (sendable) {
			sendTextView.setTextColor(getResources().getColor(R.color.live_app_color));
		} else {
			sendTextView.setTextColor(getResources().getColor(R.color.live_chat_send_btn));
		}
  }
  public String getEditText(){
    return drawEditText.getEditableText().toString();
  }

  /**
   * Hides the keyboard before clearing focus; showKeyboard uses the reverse order, focusing the
   * field before showing the keyboard.
   */
  public void hideKeyboard(){
		KeyboardUtil.hideKeyboard(drawEditText);
		drawEditText.clearFocus();
	}

	public void showKeyboard(){
		drawEditText.requestFocus();
		KeyboardUtil.showKeyboard(drawEditText);
	}

	public void addTextChangedListener(TextWatcher watcher){
		drawEditText.addTextChangedListener(watcher);
	}
	/**
	 * Also resets the send label to the live_chat_send_btn colour, without changing whether it is
	 * clickable.
	 */
	public void removeTextChangedListener(TextWatcher watcher){
		drawEditText.removeTextChangedListener(watcher);
		sendTextView.setTextColor(getResources().getColor(R.color.live_chat_send_btn));
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
		drawEditText.setOnEditorActionListener(listener);
	}

	public void setText(CharSequence text){
		drawEditText.setText(text);
	}

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  };

  public void setShowingListener(OnKeyboardShowingListener showingListener) {
    this.showingListener = showingListener;
  }

  public interface OnKeyboardShowingListener {
    void onKeyboardShowing(boolean showing);
  }
}
