/*
 * Handles the OK click for nickname editing. It trims the input, rejects empty text with a toast
 * and refocuses the field, and checks it with AccountUtils.isValidUserName. If the check passes,
 * it sends an update request carrying the stored access token. A successful status updates the
 * cached user's nickname, returns RESULT_OK to the caller and closes the screen.
 */
package com.quavivik.account.app.templates.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.account.AccountManager;
import com.quavivik.account.R;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.req.UpdateUserInfoRequest;
import com.quavivik.account.api.model.resp.UpdateUserInfoResponse;
import com.quavivik.account.app.templates.EditTextUpdateActivity;
import com.quavivik.account.app.templates.EditTextUpdateClickImplFactory;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.utils.AccountUtils;

import app.proto.AppConfig5;
import app.proto.ToastUtils;

public class EditTextUpdateNicknameImpl extends EditTextUpdateClickImplFactory.EditTextUpdateOnClickedAbstract {

	public EditTextUpdateNicknameImpl(EditTextUpdateActivity context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_ok) {
			// The event is logged on every OK click, before any validation, so empty input is
			// counted too.
			AccountBIHelper.getInstance().buildEvent(context, "nickname_show").commit();
			final String nickname = context.getEditText().getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				ToastUtils.showToast(context, context.getResources().getString(R.string.username_empty));
				context.getEditText().requestFocus();
			} else if (AccountUtils.isValidUserName(context, nickname)) {
				UpdateUserInfoRequest req = new UpdateUserInfoRequest.Builder()
						.setAccessToken(AppConfig5.getInstance().getAccessToken())
						.setNickName(nickname).build();
				AccountSDKAPI.getInstance().updateUserInfo(context, req, new AccountSDKAPIRestVolleyCallback<UpdateUserInfoResponse>() {
					@Override
					public void doSuccess(UpdateUserInfoResponse response) {
						if (response.getData().getNickNameStatus().isSuccess()) {
							ToastUtils.showToast(context, "更名成功");
							AccountManager.instance().getUserInfo().setNickName(nickname);
							// RESULT_OK tells the activity that called startActivityForResult that
							// the nickname changed.
							context.setResult(Activity.RESULT_OK);
							context.finish();
						}else {
							// A NullPointerException while reading the failure message is only
							// printed, so this path shows no toast instead of crashing.
							try{
								ToastUtils.showToast(context, response.getData().getNickNameStatus().getMessage());
							}catch (NullPointerException e){
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public boolean doFailed(int statusCode, UpdateUserInfoResponse response) {
						AccountBIHelper.getInstance().buildEvent(context, "nickname_change_fail").commit();
						// With no message, a generic failure toast is shown and false is returned;
						// a response that carries a message returns true without a toast here.
						if (TextUtils.isEmpty(response.getMessage())) {
							ToastUtils.showToast(context, "更名失败");
							return false;
						}
						return true;
					}
				});
			}
		}
	}

}
