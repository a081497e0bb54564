/*
 * Lets a signed-in user either change an existing password or set one for the first time, with the
 * mode chosen once in onCreate from SecureManager's changed-password flag. The flag, held in
 * mIsEverSetPassword, decides the title, whether the old-password field and its divider show, the
 * new-password hint, and which request the confirm button sends. onClick reads both fields, checks
 * the new password's length and strength, then calls postModifyPassword or setPassword. On
 * success, both callbacks store the returned access and refresh tokens, set the flag so later
 * visits open in change mode, log an event and close the screen. On failure, both log an event
 * with the server's return code.
 */
package com.quavivik.account.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.req.ChangePasswordRequest;
import com.quavivik.account.api.model.req.SetPasswordRequest;
import com.quavivik.account.api.model.resp.ChangePasswordResponse;
import com.quavivik.account.api.model.resp.SetPasswordResponse;
import com.quavivik.account.app.register.SecureManager;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.utils.AccountUtils;
import com.quavivik.account.view.NewPasswordEditText;
import com.quavivik.account.view.PasswordEditText;

import app.proto.AppConfig5;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, PasswordEditText.PasswordEditListener {

    private PasswordEditText mPasswordEditText;

    private NewPasswordEditText mNewPasswordEditText;

    private Button mConfirmBt;

    /**
     * Old password as typed at confirm time; it is read even when its field is hidden, but only
     * postModifyPassword sends it.
     */
    private String mPassword;

    /**
     * New password taken at confirm time; both request paths send it once it passes the length and
     * weak checks.
     */
    private String mNewPassword;
    /**
     * True when SecureManager reports a password was set before; once onCreate reads it, it stays
     * fixed for the life of the screen.
     */
    private boolean mIsEverSetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set for any view setup the base class
        // runs during that call; initView and the title both depend on it.
        mIsEverSetPassword = SecureManager.INSTANCE.isChangedPassword();
        super.onCreate(savedInstanceState);
        setTitle(mIsEverSetPassword ? R.string.modify_password : R.string.set_password);
    }


    @Override
    protected int onLoadContentViewResId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    protected void onApplyTheme() {
        super.onApplyTheme();

        // Depends on initView having already assigned the three view fields.
        mPasswordEditText.getEditText().setTextColor(AccountTheme.mainNormalColor);
        mPasswordEditText.getEditText().setHintTextColor(AccountTheme.mainThinColor);
        mPasswordEditText.getForgetView().setTextColor(AccountTheme.mainHighlightColor);
        mPasswordEditText.setPasswordControlDrawable(AccountTheme.iconPasswordShow, AccountTheme.iconPasswordHide);
        mNewPasswordEditText.getEditText().setTextColor(AccountTheme.mainNormalColor);
        mNewPasswordEditText.getEditText().setHintTextColor(AccountTheme.mainThinColor);
        mNewPasswordEditText.setPasswordVisibleControlResId(AccountTheme.iconPasswordShow, AccountTheme.iconPasswordHide);
        mConfirmBt.setBackgroundResource(AccountTheme.buttonBgId);
    }

    private void initView() {
        mPasswordEditText = (PasswordEditText) findViewById(R.id.modify_password_password);
        mPasswordEditText.setHint(getString(R.string.old_password));
        // Without an earlier password there is nothing to verify, so the old field and its divider
        // use GONE and take no space in the layout.
        mPasswordEditText.setVisibility(mIsEverSetPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.edit_divider).setVisibility(mIsEverSetPassword ? View.VISIBLE : View.GONE);
        mNewPasswordEditText = (NewPasswordEditText) findViewById(R.id.modify_password_new_password);
        mNewPasswordEditText.setHint(mIsEverSetPassword ? R.string.setting_new_pwd : R.string.setting_login_pwd);
        mConfirmBt = (Button) findViewById(R.id.button_confirm);
        // Old-password field callbacks are routed here, and both handlers below do nothing.
        mPasswordEditText.setListener(this);
        mConfirmBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_confirm) {
            mPassword = mPasswordEditText.getText().toString();
            mNewPassword = mNewPasswordEditText.getText().toString();
            // Accepts 8 to 20 characters inclusive. An empty, 7-character or 21-character entry
            // shows the length toast and refocuses the new field. An 8-character entry goes on to
            // the weak-password check.
            if (!TextUtils.isEmpty(mNewPassword) && mNewPassword.length() >= 8 && mNewPassword.length() <= 20) {
                // A true result from checkWeakPwd rejects the entry as weak; no request is sent
                // and focus returns to the new field.
                if (AccountUtils.checkWeakPwd(mNewPassword)) {
                    Toast.makeText(ModifyPasswordActivity.this,
                            R.string.weak_pwd, Toast.LENGTH_SHORT).show();
                    mNewPasswordEditText.requestFocus();
                } else {
                    // The old password gets no local check; in change mode it goes to the server
                    // as typed, even when empty.
                    if (mIsEverSetPassword) {
                        postModifyPassword();
                    } else {
                        setPassword();
                    }
                }
            } else {
                Toast.makeText(ModifyPasswordActivity.this,
                        R.string.pwd_length_wrong, Toast.LENGTH_SHORT).show();
                mNewPasswordEditText.requestFocus();
            }

        }
    }

    private void postModifyPassword() {
        // Built from the current access token plus the old and new passwords.
        ChangePasswordRequest request = new ChangePasswordRequest.Builder(AppConfig5.getInstance()
                .getAccessToken(), mPassword, mNewPassword).build();
        AccountSDKAPI.getInstance().changePassword(this, request,
                new AccountSDKAPIRestVolleyCallback<ChangePasswordResponse>() {
                    @Override
                    public void doSuccess(ChangePasswordResponse thiz) {
                        // The response carries a new token pair, which is stored through
                        // AccountManager; the request's token came from AppConfig5.
                        AccountManager.instance().setUserToken(thiz.getData().getAccessToken());
                        AccountManager.instance().setRefreshToken(thiz.getData().getRefreshToken());
                        // This callback is only reached in change mode, so it always picks
                        // modify_password_success.
                        int strId = mIsEverSetPassword ? R.string.modify_password_success : R.string.set_password_success;
                        Toast.makeText(ModifyPasswordActivity.this, strId, Toast.LENGTH_SHORT).show();
                        // Marks the account as having a password so the next visit opens in change
                        // mode.
                        SecureManager.INSTANCE.setChangedPassword(true);
                        AccountBIHelper.getInstance().buildEvent(ModifyPasswordActivity.this,
                                "account_password_modify").addExtData("result", "success").commit();
                        finish();
                    }

                    @Override
                    public boolean doFailed(int errorCode, ChangePasswordResponse thiz) {
                        AccountBIHelper.getInstance().buildEvent(ModifyPasswordActivity.this,
                                "account_password_modify")
                                .addExtData("result", "fail")
                                .addExtData("return_code", String.valueOf(thiz.getCode())).commit();
                        // Returns true instead of deferring to the base callback's doFailed, which
                        // setPassword's failure path does.
                        return true;
                    }
                });
    }

    private void setPassword(){
        // No old password is sent, since this path runs only when none was set before.
        SetPasswordRequest request = new SetPasswordRequest.Builder(AppConfig5.getInstance().getAccessToken(),
                mNewPassword).build();
        AccountSDKAPI.getInstance().setPassword(this, request,
                new AccountSDKAPIRestVolleyCallback<SetPasswordResponse>() {
                    @Override
                    public void doSuccess(SetPasswordResponse thiz) {
                        AccountManager.instance().setUserToken(thiz.getData().getAccessToken());
                        AccountManager.instance().setRefreshToken(thiz.getData().getRefreshToken());
                        // This callback is only reached in set mode, so it always picks
                        // set_password_success.
                        int strId = mIsEverSetPassword ? R.string.modify_password_success : R.string.set_password_success;
                        Toast.makeText(ModifyPasswordActivity.this, strId, Toast.LENGTH_SHORT).show();
                        SecureManager.INSTANCE.setChangedPassword(true);
                        AccountBIHelper.getInstance().buildEvent(ModifyPasswordActivity.this,
                                "account_password_modify").addExtData("result", "success").commit();
                        finish();
                    }

                    @Override
                    public boolean doFailed(int errorCode, SetPasswordResponse thiz) {
                        AccountBIHelper.getInstance().buildEvent(ModifyPasswordActivity.this,
                                "account_password_modify")
                                .addExtData("result", "fail")
                                .addExtData("return_code", String.valueOf(thiz.getCode())).commit();
                        return super.doFailed(errorCode, thiz);
                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s) {
        //无需操作
    }

    @Override
    public void onForgetPassword() {
        //无需操作
    }

}
