/*
 * Base callback for account requests that turns the body's code into the success or failure path.
 * onSuccess sends any non-zero code on to onFail, and both are final. Subclasses supply doSuccess
 * and may override doFailed.
 */
package com.quavivik.account.api;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.R;
import com.quavivik.account.api.model.base.BasicResponce;
import com.quavivik.account.view.LoginLoadingDialog;

import java.util.Map;

import app.proto.AppConfig5;
import app.proto.Logger;
import app.proto.NetworkUtils;
import app.proto.RequestCallback2;
import app.proto.ToastUtils;

public abstract class AccountSDKAPIRestVolleyCallback<T extends BasicResponce> extends RequestCallback2<T> {

	public abstract void doSuccess(T t);

	/**
	 * Called only for body codes with no fixed message below. Returning true shows the server
	 * message or a fallback toast; returning false suppresses that toast.
	 */
	public boolean doFailed(int httpCode, T t) {
		return true;
	}

	@Override
	public final void onSuccess(int httpCode, T t, Map<String, String> headerMap, boolean isFromCache, long responseDelivery, String identify) {
		Logger.d("onSuccess : " + t.getClass().getName() + " " + t.getCode());

		// Reached on HTTP success, but a non-zero body code is still treated as a failure.
		if (t.getCode() != 0) {
			onFail(httpCode, t, headerMap, isFromCache, responseDelivery, identify);
		} else {
			doSuccess(t);
		}
	}

	@Override
	public final void onFail(int httpCode, T t, Map<String, String> headerMap, boolean isFromCache, long responseDelivery, String identify) {
		Logger.d("onFail : " + t.getClass().getName() + " " + t.getCode());

		Context context = AppConfig5.getInstance().getContext();

		// Losing connectivity and HTTP 400 both return early, so the loading dialog is
		// dismissed on those paths before returning.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.show(context, R.string.account_code_no_network);
			LoginLoadingDialog.Instance().dismiss();
			return;
		}

		if (400 == httpCode) {
			ToastUtils.show(context, R.string.account_code_token_error);
			LoginLoadingDialog.Instance().dismiss();
			return;
		}

		// Known codes show a fixed string resource without calling doFailed.
		switch (t.getCode()) {
			case -1:
				ToastUtils.show(context, R.string.account_code_unknown_error);
				break;

			// 账户没有激活
			case -8197:
				ToastUtils.show(context, R.string.account_code_no_active);
				break;
			case -8196:
				ToastUtils.show(context, R.string.account_code_anonymous_user_disallowed);
				break;
			case -8194:
				ToastUtils.show(context, R.string.account_code_exceed_quota);
				break;
			case -8193:
				ToastUtils.show(context, R.string.account_code_access_deny);
				break;
			case 50000:
				ToastUtils.show(context, R.string.account_code_invalid_access_token);
				break;
			default:
				if (doFailed(httpCode, t)) {
					String message = t.getMessage();
					// When the server message is null or empty, the no-network string is shown
					// instead.
					if (TextUtils.isEmpty(message)) {
						ToastUtils.show(context, R.string.account_code_no_network);
					} else {
						ToastUtils.show(context, message);
					}
				}
				break;
		}

		// Reached after every case of the switch, so the loading dialog is dismissed on all onFail
		// paths.
		LoginLoadingDialog.Instance().dismiss();
	}
}
