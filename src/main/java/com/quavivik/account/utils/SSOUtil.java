/*
 * Keeps a weibo uid and access token in preferences and uses them to bind that account to the
 * signed-in user. saveWeiboTokenAndUID must run before bindWeibo, which reads both values back,
 * and clearWeiboTokenAndUID removes them. BindCallback reports the outcome of the bind.
 */
package com.quavivik.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.api.AccountAPI;
import com.quavivik.account.api.BaseAccountModel;
import com.quavivik.common.preference.PreferenceHelper;

import app.proto.LegacyApiCallback;

/**
 * 添加sso相关方法
 */
@Deprecated
public class SSOUtil
{

	public interface BindCallback
	{
		void onSuccess();

		void onFail(int code, String msg);
	}

	public static void saveWeiboTokenAndUID(Context context, String uid, String accessToken)
	{
		PreferenceHelper.getInstance(context).putString("weibo_access_token", accessToken);
		PreferenceHelper.getInstance(context).putString("weibo_uid", uid);
	}

	public static void clearWeiboTokenAndUID(Context context)
	{
		PreferenceHelper.getInstance(context).remove("weibo_access_token");
		PreferenceHelper.getInstance(context).remove("weibo_uid");
	}

	public static String getWeiboAccessToken(Context context)
	{
		// An empty string means no token was saved or it has been cleared.
		return PreferenceHelper.getInstance(context).getString("weibo_access_token", "");
	}

	public static String getWeiboUID(Context context)
	{
		return PreferenceHelper.getInstance(context).getString("weibo_uid", "");
	}

	/**
	 * If either stored value is empty, no request is sent and the callback gets code 30001 at
	 * once. Otherwise the server call passes platform code 1001, the stored uid and token, and
	 * AccountManager's user token. A reply whose code isSuccessCode accepts reports success; any
	 * other reply, or a failed request, passes its code and message to onFail. A null callback is
	 * allowed and receives nothing.
	 */
	public static void bindWeibo(final Context context, final BindCallback callback)
	{
		String weiboAccessToken = SSOUtil.getWeiboAccessToken(context);
		String weiboUid = SSOUtil.getWeiboUID(context);
		if (TextUtils.isEmpty(weiboAccessToken) || TextUtils.isEmpty(weiboUid))
		{
			if (callback != null)
			{
				callback.onFail(30001, "授权失败");
			}
			return;
		}

		AccountAPI.bindThirdPart(1001, weiboUid, weiboAccessToken,
		        AccountManager.instance().getUserToken(), new LegacyApiCallback<BaseAccountModel>()
		        {

			        @Override
			        public void onRequestSuccess(BaseAccountModel baseAccountModel, int i)
			        {
				        int code = baseAccountModel.getCode();
				        if (baseAccountModel.isSuccessCode(code))
				        {
					        if (callback != null)
					        {
						        callback.onSuccess();
					        }
				        }
				        else {
					        if (callback != null)
					        {
						        callback.onFail(code, baseAccountModel.getMessage());
					        }
				        }
			        }

			        @Override
			        public boolean onRequestFail(BaseAccountModel baseAccountModel, int i)
			        {
				        if (callback != null)
				        {
					        callback.onFail(baseAccountModel.getCode(), baseAccountModel.getMessage());
				        }
				        return true;
			        }

		        });
	}
}
