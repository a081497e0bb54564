/*
 * Shows a message with either one neutral button or a negative/positive pair inside an activity
 * used as a dialog, and reports the outcome to a DialogActivity.DialogListener. start stores the
 * listener in DialogListenerRegistry under a timestamp key and sends only that key as an extra;
 * onCreate reads the extras, fetches the listener back by key and sets up the buttons. A button
 * press flags actionClicked, calls the matching callback and finishes; onDestroy calls onDismiss
 * only when no button was pressed, then removes the registry entry. The back key and outside taps
 * do not close it.
 */
package com.quavivik.ralnotor.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.proto.DialogListenerRegistry;

public class DialogActivity extends Activity implements View.OnClickListener {
    /**
     * 是否是确认样式
     */
    public static final String EXTRA_IS_CONFIRM = "extra_is_confirm";

    /**
     * 消息
     */
    public static final String EXTRA_MESSAGE = "extra_message";

    /**
     * 否定按钮文案
     */
    public static final String EXTRA_NEGATIVE_TEXT = "extra_negative_text";

    /**
     * 确认按钮文案
     */
    public static final String EXTRA_POSITIVE_TEXT = "extra_positive_text";
    /**
     * 中性按钮文本
     */
    public static final String EXTRA_NEUTRAL_TEXT = "extra_neutral_text";
    /**
     * 对话框标识，根据此标识确认唯一对话框
     */
    public static final String EXTRA_TAG = "extra_tag";
    private static final String TAG = "DialogActivity";

    private boolean isConfirm = false;
    private String message = null;
    private String negativeText = null;
    private String positiveText = null;
    private String neutralText = null;
    private String tag = null;

    /**
     * Resolved from the registry in readIntentExtras and cleared in onDestroy; every call site
     * checks it for null.
     */
    private DialogListener listener;
    /**
     * Set by any button before finish, so onDestroy does not also send onDismiss.
     */
    private boolean actionClicked = false;

    private TextView messageView;

    private View doubleButtonView;

    private Button negativeButton;
    private Button positiveButton;

    private Button neutralButton;

    /**
     * The key is the current time in milliseconds as a string, and the caller's own Intent
     * receives the target class and EXTRA_TAG.
     */
    public static void start(Context from, Intent extra, DialogListener listener) {
        String key = String.valueOf(System.currentTimeMillis());
        DialogListenerRegistry.INSTANCE.register(key, listener);
        extra.setClass(from, DialogActivity.class);
        extra.putExtra(EXTRA_TAG, key);
        from.startActivity(extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_activity);
        setFinishOnTouchOutside(false);

        // readIntentExtras may call finish, but finish does not end onCreate, so the views are
        // still bound and filled afterwards.
        readIntentExtras();
        Log.d(TAG, "onCreate: tag = " + tag);
        bindViews();
        updateButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: tag = " + tag);

        // Only a close without a button press reaches onDismiss, so the listener gets at most one
        // outcome callback.
        if (!actionClicked && null != listener) {
            listener.onDismiss();
        }
        listener = null;
        if (!TextUtils.isEmpty(tag)) {
            DialogListenerRegistry.INSTANCE.unregister(tag);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the Activity's own back-key handling, so
        // back does not close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.negativeAction) {
            onNegativeAction(v);
        } else if (v.getId() == R.id.positiveAction) {
            onPositiveAction(v);
        } else if (v.getId() == R.id.neutralAction) {
            // Same order as the other two actions: flag, callback, then finish.
            actionClicked = true;
            if (null != listener) {
                listener.onNeutral(v);
            }
            finish();
        }
    }

    private void readIntentExtras() {
        isConfirm = getIntent().getBooleanExtra(EXTRA_IS_CONFIRM, false);
        message = getIntent().getStringExtra(EXTRA_MESSAGE);
        negativeText = getIntent().getStringExtra(EXTRA_NEGATIVE_TEXT);
        positiveText = getIntent().getStringExtra(EXTRA_POSITIVE_TEXT);
        neutralText = getIntent().getStringExtra(EXTRA_NEUTRAL_TEXT);
        tag = getIntent().getStringExtra(EXTRA_TAG);

        // An empty or missing tag means no listener was registered through start; the activity
        // finishes, and the find call below still runs with that tag.
        if (TextUtils.isEmpty(tag)) {
            Log.w(TAG, "tag is empty, dialog auto finish");
            actionClicked = false;
            finish();
        }

        listener = DialogListenerRegistry.INSTANCE.find(tag);
    }

    private void bindViews() {
        messageView = (TextView) findViewById(R.id.messageTextView);
        doubleButtonView = findViewById(R.id.doubleButtonView);
        negativeButton = (Button) findViewById(R.id.negativeAction);
        negativeButton.setOnClickListener(this);

        positiveButton = (Button) findViewById(R.id.positiveAction);
        positiveButton.setOnClickListener(this);

        neutralButton = (Button) findViewById(R.id.neutralAction);
        neutralButton.setOnClickListener(this);
    }

    private void updateButtons() {
        // Confirm style shows only the neutral button; otherwise the two-button row is shown.
        // Empty texts keep the labels set by the layout.
        if (isConfirm) {
            neutralButton.setVisibility(View.VISIBLE);
            doubleButtonView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
            }
        } else {
            neutralButton.setVisibility(View.GONE);
            doubleButtonView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    /**
     * 对话框默认否定事件响应，取消按钮默认响应处理。
     */
    private void onNegativeAction(View v) {
        // The flag is set before the callback and finish, so the onDestroy that follows skips
        // onDismiss.
        actionClicked = true;
        if (null != listener) {
            listener.onNegative(v);
        }
        finish();
    }

    /**
     * 默认确认按钮响应处理
     */
    private void onPositiveAction(View v) {
        actionClicked = true;
        if (null != listener) {
            listener.onPositive(v);
        }
        finish();
    }

    /**
     * 对话框按钮响应中转接口
     */
    public abstract static class DialogListener {
        /**
         * 积极响应按钮单击
         */
        public void onPositive(View views) {
        }

        /**
         * 消极响应按钮单击
         */
        public void onNegative(View views) {
        }

        /**
         * 中性按钮点击
         */
        public void onNeutral(View views) {
        }

        /**
         * 非点击事件，窗口关闭时的默认响应。
         */
        public void onDismiss() {
        }

    }
}
