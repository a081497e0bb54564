/*
 * Runs the account deactivation screen. The submit button stays disabled and grey until the user
 * ticks the agreement image, which works as a checkbox. Tapping submit opens a confirmation
 * dialog, and confirming sends a deactivation request with the current access token. On success
 * the screen shows a one-button notice, sets RESULT_OK with the response and closes only when that
 * button is tapped. On failure it sets RESULT_CANCELED with the response and closes at once.
 * onApplyTheme uses mDismiss, so onInitView must run before it.
 */
package com.quavivik.account.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.req.UserDeactivateRequest;
import com.quavivik.account.api.model.resp.UserDeactivateResponse;
import com.quavivik.account.view.CommonDialog;

import app.proto.AppConfig5;

/**
 * A caller that closes the screen with the dismiss button gets the default RESULT_CANCELED with no
 * data, unlike the failure path, which attaches the response.
 */
public class UserDeactivateActivity extends BaseActivity {

    /**
     * Its selected state is the only thing that enables the submit button.
     */
    private ImageView mAgreement;

    private Button mSubmit;

    private Button mDismiss;

    private TextView mTitle;

    /**
     * 启动注销账户页面
     * 
     * @param activity
     */
    public static void startActivity(Activity activity, int requestCode) {
        // Uses startActivityForResult, so the caller's requestCode comes back with the result.
        Intent intent = new Intent();
        intent.setClass(activity, UserDeactivateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hj_account_activity_userdeactivate_actiion_bar_title);
    }

    @Override
    protected int onLoadContentViewResId() {
        return R.layout.hj_account_activity_user_deactivate;
    }

    @Override
    protected void onInitView() {
        mAgreement = (ImageView) findViewById(R.id.hj_account_activity_user_deactivate_checkbox_agreement);
        // The agreement starts unticked, and submit starts disabled and grey.
        mAgreement.setSelected(false);
        mSubmit = (Button) findViewById(R.id.hj_account_activity_user_deactivate_btn_submit);
        mSubmit.setTextColor(Color.GRAY);
        mSubmit.setEnabled(false);
        mDismiss = (Button) findViewById(R.id.hj_account_activity_user_deactivate_btn_dismiss);

        mAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the selection and keeps the button's enabled state and colour
                // matching it: black when enabled, grey when disabled.
                if (v.isSelected()) {
                    mSubmit.setEnabled(false);
                    mSubmit.setTextColor(Color.GRAY);
                    v.setSelected(false);
                } else {
                    mSubmit.setEnabled(true);
                    mSubmit.setTextColor(Color.BLACK);
                    v.setSelected(true);
                }
            }
        });

        mTitle = (TextView) findViewById(R.id.hj_account_activity_user_deactivate_checkbox_agreement_tx);
        final String packagename = this.getPackageName();
        // The ralnotor package shows its own product name in the agreement line; every other package
        // shows the default name.
        if ("com.quavivik.ralnotor".equals(packagename)) {
            String name = this.getString(R.string.hj_account_user_deactivate_agreement_ralnotor_name);
            mTitle.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_head_title, name));
        } else {
            String name = this.getString(R.string.hj_account_user_deactivate_agreement_quavivik_name);
            mTitle.setText(this.getString(R.string.hj_account_activity_user_deactivate_agreement_head_title, name));
        }
    }

    @Override
    protected void onApplyTheme() {
        super.onApplyTheme();
        // Only the dismiss button takes the theme background.
        mDismiss.setBackgroundResource(AccountTheme.buttonBgId);
    }

    /**
     * Closes without setting a result.
     */
    public void onDismissBtnClicked(View view) {
        finish();
    }

    public void onDeactivateBtnClicked(View view) {
        if (view.isEnabled()) { // 按钮可以点击的时候 弹出确认框 否则 不做任何操作
            CommonDialog dialog = createHintDialog(this);
            dialog.show();
        }
    }

    public void onAgreementBtnClicked(View view) {
        UserDeactivateAgreementActivity.startActivity(this);
    }

    /**
     * 创建提示对话框<br>
     * 描述：对用户进行提示确认
     * 
     * @return
     */
    private CommonDialog createHintDialog(final Context context) {
        // The right button, labelled with the hint_left_btn_title string, only closes the dialog.
        // The left button, labelled with hint_right_btn_title, closes it and sends the
        // deactivation request.
        final CommonDialog mDialog = new CommonDialog(context);
        mDialog.setTitle(getString(R.string.hj_account_dialog_userdeactivate_hint_title));
        mDialog.setMessage(getString(R.string.hj_account_dialog_userdeactivate_hint_msg));
        mDialog.setRightButton(getString(R.string.hj_account_dialog_userdeactivate_hint_left_btn_title),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
        mDialog.setLeftButton(getString(R.string.hj_account_dialog_userdeactivate_hint_right_btn_title),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                        // 提交申请
                        AccountSDKAPI.getInstance().userDeactivate(
                                context,
                                UserDeactivateRequest.newInstance(AppConfig5.getInstance().getAccessToken()),
                                new AccountSDKAPIRestVolleyCallback<UserDeactivateResponse>() {

                                    @Override
                                    public void doSuccess(UserDeactivateResponse result) {
                                        // The result is set here but the screen is not closed. It
                                        // closes, and the result is delivered, only when the user
                                        // taps the notice's button.
                                        UserDeactivateActivity.this.createSubmitDialog(context).show(false);

                                        UserDeactivateActivity.this.setResult(
                                                Activity.RESULT_OK,
                                                new Intent().putExtra(
                                                        "user_deactivate_response", result));
                                    }

                                    @Override
                                    public boolean doFailed(int errorCode, UserDeactivateResponse result) {
                                        // On failure no dialog is shown; the result is set and the
                                        // screen closes right away.
                                        UserDeactivateActivity.this
                                                .setResult(
                                                        Activity.RESULT_CANCELED,
                                                        new Intent().putExtra(
                                                                "user_deactivate_response",
                                                                result));
                                        UserDeactivateActivity.this.finish();

                                        return false;
                                    }
                                });
                    }
                });
        return mDialog;
    }

    /**
     * Hides the left button, so the notice has one button, and that button is the only way the
     * screen closes after a successful request.
     */
    private CommonDialog createSubmitDialog(final Context context) {
        final CommonDialog mDialog = new CommonDialog(context);
        mDialog.setTitle(getString(R.string.hj_account_dialog_userdeactivate_submit_title));
        mDialog.setMessage(getString(R.string.hj_account_dialog_userdeactivate_submit_msg));
        mDialog.setLeftButtonGone();
        mDialog.setRightButton(getString(R.string.hj_account_dialog_userdeactivate_hint_btn_title),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        UserDeactivateActivity.this.finish();
                    }
                });
        return mDialog;
    }
}
