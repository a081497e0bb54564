/*
 * Compound password field built from an inflated layout: a ClearEditText, a visibility toggle
 * image and a forgot-password text view that starts hidden. The class itself is the click handler
 * for both buttons. The toggle switches the field between masked and plain text and swaps its
 * icon. The forgot view, once a caller shows it through getForgetView, logs an analytics event and
 * calls the registered PasswordEditListener. Text and hint pass straight through to the inner
 * field.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;

public class PasswordEditText extends FrameLayout implements View.OnClickListener {
    private ClearEditText mEditText;
    private ImageView showPassWordBt;
    private TextView forgetView;
    /**
     * False at start, meaning the first toggle tap reveals the text.
     */
    private boolean isPwdVisible = false;
    /**
     * Optional. While it is null, a tap on the forgot view does nothing, not even the analytics
     * event.
     */
    private PasswordEditListener mListener;
    private int showPasswordDrawableId = R.drawable.icon_show_password;
    private int hidePasswordDrawableId = R.drawable.icon_hide_password;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Callback for the hosting screen; of its two methods, only onForgetPassword is invoked by the
     * code here.
     */
    public interface PasswordEditListener {
        void onTextChanged(CharSequence text);

        void onForgetPassword();
    }

    /**
     * Both ids must be positive for either to replace the defaults. The toggle always ends up
     * showing the hide icon, even if the text is currently visible.
     */
    public void setPasswordControlDrawable(int showResId, int hideResId) {
        if (showResId > 0 && hideResId > 0) {
            this.showPasswordDrawableId = showResId;
            this.hidePasswordDrawableId = hideResId;
        }
        if (showPassWordBt != null) {
            showPassWordBt.setImageResource(hidePasswordDrawableId);
        }
    }

    private void initView() {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.hj_password_input, this);
        mEditText = (ClearEditText) frameLayout.findViewById(R.id.password_edittext);
        showPassWordBt = (ImageView) frameLayout.findViewById(R.id.password_show_bt);
        forgetView = (TextView) frameLayout.findViewById(R.id.password_input_forget);
        // Hidden by default; callers reveal it through getForgetView when a forgot-password link
        // is wanted.
        forgetView.setVisibility(GONE);
        showPassWordBt.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getForgetView() {
        return forgetView;
    }

    public ImageView getPasswordVisibleControlBtn() {
        return showPassWordBt;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, because one listener serves both the toggle and the
        // forgot view.
        if (v.getId() == R.id.password_show_bt) {
            if (isPwdVisible) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor back to the end after the input type change.
                mEditText.setSelection(mEditText.getText().length());
                showPassWordBt.setImageResource(hidePasswordDrawableId);
                showPassWordBt.setPadding(0, 0, 0, 0);
                isPwdVisible = false;
            } else {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEditText.setSelection(mEditText.getText().length());
                showPassWordBt.setImageResource(showPasswordDrawableId);
                showPassWordBt.setPadding(0, 0, 0, 0);
                isPwdVisible = true;
            }
            // Restricts accepted characters to those in the rule_password string after every
            // toggle.
            mEditText.setKeyListener(DigitsKeyListener.getInstance(getContext().getString(R.string.rule_password)));
        } else if (v.getId() == R.id.password_input_forget) {
            if (mListener != null) {
                AccountBIHelper.getInstance().buildEvent(getContext(), "login_find_password").commit();
                mListener.onForgetPassword();
            }
        }
    }

    public void setListener(PasswordEditListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }
}
