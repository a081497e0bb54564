/*
 * Compound password field: an inflated layout holding a ClearEditText and a toggle image that
 * switches the text between masked and visible on each tap. The isPwdVisible flag decides both the
 * input type and which of the two icon resources is shown, and each tap reports the new state as
 * an analytics event. A text watcher hides the toggle while the field is empty.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.support.annotation.StringRes;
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

import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;

public class NewPasswordEditText extends FrameLayout {
    private ClearEditText mEditText;
    private ImageView showPassWordBt;
    /**
     * Icon resources for the two states: showPwdDrawableId is displayed while the text is visible
     * and hidePwdDrawableId while it is masked. Both are replaced together through
     * setPasswordVisibleControlResId.
     */
    private int showPwdDrawableId = R.drawable.icon_show_password;
    private int hidePwdDrawableId = R.drawable.icon_hide_password;

    public NewPasswordEditText(Context context) {
        super(context);
        initView();
    }

    public NewPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    /**
     * Starts false, so the first tap on the toggle reveals the text. The flag is flipped only
     * after the input type and icon have been switched.
     */
    private boolean isPwdVisible=false;

    /**
     * Replaces the icons only when both ids are positive, so passing 0 for either keeps both
     * defaults. The toggle then shows the hide icon, whatever the current visibility flag is.
     */
    public void setPasswordVisibleControlResId(int showResId, int hideResId) {
        if (showResId > 0 && hideResId > 0) {
            this.showPwdDrawableId = showResId;
            this.hidePwdDrawableId = hideResId;
        }
        if (showPassWordBt != null) {
            showPassWordBt.setImageResource(hidePwdDrawableId);
        }
    }

    private void initView() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.new_password_input, this);
        mEditText = (ClearEditText) findViewById(R.id.new_password_edittext);
        showPassWordBt = (ImageView) findViewById(R.id.new_password_show_bt);
        showPassWordBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Branches on the state before the tap: visible text becomes masked with the hide
                // icon, and masked text becomes visible with the show icon.
                if (isPwdVisible) {
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor back after the last character once the input type has
                    // changed.
                    mEditText.setSelection(mEditText.getText().length());
                    showPassWordBt.setImageResource(hidePwdDrawableId);
                    showPassWordBt.setPadding(0, 0, 0, 0);
                } else {
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditText.setSelection(mEditText.getText().length());
                    showPassWordBt.setImageResource(showPwdDrawableId);
                    showPassWordBt.setPadding(0, 0, 0, 0);
                }
                isPwdVisible=!isPwdVisible;
                // Limits typed characters to those listed in the rule_password string each time
                // the mode changes.
                mEditText.setKeyListener(DigitsKeyListener.getInstance(getContext().getString(R.string.rule_password)));
                // The event carries the state after the flip, so the first tap reports "visible".
                AccountBIHelper.getInstance().buildEvent(getContext(), "signup_mobile_password")
                        .addExtData("status", isPwdVisible ? "visible" : "invisible")
                        .commit();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The toggle is gone while the field is empty and appears as soon as there is one
                // character.
                showPassWordBt.setVisibility((s.length() > 0) ? View.VISIBLE
                        : View.GONE);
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

    public final void setHint(@StringRes int resId) {
        mEditText.setHint(resId);
    }

    public final void setHint(CharSequence hint){
        mEditText.setHint(hint);
    }

}
