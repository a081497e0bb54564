/*
 * Combines a ClearEditText with a send button for a verification code, and disables the button for
 * a countdown once the caller signals that a code was requested. Tapping the button clears the
 * field and notifies the CheckSignListener. The caller then calls startCountdown, which posts
 * messages to a Handler that ticks once per second. The count, the isCountingDown flag and the
 * tick chain survive detaching, so reattaching the view resumes the countdown.
 */
package com.quavivik.account.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;

@SuppressLint("HandlerLeak")
public class CheckSignEdittext extends FrameLayout {

    /**
     * Start value. The first tick decrements before displaying, so the button first shows 60 and
     * stays disabled for about 60 seconds.
     */
    private static final int COUNT_DOWN_TIME = 61;
    private static final int DYNAMIC_CODE_HANDLER_MESSAGE = 10003;
    private int mCountDownTime = COUNT_DOWN_TIME;

    private ClearEditText editText;
    private Button sendBt;
    private CheckSignListener mListener;
    private boolean isCountingDown;

    public interface CheckSignListener {
        public void onGetCheckSign();
    }

    public CheckSignEdittext(Context context) {
        super(context);
        initView();
    }

    public CheckSignEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hj_check_sign_input, this);

        editText = (ClearEditText) findViewById(R.id.check_sign_edittext);
        sendBt = (Button) findViewById(R.id.check_sign_bt);
        sendBt.setTextColor(AccountTheme.mainHighlightColor);
        sendBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
                if (mListener != null) {
                    mListener.onGetCheckSign();
                }
            }
        });
    }

    public void setListener(CheckSignListener l) {
        mListener = l;
    }

    public void startCountdown() {
        Message message = mDynamicTimeHandler.obtainMessage(DYNAMIC_CODE_HANDLER_MESSAGE);
        mDynamicTimeHandler.sendMessage(message);
    }

    public void endCountdown() {
        // Forces the next tick to decrement to 0, which takes the reset branch and re-enables the
        // button within a second.
        mCountDownTime = 1;
    }

    /**
     * Created with no Looper, so it runs on the looper of the thread that constructs the view.
     */
    private Handler mDynamicTimeHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == DYNAMIC_CODE_HANDLER_MESSAGE) {
                // Example: from 61, the first tick shows 60 and schedules the next one. After the
                // tick that reaches 0, the count is restored to 61 and the button's text, color
                // and enabled state are reset.
                mCountDownTime--;
                sendBt.setTextColor(getResources().getColor(R.color.login_def_text_hint_color));
                sendBt.setEnabled(false);
                sendBt.setText(mCountDownTime + getResources().getString(R.string.countdown));
                Message message = mDynamicTimeHandler.obtainMessage(DYNAMIC_CODE_HANDLER_MESSAGE);
                if (mCountDownTime > 0) {
                    mDynamicTimeHandler.sendMessageDelayed(message, 1000);
                    isCountingDown = true;
                } else {
                    mCountDownTime = COUNT_DOWN_TIME;
                    sendBt.setTextColor(AccountTheme.mainHighlightColor);
                    sendBt.setEnabled(true);
                    sendBt.setText(getResources().getString(R.string.get_dynamic_code));
                    isCountingDown = false;
                }

            }
            super.handleMessage(msg);
        }
    };

    public boolean isCountingDown() {
        return isCountingDown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown stopped by onDetachedFromWindow, waiting one second because the
        // removed message was still pending.
        if (isCountingDown && !mDynamicTimeHandler.hasMessages(DYNAMIC_CODE_HANDLER_MESSAGE)) {
            mDynamicTimeHandler.sendEmptyMessageDelayed(DYNAMIC_CODE_HANDLER_MESSAGE, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached so the handler does not update a view that is off screen.
        // mCountDownTime and isCountingDown keep their values for onAttachedToWindow.
        mDynamicTimeHandler.removeMessages(DYNAMIC_CODE_HANDLER_MESSAGE);
        super.onDetachedFromWindow();
    }
}
