/*
 * Legacy callback base for account requests. It shows the shared loading dialog when a request
 * starts and dismisses it when the request finishes. On failure it picks one toast message from
 * the network state, the HTTP status and the model's code, then dismisses the dialog again.
 */
package com.quavivik.account.api;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.AccountRunTime;
import com.quavivik.account.R;
import com.quavivik.account.view.LoginLoadingDialog;

import app.proto.LegacyApiCallback;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;

@Deprecated
public abstract class AccountApiCallBack<Data extends BaseAccountModel>
        extends LegacyApiCallback<Data> {

    /**
     * Within this class it is used only to show the loading dialog. Failure toasts use
     * AccountRunTime's context instead.
     */
    protected Context mContext;

    public AccountApiCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onRequestStart() {
        LoginLoadingDialog.Instance().show(mContext);
    }

    @Override
    public void onRequestFinish() {
        LoginLoadingDialog.Instance().dismiss();
    }

    @Override
    public boolean onRequestFail(Data userModel, int statusCode) {
        // The order of checks decides the message. No network comes first, then HTTP 400, then the
        // known codes, then the server message. For example, code -8193 with status 400 shows the
        // token error, not access deny. userModel is read before any check, so a null model
        // throws.
        Context context = AccountRunTime.instance().getContext();
        int errorCode = userModel.getCode();

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.account_code_no_network);
        } else if(statusCode == 400)
        {
            ToastUtils.show(context, R.string.account_code_token_error);
        } else if (errorCode == -8193) {
            ToastUtils.show(context, R.string.account_code_access_deny);
        } else if (errorCode == -8196) {
            ToastUtils.show(context, R.string.account_code_anonymous_user_disallowed);
        } else if (errorCode == -8194) {
            ToastUtils.show(context, R.string.account_code_exceed_quota);
        } else if (errorCode == 50000) {
            ToastUtils.show(context, R.string.account_code_invalid_access_token);
        } else if (errorCode == -8197) {
            ToastUtils.show(context, R.string.account_code_no_active);
        } else if(errorCode == -1) {
            ToastUtils.show(context, R.string.account_code_unknown_error);
        }else{
            // Codes not matched above fall back to the server's message. A null or empty message
            // shows the no-network text.
            String msg = userModel.getMessage();
            if(TextUtils.isEmpty(msg)) {
                ToastUtils.show(context, R.string.account_code_no_network);
            }else{
                ToastUtils.show(context, msg);
            }
        }
        LoginLoadingDialog.Instance().dismiss();
        return false;
    }

    /**
     * Only code 50000 counts here. The statusCode argument is not consulted.
     */
    protected boolean isTokenInValid(Data userModel, int statusCode) {
        return userModel.getCode() == 50000;
    }
}
