/*
 * Changes the username in two server steps. On OK, the trimmed input must be non-empty, the
 * network must be up, and AccountUtils.isValidUserName must pass. Then validUserName asks the
 * server whether the name may be used. A true answer opens a confirm dialog, and confirming runs
 * modifyUsername, which sends the new name with the cached email and updates the cached user info
 * on success.
 */
package com.quavivik.account.app.templates.impl;

import android.text.TextUtils;
import android.view.View;

import com.quavivik.account.AccountManager;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.req.ModifyAccountRequest;
import com.quavivik.account.api.model.req.ValidUserNameRequest;
import com.quavivik.account.api.model.resp.ModifyAccountResponse;
import com.quavivik.account.api.model.resp.ValidUserNameResponse;
import com.quavivik.account.app.templates.EditTextUpdateActivity;
import com.quavivik.account.app.templates.EditTextUpdateClickImplFactory;
import com.quavivik.account.utils.AccountUtils;
import com.quavivik.account.view.CommonDialog;

import app.proto.AppConfig5;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;

public class EditTextUpdateUsernameImpl extends EditTextUpdateClickImplFactory.EditTextUpdateOnClickedAbstract {

	public EditTextUpdateUsernameImpl(EditTextUpdateActivity context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_ok) {
			final String name = context.getEditText().getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastUtils.showToast(context, context.getResources().getString(R.string.username_empty));
				context.getEditText().requestFocus();
			} else {
				// The network is checked before the validity request, and a failed check stops
				// with a toast.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastUtils.showToast(context, context.getResources().getString(R.string.networkIsUnavailable));
				} else {
					if (AccountUtils.isValidUserName(context, name)) {
						ValidUserNameRequest request = new ValidUserNameRequest.Builder(name).build();
						AccountSDKAPI.getInstance().validUserName(context, request, new AccountSDKAPIRestVolleyCallback<ValidUserNameResponse>() {
							@Override
							public void doSuccess(ValidUserNameResponse response) {
								// getData is the server's yes or no: true leads to the confirm
								// dialog, false shows the cannot-modify toast.
								if (response.getData()) {
									showModifyTipDialog();
								}else{
									ToastUtils.showToast(context, context.getResources().getString(R.string.can_not_modify_username));
								}
							}
							
							@Override
							public boolean doFailed(int statusCode, ValidUserNameResponse response) {
								// A response without a message gets the invalid-username toast and
								// false; one with a message returns true and shows nothing here.
								if (TextUtils.isEmpty(response.getMessage())) {
									ToastUtils.showToast(context, context.getString(R.string.msg_invalid_username));
									return false;
								}else {
									return true;
								}
							}
						});
					}
				}
			}
		}
	}

	/** 修改前确认提示框 */
	private void showModifyTipDialog() {
		final CommonDialog commonDialog = new CommonDialog(context);
		// The title reads the field again, untrimmed, so it shows whatever the box holds when the
		// dialog opens.
		commonDialog.setTitle(context.getString(R.string.your_user_name) + context.getEditText().getEditableText().toString());
		commonDialog.setMessage(context.getString(R.string.can_not_modify_after_ok));
		commonDialog.setLeftButtonTitle(context.getString(R.string.think_again));
		commonDialog.setRightButton(context.getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so it cannot be confirmed
				// twice from the same showing.
				commonDialog.dismiss();
				modifyUsername();
			}
		});
		commonDialog.show();
	}

	private void modifyUsername() {
		// The name is read from the field again, not passed in, so the trimmed current text is
		// what gets sent.
		final String name = context.getEditText().getEditableText().toString().trim();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, context.getResources().getString(R.string.networkIsUnavailable));
		} else {
			final UserInfo userInfo = AccountManager.instance().getUserInfo();
			// The existing email from the cached user info is sent together with the new username.
			ModifyAccountRequest request = new ModifyAccountRequest.Builder(AppConfig5.getInstance().getAccessToken())
					.setEmail(userInfo.getEmail()).setUsername(name).build();
			AccountSDKAPI.getInstance().modifyAccount(context, request, new AccountSDKAPIRestVolleyCallback<ModifyAccountResponse>() {
				@Override
				public void doSuccess(ModifyAccountResponse response) {
					if (response.getData().isUsernameUpdateStatus()) {
						// The same UserInfo object fetched before the request is changed and then
						// handed back to the manager.
						userInfo.setUserName(name);
						AccountManager.instance().updateUserInfo(userInfo);
						ToastUtils.showToast(context, context.getString(R.string.msg_modify_username_success));
						// finish runs without setResult, so the caller receives the default
						// RESULT_CANCELED even after a successful change.
						context.finish();
					} else {
						ToastUtils.showToast(context, context.getString(R.string.msg_modify_username_fail));
					}
				}

				@Override
				public boolean doFailed(int statusCode, ModifyAccountResponse response) {
					// Every failure shows the same toast and returns false, whether or not the
					// response has a message.
					ToastUtils.showToast(context, context.getString(R.string.msg_modify_username_fail));
					return false;
				}
			});
		}
	}

}
