/*
 * Sends account-service requests through a single shared instance. Each public method copies
 * fields from a request object into a parameter map, either by hand or through the request's own
 * toMapping(), and hands it to the inherited post, put, get or delete helper. That call also gets
 * a path relative to getMainUrl(), the response class to parse into and the caller's callback. The
 * base URL depends on the current environment and the openCDN flag. Optional fields are often left
 * out when empty, and password fields go through AccountUtils.encryptPassword before they are put
 * in the map.
 */
package com.quavivik.account.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.proto.AppConfig2;

import com.quavivik.account.api.model.base.SingleAccessTokenRequest;
import com.quavivik.account.api.model.req.AccessTokenConvertRequest;
import com.quavivik.account.api.model.req.AccessTokenTransferRequest;
import com.quavivik.account.api.model.req.AuthorizeRequest;
import com.quavivik.account.api.model.req.BindMobilePhoneRequest;
import com.quavivik.account.api.model.req.BindThirdPartRequest;
import com.quavivik.account.api.model.req.ChangePasswordRequest;
import com.quavivik.account.api.model.req.CreateAnonymousUserRequest;
import com.quavivik.account.api.model.req.ModifyAccountRequest;
import com.quavivik.account.api.model.req.RefreshTokenRequest;
import com.quavivik.account.api.model.req.RegisterAccountRequest;
import com.quavivik.account.api.model.req.ResetPasswordByEmailRequest;
import com.quavivik.account.api.model.req.ResetPasswordByMobileRequest;
import com.quavivik.account.api.model.req.ResetPasswordRequest;
import com.quavivik.account.api.model.req.SendResetPwdValidCodeRequest;
import com.quavivik.account.api.model.req.SendSMSValidCodeRequest;
import com.quavivik.account.api.model.req.SetPasswordRequest;
import com.quavivik.account.api.model.req.ThirdPartBindRequest;
import com.quavivik.account.api.model.req.ThirdPartLoginRequest;
import com.quavivik.account.api.model.req.ThirdPartUnBindRequest;
import com.quavivik.account.api.model.req.ThirdPartUserInfoRequest;
import com.quavivik.account.api.model.req.UpdateUserInfoRequest;
import com.quavivik.account.api.model.req.UserDeactivateRequest;
import com.quavivik.account.api.model.req.ValidEmailRequest;
import com.quavivik.account.api.model.req.ValidMobileRequest;
import com.quavivik.account.api.model.req.ValidUserNameRequest;
import com.quavivik.account.api.model.resp.AccessTokenConvertResponse;
import com.quavivik.account.api.model.resp.AccessTokenTransferResponse;
import com.quavivik.account.api.model.resp.AuthorizeResponse;
import com.quavivik.account.api.model.resp.BindMobilePhoneResponse;
import com.quavivik.account.api.model.resp.CanModifyUserNameResponse;
import com.quavivik.account.api.model.resp.ChangePasswordResponse;
import com.quavivik.account.api.model.resp.CreateAnonymousUserResponse;
import com.quavivik.account.api.model.resp.GetUserBasicInfoResponse;
import com.quavivik.account.api.model.resp.ModifyAccountResponse;
import com.quavivik.account.api.model.resp.RefreshTokenResponse;
import com.quavivik.account.api.model.resp.RegisterAccountResponse;
import com.quavivik.account.api.model.resp.ResetPasswordByEmailResponse;
import com.quavivik.account.api.model.resp.ResetPasswordByMobileResponse;
import com.quavivik.account.api.model.resp.ResetPasswordResponse;
import com.quavivik.account.api.model.resp.SendResetPwdValidCodeResponse;
import com.quavivik.account.api.model.resp.SendSMSValidCodeResponse;
import com.quavivik.account.api.model.resp.SetPasswordResponse;
import com.quavivik.account.api.model.resp.ThirdPartBindResponse;
import com.quavivik.account.api.model.resp.ThirdPartLoginResponse;
import com.quavivik.account.api.model.resp.ThirdPartUnBindResponse;
import com.quavivik.account.api.model.resp.ThirdPartUserInfoResponse;
import com.quavivik.account.api.model.resp.UnBindMobilePhoneResponse;
import com.quavivik.account.api.model.resp.UpdateUserInfoResponse;
import com.quavivik.account.api.model.resp.UserDeactivateResponse;
import com.quavivik.account.api.model.resp.ValidEmailResponse;
import com.quavivik.account.api.model.resp.ValidMobileResponse;
import com.quavivik.account.api.model.resp.ValidUserNameResponse;
import com.quavivik.account.utils.AccountUtils;
import com.quavivik.framework.env.HJEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.RequestCallback2;

public final class AccountSDKAPI extends AbsRestVolleyRequest {

	/**
	 * Holder class for lazy creation: the JVM initialises it on the first call to any of the three
	 * accessors below. That first call creates all three instances at once, because they share
	 * this class's static initialiser.
	 */
	static class Singleton {
		private static final AccountSDKAPI INSTANCE = new AccountSDKAPI();
		private static final ImageCodeAPI IMAGE_CODE_API = new ImageCodeAPI();
        private static final ImageAvatarAPI IMAGE_AVATAR_API = new ImageAvatarAPI();

		private Singleton() {
		}
	}

	public static AccountSDKAPI getInstance() {
		return AccountSDKAPI.Singleton.INSTANCE;
	}

	public static ImageCodeAPI imageCodeAPIInstance() {
		return AccountSDKAPI.Singleton.IMAGE_CODE_API;
	}

    public static ImageAvatarAPI imageAvatarAPIInstance() {
        return AccountSDKAPI.Singleton.IMAGE_AVATAR_API;
    }

	/**
	 * getMainUrl reads this flag on every call. Being volatile, a value set from one thread is
	 * seen by request-building code on any other thread.
	 */
	private volatile boolean openCDN;

	public void setOpenCDN(boolean open) {
		openCDN = open;
	}

	private AccountSDKAPI() {

	}

	/**
	 * Picks the base URL from the environment reported by AppConfig5. ENV_RELEASE and ENV_BETA
	 * have their own hosts, and any other value falls into the default branch. In every branch
	 * openCDN chooses between a CDN host and a direct host. For example, ENV_BETA with openCDN
	 * true returns the beta CDN host, and ENV_BETA with openCDN false returns the beta direct
	 * host.
	 */
	@Override
	public String getMainUrl() {
		HJEnvironment environment = AppConfig5.getInstance().getEnvironment();
		switch (environment) {
		// online
		case ENV_RELEASE:
			// Only the release, non-CDN address can be overridden remotely, through the
			// "account_pass_url" config key. The literal is used when that key has no value.
			return openCDN ? "https://pass-cdn.service.example/v1.1" : AppConfig2.getInstance().getConfigOrDefault("account_pass_url", "https://pass.service.example/v1.1");
		case ENV_BETA:
			return openCDN ? "http://yzpass-cdn.service.example/v1.1" : "http://yzpass.service.example/v1.1";
		// qa
		default:
			return openCDN ? "http://qapass-cdn.service.example/v1.1" : "http://qapass.service.example/v1.1";
		}
	}

    /**
     * Takes its parameters entirely from the request's toMapping(), so the keys sent are decided
     * by AuthorizeRequest.
     */
    public void authorize(@NonNull Context context, @NonNull AuthorizeRequest request, RequestCallback2< AuthorizeResponse> callback) {
        post(context, "/authorize", AuthorizeResponse.class, callback, request.toMapping());
    }

    public void registerAccount(@NonNull Context context, @NonNull RegisterAccountRequest request, RequestCallback2<RegisterAccountResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(8);
        params.put("user_name", request.getUsername());

        post(context, "/account", RegisterAccountResponse.class, callback, params);
    }

    public final void validUserName(@NonNull Context context,  @NonNull ValidUserNameRequest request, RequestCallback2< ValidUserNameResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("user_name", request.getUsername());
        
        // TextUtils.isEmpty is true for both null and "", so the access_token key is left out in
        // either case rather than sent blank. validEmail and validMobile do the same.
        if(!TextUtils.isEmpty(request.getAccessToken())) {
        	params.put("access_token", request.getAccessToken());
        }

        post(context, "/account/username/validation", ValidUserNameResponse.class, callback, params);
    }

    public void validEmail(@NonNull Context context, @NonNull ValidEmailRequest request, RequestCallback2<ValidEmailResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("email", request.getEmail());
        
        if(!TextUtils.isEmpty(request.getAccessToken())) {
        	params.put("access_token", request.getAccessToken());
        }

        post(context, "/account/email/validation", ValidEmailResponse.class, callback, params);
    }

    public final void validMobile(@NonNull Context context, @NonNull ValidMobileRequest request, RequestCallback2<ValidMobileResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("mobile", request.getMobile());

        if(!TextUtils.isEmpty(request.getAccessToken())) {
            params.put("access_token", request.getAccessToken());
        }

        post(context, "/account/mobile/validation", ValidMobileResponse.class, callback, params);
    }

	/**
	 * open_id, access_token, auth_type and third_party are always put, even when their values are
	 * null. refresh_token, source, third_party_app_id and user_name are added only when non-empty.
	 */
	public void thirdPartLogin(@NonNull Context context, @NonNull ThirdPartLoginRequest request,
						RequestCallback2<ThirdPartLoginResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(8);
        params.put("open_id", request.getOpenId());
        params.put("access_token", request.getAccessToken());
        params.put("auth_type", request.getAuthType());
        params.put("third_party", request.getThirdParty());
        
        if(!TextUtils.isEmpty(request.getRefreshToken())) {
        	 params.put("refresh_token", request.getRefreshToken());
        }

        if(!TextUtils.isEmpty(request.getSource())) {
            params.put("source", request.getSource());
        }

        if(!TextUtils.isEmpty(request.getThirdPartyAppId())) {
            params.put("third_party_app_id", request.getThirdPartyAppId());
        }

        if(!TextUtils.isEmpty(request.getUsername())) {
            params.put("user_name", request.getUsername());
        }

        // expire_in and is_register are put unconditionally, whatever their values.
        params.put("expire_in", request.getExpireIn());

        params.put("is_register", request.getIsRegister());

        post(context, "/thirdparty/login", ThirdPartLoginResponse.class, callback, params);
	}

	public final void modifyAccount(@NonNull Context context,  @NonNull ModifyAccountRequest request,
						RequestCallback2<ModifyAccountResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("access_token", request.getAccessToken());

        if(!TextUtils.isEmpty(request.getUsername())) {
            params.put("user_name", request.getUsername());
        }

        if(!TextUtils.isEmpty(request.getEmail())) {
            params.put("email", request.getEmail());
        }

        // Sent as PUT to "/account/" (with the trailing slash). A null or empty username or email
        // is omitted, not sent blank, so only the fields the caller filled in are included.
        put(context, "/account/", ModifyAccountResponse.class, callback, params);
	}

	public void thirdPartUnbind(@NonNull Context context,  @NonNull ThirdPartUnBindRequest request,
						RequestCallback2<ThirdPartUnBindResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("access_token", request.getAccessToken());
        params.put("third_party", request.getThirdPart());

        // Sent as DELETE, with access_token and third_party as the parameters.
        delete(context, "/thirdparty", ThirdPartUnBindResponse.class, callback, params);
	}

	public void sendSMSValidCode(@NonNull Context context, @NonNull SendSMSValidCodeRequest request,
						RequestCallback2<SendSMSValidCodeResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("send_type", request.getSendType());
        params.put("mobile", request.getMobile());
        params.put("msg_type", request.getMsgType());

        post(context, "/sms", SendSMSValidCodeResponse.class, callback, params);
	}

    public void sendResetPwdValidCode(@NonNull Context context,  @NonNull SendResetPwdValidCodeRequest request,
                                      RequestCallback2<SendResetPwdValidCodeResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);

        // valid_token is the only parameter.
        params.put("valid_token", request.getValidToken());
        post(context, "/sms/resetpassword", SendResetPwdValidCodeResponse.class, callback, params);
    }

    public void canModifyUserName(@NonNull Context context, @NonNull SingleAccessTokenRequest request, RequestCallback2<CanModifyUserNameResponse> callback) {
        post(context, "/account/canmodifyusername", CanModifyUserNameResponse.class, callback, request.toMapping());
    }

    public void resetPassword(@NonNull Context context, @NonNull ResetPasswordRequest request, RequestCallback2<ResetPasswordResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("account", request.getAccount());
        post(context, "/account/resetpassword", ResetPasswordResponse.class, callback, params);
    }

    public void resetPasswordByEmail(@NonNull Context context,  @NonNull ResetPasswordByEmailRequest request, RequestCallback2<ResetPasswordByEmailResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("valid_token", request.getValidToken());
        post(context, "/account/resetpassword/email", ResetPasswordByEmailResponse.class, callback, params);
    }

    public void resetPasswordByMobile(@NonNull Context context, @NonNull ResetPasswordByMobileRequest request,
                                      RequestCallback2<ResetPasswordByMobileResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("valid_token", request.getValidToken());
        params.put("sms_code", request.getSmsCode());
        // Only the password passes through encryptPassword; valid_token and sms_code are put as
        // given.
        params.put("password", AccountUtils.encryptPassword(request.getPassword()));

        post(context, "/account/resetpassword/mobile", ResetPasswordByMobileResponse.class, callback, params);
    }

    public void changePassword(@NonNull Context context, @NonNull ChangePasswordRequest request,
                               RequestCallback2<ChangePasswordResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("access_token", request.getAccessToken());
        // Old and new passwords go through the same encryptPassword transform before sending.
        params.put("old_password", AccountUtils.encryptPassword(request.getOldPassword()));
        params.put("new_password", AccountUtils.encryptPassword(request.getNewPassword()));

        post(context, "/account/changepassword", ChangePasswordResponse.class, callback, params);
    }

    public void thirdpartUserInfo(@NonNull Context context, @NonNull ThirdPartUserInfoRequest request, RequestCallback2<ThirdPartUserInfoResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        // Sent as GET to "/thirdparty", the same path that thirdPartUnbind sends as DELETE.
        params.put("access_token", request.getAccessToken());
        get(context, "/thirdparty", ThirdPartUserInfoResponse.class, callback, params);
    }

    public void bindThirdpart(@NonNull Context context,  @NonNull BindThirdPartRequest request, RequestCallback2<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>(8);
        params.put("access_token", request.getAccessToken());
        params.put("third_party", request.getThirdParty());
        params.put("open_id", request.getOpenId());
        params.put("third_party_access_token", request.getThirdPartyAccessToken());

        if(!TextUtils.isEmpty(request.getThirdPartyAppId())) {
        	params.put("third_party_app_id", request.getThirdPartyAppId());
        }

        // Sent as PUT with String.class as the response type, so the callback is typed on String
        // rather than a response model. third_party_app_id is added only when non-empty.
        put(context, "/thirdparty/bind", String.class, callback, params);
    }

    /**
     * POST to the same path as bindThirdpart. Every field is always put, empty or not, and the
     * password is sent after the encryptPassword transform.
     */
    public void thirdpartBind(@NonNull Context context, @NonNull ThirdPartBindRequest request, RequestCallback2<ThirdPartBindResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(8);
        params.put("access_token", request.getAccessToken());
        params.put("open_id",request.getOpenId());
        params.put("password", AccountUtils.encryptPassword(request.getPassword()));
        params.put("third_party",request.getThirdPart());
        params.put("user_name",request.getUsername());
        params.put("third_party_app_id",request.getThirdPartAppId());

        post(context, "/thirdparty/bind", ThirdPartBindResponse.class, callback, params);
    }

    public void bindMobilePhone(@NonNull Context context, @NonNull BindMobilePhoneRequest request, RequestCallback2<BindMobilePhoneResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("access_token", request.getAccessToken());
        params.put("mobile", request.getMobile());
        params.put("sms_code", request.getSmsCode());

        // POST to "/mobile" here; unBindMobilePhone sends DELETE to the same path.
        post(context, "/mobile", BindMobilePhoneResponse.class, callback, params);
    }

    public void unBindMobilePhone(@NonNull Context context, @NonNull SingleAccessTokenRequest request, RequestCallback2<UnBindMobilePhoneResponse> callback) {
        // Parameters come wholly from SingleAccessTokenRequest.toMapping(), as in
        // canModifyUserName and getUserBasicInfo.
        delete(context, "/mobile", UnBindMobilePhoneResponse.class, callback, request.toMapping());
    }

    /**
     * Sent as GET, so the mapped fields go out as request parameters of a GET call.
     */
    public void refreshToken(@NonNull Context context, @NonNull RefreshTokenRequest request, RequestCallback2<RefreshTokenResponse> callback) {
        get(context, "/refresh_token", RefreshTokenResponse.class, callback, request.toMapping());
    }

    /**
     * GET reads "/user/basic_info"; updateUserInfo below sends PUT to the same path.
     */
    public final void getUserBasicInfo(@NonNull Context context, @NonNull SingleAccessTokenRequest request, RequestCallback2<GetUserBasicInfoResponse> callback) {
        get(context, "/user/basic_info", GetUserBasicInfoResponse.class, callback, request.toMapping());
    }

    public void createAnonymousUser(@NonNull Context context, @NonNull CreateAnonymousUserRequest request, RequestCallback2<CreateAnonymousUserResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("source", request.getSource());
        // source is the only parameter, sent to "/Anonymous" with a capital A.
        post(context, "/Anonymous", CreateAnonymousUserResponse.class, callback, params);
    }

    public final void updateUserInfo(@NonNull Context context, @NonNull UpdateUserInfoRequest request, RequestCallback2<UpdateUserInfoResponse> callback) {
        put(context, "/user/basic_info", UpdateUserInfoResponse.class, callback, request.toMapping());
    }

    public void accessTokenConvert(@NonNull Context context, @NonNull AccessTokenConvertRequest request, RequestCallback2<AccessTokenConvertResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("club_auth_cookie", request.getClubAuthCookie());
        post(context, "/access_token/convert/", AccessTokenConvertResponse.class, callback, params);
    }

    public void accessTokenTransfer(@NonNull Context context, @NonNull AccessTokenTransferRequest request, RequestCallback2<AccessTokenTransferResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);

        params.put("access_token", request.getAccessToken());
        // This key is written "validHour", unlike the snake_case keys elsewhere, and goes to the
        // server exactly as written.
        params.put("validHour", request.getValidHour());

        get(context, "/access_token/transfer/", AccessTokenTransferResponse.class, callback, params);
    }

    public void userDeactivate(@NonNull Context context, @NonNull UserDeactivateRequest request, RequestCallback2<UserDeactivateResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(2);

        params.put("access_token", request.getAccessToken());
        params.put("agreement_version", request.getAgreementVersion());

        // Sent as DELETE, with access_token and agreement_version as the parameters.
        delete(context, "/user/deactivate", UserDeactivateResponse.class, callback, params);
    }

    public final void setPassword(@NonNull Context context, @NonNull SetPasswordRequest request,
                                   RequestCallback2<SetPasswordResponse> callback) {
        // Parameters come only from SetPasswordRequest.toMapping(); no encryptPassword call is
        // made here.
        post(context, "/password/quick/set", SetPasswordResponse.class, callback, request.toMapping());
    }
}
