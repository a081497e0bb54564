/*
 * Connects the app's account flow to the external account SDK: init3 configures and starts the SDK
 * and subscribes to its login and logout events, and startAuth opens the SDK's login or register
 * page. While that page is up, SDK results pass through LoginCallbacks, whose inner callback
 * decides when the SDK is told of success or failure and when its window may close. The remaining
 * methods each wrap one SDK call (guest login, logout, avatar upload, nickname change, cookie
 * exchange) and translate its response into GuestLoginCallback or ResultCallback calls.
 */
package app.proto;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.account.AccountManager;
import com.quavivik.account.AccountOption;
import com.quavivik.account.AccountRunTime;
import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.api.AccountSDKAPI;
import com.quavivik.account.api.AccountSDKAPIRestVolleyCallback;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.UserInfoResult;
import com.quavivik.account.api.model.base.BasicResponce;
import com.quavivik.account.api.model.req.AccessTokenTransferRequest;
import com.quavivik.account.api.model.req.UpdateUserInfoRequest;
import com.quavivik.account.api.model.resp.AccessTokenTransferResponse;
import com.quavivik.account.api.model.resp.AccessTokenTransferResponseData;
import com.quavivik.account.api.model.resp.UpdateUserInfoResponse;
import com.quavivik.account.api.model.resp.UploadAvatarResponse;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.pass.CookieModel;
import com.quavivik.ralnotor.module.account.AccountListenerManager;
import com.quavivik.icek.NativeEnumType;
import com.quavivik.interfaces.http.hj.AbsRequestData;
import com.tencent.smtt.sdk.QbSdk;

public class PassAccountModule implements AccountModule {

	/**
	 * Set true only when startAuth sent observers a page-open true, so the page-finish listener
	 * sends the matching false only after a true.
	 */
	private boolean loginPageOpen;

	/**
	 * Passed to the three-argument SDK init, used only for company product types.
	 */
	private static final String liteAppName = "ccpasslite";

	@Override
	public void init3(final Application application) {
		AppConfig5.getInstance().registerComponent(AccountRunTime.class, AccountRunTime.instance());
		AccountRunTime.instance().loadTheme(R.style.AccountTheme);
		// The engine is ApiTransport (OkHttp); the SDK's Volley engine is not in the tree.
		LegacyHttp.INSTANCE.init(new HttpRequestImpl(), new CommonHeadersInjector());
		// Account configuration
		AccountOption.AccountOptionBuilder builder = new AccountOption.AccountOptionBuilder()
				.setTrial(false) // 是否试听
				.setMailRegisterDisabled(true) // 是否隐藏邮箱注册
				.setRegisterSkipInterest(true) // 是否不需要展示兴趣页面
				.setSavePassword(true) // 是否记住密码
				.setShowCloseButton(true) // 是否展示关闭按钮
				.setIsSupportFullScreen(false) // 是否支持全屏模式
				.setWeChatVisibility(true)
				.setWeiboVisibility(true)
				.setQQVisibility(!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()))
				.setShowSavePwd(true)
				.setX5Enable(true);

		// 设置是CCtalk还是CCtob。
		// yyy_cctalk为CCtalk，yyy_cctob为CCtob。
		builder.setBusinessDomain(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())
				? "yyy_cctob" : "yyy_ralnotor");

		// 设置类型
		builder.setUserDomain("cc");

		// QQ visibility and the business domain depend on whether the product type is school; the
		// other flags are the same for every product. X5 starts on here, but startAuth decides it
		// again for each page launch.
		AccountOption option = builder.build();
		// init
		if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
			// Company products pass liteAppName; school and all other product types use the
			// two-argument init.
			HJAccountSDK.getInstance().init(application, option, liteAppName);
		} else if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
			//B端
			HJAccountSDK.getInstance().init(application, option);
		} else {
			//C端
			HJAccountSDK.getInstance().init(application, option);
		}
		//支持cdn登录
		HJAccountSDK.getInstance().setSupportCDNLogin(true);

		//检测用户登录状态的变换
		AccountManager.instance().registerAccountObserver(new AccountManager.AccountObserver() {
			// Cancels every notification of this app when a login token is already present, then
			// notifies account listeners. Exceptions are caught and printed, so they do not
			// propagate into the SDK's observer dispatch.
			@Override
			public void onLogin(UserInfo userInfo) {
				Logger4.w("cc_account_sdk", "hjpass onLogin start");
				try {
					if (UserManager.getInstance().hasLoginToken()) {
						NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
						if (notificationManager != null) {
							notificationManager.cancelAll();
						}
					}

					ListenerRegistry4.getInstance().notifyAccountChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger4.w("cc_account_sdk", "hjpass onLogin end");
			}

			// Logout cleanup is delegated to the SessionEventHandler that ServiceLocator2
			// supplies; with none registered, only the log lines run.
			@Override
			public void onLogout() {
				Logger4.w("cc_account_sdk", "hjpass onLogout");
				try {
					SessionEventHandler logout = ServiceLocator2.getInstance().getService(SessionEventHandler.class);
					if (logout != null) {
						logout.handleLogout();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Logger4.w("cc_account_sdk", "hjpass onLogout end");

			}

			@Override
			public void onModifyAccount(UserInfo userInfo) {

			}
		});
	}

	/**
	 * Registers three listeners on the SDK singletons before launching the page, so events from
	 * the page find them. The page-finish listener later removes the completion listener and
	 * itself.
	 */
	@Override
	public void startAuth(Context context, boolean isRegister, final LoginCallbacks callbacks) {

		Logger4.d("cc_account_sdk", "开始 PASS" + (isRegister ? "注册" : "登录"));
		// A valid LoginStateHolder state is consumed here and suppresses the page-open
		// notification, leaving loginPageOpen unchanged; otherwise observers hear true now and
		// false from the finish listener.
		if (LoginStateHolder.INSTANCE.isValid(0L)) {
			LoginStateHolder.INSTANCE.clear();
		} else {
			loginPageOpen = true;
			ServiceManager.getInstance().getStateService().getLoginObservable().notifyObservers(true);
		}

		HJAccountSDK.getInstance().setOnLoginCompleteListener(new HJAccountSDK.OnLoginCompleteListener() {

			@Override
			public void onSuccess(final UserInfo info, int type, final HJAccountSDK.HandleLoginResultCallback handleCallback) {

				Logger4.d("cc_account_sdk", "PASS 登录成功");

				LoginResult result = new LoginResult();
				// The IM login takes the access token as the account and the refresh token as the token.
				result.account = info.getAccessToken();
				result.token = info.getRefreshToken();
				result.loginType = type;
				result.nickName = info.getNickName();

				callbacks.onLoginSuccess(result, new LoginCallbacks.Callback() {

					@Override
					public void onSuccess(int userId, String sessionId, String token, String userName, String companyKey) {
						// The SDK's UserInfo gets the user id and name that the app's login
						// assigned before it is handed back.
						info.setUserId(userId);
						info.setUserName(userName);
						Logger4.d("cc_account_sdk", "cc 登录成功，回调 PASS");
						handleCallback.onSuccess(info);
						AccountListenerManager.INSTANCE.dispatchOperationEvent(AccountListenerManager.OperationType.SUCCESS,
								0, "success");
					}

					@Override
					public void onError(int code, String message) {
						Logger4.d("cc_account_sdk", "cc 登录失败，回调 PASS code = " + code + ", message = " + message);
						if (9999 == code) {
							handleCallback.onFailure(message);
						} else {
							handleCallback.onFailure(message);
						}
						// Both branches give the SDK only the message; the numeric code reaches
						// AccountListenerManager alone.
						AccountListenerManager.INSTANCE.dispatchOperationEvent(AccountListenerManager.OperationType.FAILURE, code, message);
					}
				});

				// Runs as soon as onLoginSuccess returns, so it does not wait for the inner
				// callback unless that callback ran synchronously.
				ServiceManager.getInstance().getStateService().getLogoutObservable().notifyObservers();
			}

			@Override
			public void onFailure(HJAccountSDK.HandleLoginResultCallback callback) {
				Logger4.d("cc_account_sdk", "PASS 登录失败");
				callback.onFailure("");
			}
		});

		HJAccountSDK.getInstance().setOnLoginActivityFinishListener(new HJAccountSDK.OnLoginActivityFinishListener() {
			@Override
			public void beforeCloseWindow(final HJAccountSDK.CloseWindowCallback closeCallback) {
				Logger4.d("cc_account_sdk", "登录Web结束前");
				callbacks.onBeforeFinish(new LoginCallbacks.Finisher() {
					@Override
					public void finish() {
						closeCallback.closeLoginWindow();
						Logger4.d("cc_account_sdk", "登录界面结束");
						HJAccountSDK.getInstance().setOnLoginActivityFinishListener(null);
					}
				});
			}
		});

		AccountManager.instance().setOnLoginPageFinishListener(new AccountManager.OnLoginPageFinishListener() {
			@Override
			public void onFinish() {
				callbacks.onLoginPageFinish();
				HJAccountSDK.getInstance().setOnLoginCompleteListener(null);
				AccountManager.instance().setOnLoginPageFinishListener(null);
				LoginStateHolder.INSTANCE.clear();
				if (loginPageOpen) {
					ServiceManager.getInstance().getStateService().getLoginObservable().notifyObservers(false);
				}
				// Reset even when no notification was sent, so a later startAuth that skips the
				// open notification cannot cause a stray false.
				loginPageOpen = false;
			}
		});

		// The options from init3 are copied and only X5 is overridden: if QbSdk reports its TBS
		// core not yet initialised, this page opens with X5 off although init3 turned it on.
		AccountOption account = HJAccountSDK.getInstance().getAccountOption();

		AccountOption.AccountOptionBuilder builder = new AccountOption.AccountOptionBuilder(account);


		boolean tbsCoreInited = QbSdk.isTbsCoreInited();
		builder.setX5Enable(tbsCoreInited);

		Logger4.e("kkkkkkkk", "tbsCoreInited = " + tbsCoreInited);
		Logger4.e("kkkkkkkk", "onPageStart --> ");
		if (isRegister) {
			HJAccountSDK.startRegister(context, builder.build());
		} else {
			HJAccountSDK.startLogin(context, builder.build());
		}
		callbacks.onPageStart();
	}

	@Override
	public void loginAsGuest(Application application, final GuestLoginCallback callback) {
		Logger4.d("cc_account_sdk", "匿名用户 PASS 开始");
		AccountManager.instance().loginGuestAccount(application, new LegacyApiCallback() {
			@Override
			public boolean onRequestFail(AbsRequestData absRequestData, int i) {
				return handleGuestFailure((UserInfoResult) absRequestData, i);
			}

			@Override
			public void onRequestSuccess(AbsRequestData absRequestData, int i) {
				handleGuestSuccess((UserInfoResult) absRequestData, i);
			}

			public void handleGuestSuccess(UserInfoResult data, int i) {
				Logger4.d("cc_account_sdk", "匿名用户 PASS 成功");
				String accessToken = null;
				String refreshToken = null;
				// A null result or missing user info still reports a login, with both tokens null,
				// tagged as the anonymous login type.
				if (data != null && data.getUserInfo() != null) {
                    UserInfo userInfo = data.getUserInfo();
                    accessToken = userInfo.getAccessToken();
                    refreshToken = userInfo.getRefreshToken();
                }
                callback.onLogin(accessToken, refreshToken, NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value());
			}

			public boolean handleGuestFailure(UserInfoResult response, int i) {
				Logger4.d("cc_account_sdk", "匿名用户 PASS 失败 code = " + response);
				// String.valueOf turns a null response into the text "null".
				callback.onError(String.valueOf(response));
				return true;
			}
		});
	}

	@Override
	public void logout2(Context context) {
		try {
			AccountManager.instance().logout(context);
			AccountManager.instance().updateUserInfo(UserInfo.NULL);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public String getAvatarUrl() {
		return AccountManager.instance().getUserInfo().getAvatar();
	}

	@Override
	public void uploadAvatar2(String accessToken, String path, final ResultCallback<String> callback) {
		AccountSDKAPI.imageAvatarAPIInstance().uploadAvatar(
				AppConfig5.getInstance().getContext(), accessToken, path,
				new AccountSDKAPIRestVolleyCallback() {
					@Override
					public boolean doFailed(int i, BasicResponce basicResponce) {
						return handleUploadFailure(i, (UploadAvatarResponse) basicResponce);
					}

					@Override
					public void doSuccess(BasicResponce basicResponce) {
						handleUploadSuccess((UploadAvatarResponse) basicResponce);
					}

					public void handleUploadSuccess(UploadAvatarResponse uploadAvatarResponse) {
						String avatar = uploadAvatarResponse.getData();

						// An empty or null avatar URL skips the local update, leaving the cached
						// avatar and head URL time untouched.
						if (!TextUtils.isEmpty(avatar)) {
							AppPreferences.getInstance().setHeadUrlTime(System.currentTimeMillis());

							UserInfo user = AccountManager.instance().getUserInfo();
							// The timestamp is stored as text, e.g. a clock reading of 12345
							// milliseconds becomes "12345".
							user.setAvatarTimeStamp(String.valueOf(System.currentTimeMillis()));
							user.setAvatar(avatar);
							AccountManager.instance().updateUserInfo(user);
						}

						if (callback != null) {
							callback.onSuccess(uploadAvatarResponse.getData());
						}
					}

					public boolean handleUploadFailure(int i, UploadAvatarResponse uploadAvatarResponse) {
						if (callback != null) {
							callback.onFailure(i, uploadAvatarResponse.getMessage());
						}
						return false;
					}
				});
	}

	@Override
	public void updateNickName(String accessToken, String nickName, final ResultCallback<Boolean> callback) {
		UpdateUserInfoRequest request = new UpdateUserInfoRequest.Builder()
				.setNickName(nickName)
				.setAccessToken(accessToken)
				.build();

		AccountSDKAPI.getInstance().updateUserInfo(AppConfig5.getInstance().getContext(), request, new AccountSDKAPIRestVolleyCallback() {
			@Override
			public boolean doFailed(int i, BasicResponce basicResponce) {
				return handleUpdateFailure(i, (UpdateUserInfoResponse) basicResponce);
			}

			@Override
			public void doSuccess(BasicResponce basicResponce) {
				handleUpdateSuccess((UpdateUserInfoResponse) basicResponce);
			}

			public void handleUpdateSuccess(UpdateUserInfoResponse updateUserInfoResponse) {
				// A completed request can still fail; a failed status reports the response code
				// with the status message.
				if (updateUserInfoResponse.getData().getNickNameStatus().isSuccess()) {
					callback.onSuccess(true);
				} else {
					callback.onFailure(updateUserInfoResponse.getCode(), updateUserInfoResponse.getData().getNickNameStatus().getMessage());
				}
			}

			// Reports the response code rather than i, with an empty message unless the response
			// carries a nickname status; the return value is left to the base class.
			public boolean handleUpdateFailure(int i, UpdateUserInfoResponse updateUserInfoResponse) {
				String msg = "";
				if (updateUserInfoResponse.getData() != null && updateUserInfoResponse.getData().getNickNameStatus() != null) {
					msg = updateUserInfoResponse.getData().getNickNameStatus().getMessage();
				}
				callback.onFailure(updateUserInfoResponse.getCode(), msg);
				return super.doFailed(i, updateUserInfoResponse);
			}
		});
	}

	@Override
	public void requestClubAuthCookie(String accessToken, final ResultCallback<CookieModel> callback) {
		AccessTokenTransferRequest request = new AccessTokenTransferRequest.Builder(accessToken).build();
		AccountSDKAPI.getInstance().accessTokenTransfer(AppConfig5.getInstance().getContext(), request, new AccountSDKAPIRestVolleyCallback() {
			@Override
			public boolean doFailed(int i, BasicResponce basicResponce) {
				return handleCookieFailure(i, (AccessTokenTransferResponse) basicResponce);
			}

			@Override
			public void doSuccess(BasicResponce basicResponce) {
				handleCookieSuccess((AccessTokenTransferResponse) basicResponce);
			}

			public void handleCookieSuccess(AccessTokenTransferResponse accessTokenTransferResponse) {
				AccessTokenTransferResponseData data = accessTokenTransferResponse.getData();
				Logger4.d("cc_browser_tag", "requestClubAuthCookie: "+data);
				if (data != null) {
					CookieModel cookieModel = new CookieModel();
					cookieModel.setCookieName(data.getCookieName());
					cookieModel.setCookieValue(data.getCookieValue());
					cookieModel.setCookieDomains(data.getCookieDomains());
					cookieModel.setExpireAt(data.getExpireAt());
					callback.onSuccess(cookieModel);
				} else {
					callback.onFailure(-11001, "");
				}
			}

			// Failures pass i with an empty message, then leave the return value to the base
			// class.
			public boolean handleCookieFailure(int i, AccessTokenTransferResponse accessTokenTransferResponse) {
				callback.onFailure(i, "");
				Logger4.d("cc_browser_tag", "requestClubAuthCookie: onFail");
				return super.doFailed(i, accessTokenTransferResponse);
			}
		});
	}
}
