/*
 * Drives a live session through a process-wide singleton. setupEngine initialises the core engine
 * and, in keep-alive mode, connects at once. startLive connects (authorize, then login) and then
 * enters a group behind a loading screen. connect reuses stored access and refresh tokens or asks
 * the registered Authorizer for new ones, then logs in, retrying authorization once when login
 * rejects the token. The fields inGroup and keepLive are shared by these flows and the registered
 * LivePlayerGate, and destroyEngine resets both. setupEngine must run first; otherwise startLive
 * fails with code 5.
 */
package app.proto;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.quavivik.ralnotor.live.engine.ui.LoadEngineActivity;

// 基础Engine管理对象，您可以在此实现对整个Engine的生命周期管理
public class LiveKitEngine {

    public static final String TAG = "CCLiveKitEngine";

    /**
     * Set true only after enterGroup gets a success result. LivePlayerGate.isReady returns it, and
     * destroyEngine clears it.
     */
    private boolean inGroup = false;

    /**
     * Copy of setupEngine's keepAlive flag. startLive reads it to choose between the path that
     * keeps the engine and the path that destroys it on failure.
     */
    private boolean keepLive = false;

    /**
     * Stored by setToken and sent, with the current uid, to NavigationManager.report after each
     * successful connect. Stays null until setToken is called.
     */
    private String token = null;

    private LiveKitEngine() {
    }

    /**
     * Lazy singleton: Holder.instance is built when Holder is first loaded, and JVM class
     * initialization runs that only once.
     */
    public static LiveKitEngine getInstance() {
        return Holder.instance;
    }

    /**
     * Forwards to CoreEngineManager.registerModule; this class keeps no listener list of its own.
     */
    public void addEventListener(ModuleService requester) {
        CoreEngineManager.getInstance().registerModule(requester);
    }

    ///////////////// core methods ////////////

    /**
     * engine starttup(setup)
     *
     * @param keepAlive to setup network connection early, instead of clicking entrance。
     * @param provider  set your info using InfoProvider。
     */
    public void setupEngine(Context context, InfoProvider provider, boolean keepAlive, SetupCallback callback) {
        Logger4.e(TAG, "setupEngine.");

        keepLive = keepAlive;

        // Passing the application context keeps Activities out of AppConfig2. logEnvironment
        // queries AppConfig2, so init has to run first.
        AppConfig2.getInstance().init(context.getApplicationContext());
        logEnvironment(context);

        // The gate captures the keepAlive argument, not the field. When not in keep-alive mode,
        // prepare hides the loading screen, destroys the engine and releases GroupServiceImpl.
        // isReady reports whether a group has been entered.
        ServiceLocator2.getInstance().register(LivePlayerGate.class, new LivePlayerGate() {
            @Override
            public void prepare(Context context) {
                if (!keepAlive) {
                    LiveKitEngine.this.hideLoadEngine(context);
                    LiveKitEngine.this.destroyEngine(context);
                    GroupServiceImpl.INSTANCE.release();
                }
            }

            @Override
            public boolean isReady() {
                return inGroup;
            }
        });

        CoreEngineManager.InitCallback setupCallback = new CoreEngineManager.InitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // onFinish logs the setup event first. It then either reports success at once (no
                // keep-alive) or connects first. Connect failures pass through mapErrorCode, so
                // login code 13 reaches the caller as 6.
                BiEventBuilder.getInstance().begin(context, EventKeys2.eventSetup)
                    .addParam(EventKeys2.keySetupKeeplive, keepAlive)
                    .commit();
                if (!keepAlive) {
                    callback.onSuccess();
                } else {
                    connect(context, new EngineCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            callback.onFailure(mapErrorCode(code), message);
                        }

                        @Override
                        public void onCancel() {
                            callback.onCancel();
                        }
                    });
                }
            }
        };

        // Two providers come from the same InfoProvider: the raw one and an AccountInfoProvider
        // wrapping it. LiveReadyCondition gets the keep-alive flag, and getVersion supplies the
        // version string.
        CoreEngineManager.getInstance().setupEngine(context, provider, new AccountInfoProvider(context, provider), getVersion(), new LiveReadyCondition(keepAlive), setupCallback);
    }

    /**
     * Failure codes: 5 when the core engine is not initialised, and 1 when keep-alive mode finds
     * no network. Codes from enterGroup pass through unchanged; connect failures arrive as
     * mapErrorCode values. Each of the early failures also logs event_start_live with its code.
     */
    public void startLive(final Context context, final long groupId, final StartLiveCallback callback) {
        if (!CoreEngineManager.getInstance().isInitialized()) {
            Logger4.e(TAG, "You must setupEngine before startLive.");
            callback.onFailure(5, "You must setupEngine before startLive.");
            BiEventBuilder.getInstance().begin(context, EventKeys2.eventStartLive).addParam(EventKeys2.keyStartLiveResult, EventKeys2.valueStartLiveFailed).addParam(EventKeys2.keyStartLiveFailedCode, 5).commit();
            return;
        }

        // Keep-alive path: failures leave the engine running. Only this path checks the network
        // before connecting.
        if (keepLive) {
            if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
                callback.onFailure(1, "Network broken.");
                BiEventBuilder.getInstance().begin(context, EventKeys2.eventStartLive).addParam(EventKeys2.keyStartLiveResult, EventKeys2.valueStartLiveFailed).addParam(EventKeys2.keyStartLiveFailedCode, 1).commit();
            } else {
                // The loading screen is shown before connect and hidden in every callback of both
                // nested calls, so every outcome closes it before the caller is told.
                showLoadEngine(context);
                connect(context, new EngineCallback() {
                    @Override
                    public void onSuccess() {
                        enterGroup(context, groupId, new EnterGroupCallback() {
                            @Override
                            public void onSuccess() {
                                hideLoadEngine(context);
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                hideLoadEngine(context);
                                callback.onFailure(code, message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoadEngine(context);
                        callback.onFailure(mapErrorCode(code), message);
                    }

                    @Override
                    public void onCancel() {
                        hideLoadEngine(context);
                        callback.onCancel();
                    }
                });
            }
        } else {
            // Non-keep-alive path: every failure or cancel, whether from connect or enterGroup,
            // destroys the engine right after the caller is notified.
            showLoadEngine(context);
            connect(context, new EngineCallback() {
                @Override
                public void onSuccess() {
                    enterGroup(context, groupId, new EnterGroupCallback() {
                        @Override
                        public void onSuccess() {
                            hideLoadEngine(context);
                            callback.onSuccess();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            hideLoadEngine(context);
                            callback.onFailure(code, message);
                            // 进群失败需要销毁LiveKit
                            destroyEngine(context);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String message) {
                    hideLoadEngine(context);
                    callback.onFailure(mapErrorCode(code), message);
                    // 进群失败需要销毁LiveKit
                    destroyEngine(context);
                }

                @Override
                public void onCancel() {
                    hideLoadEngine(context);
                    callback.onCancel();
                    // 进群失败需要销毁LiveKit（取消授权）
                    destroyEngine(context);
                }
            });
        }
    }

    public void destroyEngine(Context context) {
        // The cast expects getApplicationContext to return the Application instance, as it does in
        // a standard Android process.
        Application bizCxt = (Application) context.getApplicationContext();

        Logger4.e(TAG, "destroyEngine.");

        CoreEngineManager.getInstance().destroyEngine(bizCxt);

        // Resetting both flags makes LivePlayerGate.isReady return false, and startLive takes the
        // non-keep-alive path until setupEngine sets keepLive again.
        inGroup = false;
        keepLive = false;
    }

    ///////////////////////////////// CLUB TOKEN部分 //////////////////////////////

    /**
     * 清除 CLUB Token
     */
    public void clearToken(Context context) {
        Logger4.d(TAG, "清除 CC Token");
        // The cookie is cleared before TokenStore. This runs on an authorization cancel and when
        // login reports an invalid token (codes 13 or 7).
        clearCookies(context);
        TokenStore.getInstance().clear(context);
    }

    public void setToken(String token) {
        this.token = token;
    }

    ////////////////////// private methods //////////////
    // 同步 Cookies
    private void setCookies(Context context) {
        // Both cookie helpers do nothing when the core engine has cookie sync disabled.
        if (CoreEngineManager.getInstance().isCookieSyncDisabled()) {
            return;
        }
        // CookieSyncManager.createInstance must come before CookieSyncManager.getInstance, which
        // throws if no instance exists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The value is the club auth stored by authorize, written as name=value for the shared
        // domain. authorize calls this only after TokenStore.setClubAuth, so the fresh value is
        // used.
        cookieManager.setCookie(getCookieDomain(), getCookieName() +
            "=" + TokenStore.getInstance().getClubAuth(context));
        CookieSyncManager.getInstance().sync();
    }

    // 清除 Cookies
    private void clearCookies(Context context) {
        if (CoreEngineManager.getInstance().isCookieSyncDisabled()) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(getCookieDomain(), "");
        CookieSyncManager.getInstance().sync();
    }

    // 获取 Cookie 名称
    private String getCookieName() {
        // Env code 0 gets the plain cookie name; any other env code, such as 2, gets the _DEV
        // suffix.
        if (AppConfig2.getInstance().getEnvCode() == 0) {
            return "ClubAuth";
        } else {
            return "ClubAuth_DEV";
        }
    }

    private boolean hasAuthorized(Context context) {
        String accessToken = TokenStore.getInstance().getAccessToken(context);
        String refreshToken = TokenStore.getInstance().getRefreshToken(context);

        // Both tokens must be non-empty. A stored access token without a refresh token still leads
        // to a new authorization request.
        return (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken));
    }

    // engine connect + login
    void connect(final Context context, final EngineCallback callback) {
        // Wrapper that adds side effects. On success it reports the token, then notifies the
        // caller, then logs event_connect. On failure it notifies, then logs the code. Cancel only
        // forwards, with no event.
        final EngineCallback connectCallback = new EngineCallback() {

            @Override
            public void onSuccess() {
                // report error token
                reportError(UserManager.getInstance().getCurrentUid(), token);
                // dealwith success
                callback.onSuccess();
                BiEventBuilder.getInstance().begin(context, EventKeys2.eventConnect).addParam(EventKeys2.keyConnectResult, EventKeys2.valueConnectSuccess).commit();
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
                BiEventBuilder.getInstance().begin(context, EventKeys2.eventConnect).addParam(EventKeys2.keyConnectResult, EventKeys2.valueConnectFailed).addParam(EventKeys2.valueConnectFailedCode, code).commit();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        authorize(context, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isAuthrized) {
                // false means the Authorizer was cancelled, so the caller receives onCancel
                // instead of a login attempt.
                if (!isAuthrized) {
                    connectCallback.onCancel();
                    return;
                }

                // Because && binds tighter than ||, login runs when the product is neither company
                // nor school type, or for any product once UserManager holds a login token.
                if (!ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())
                    || (UserManager.getInstance().hasLoginToken())) {
                    UserManager.getInstance().login((Application) context.getApplicationContext(), false, new LoginCallback2.SimpleLoginCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            connectCallback.onSuccess();
                        }

                        @Override
                        public void onError(final int errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);

                            // 13 and 7: the login token is invalid, authorize again
                            if (errorCode == 13
                                || errorCode == 7) {
                                Logger4.d(TAG, "onLoginFailed-InvalidToken [code = " + errorCode + "; message = " + errorMsg + "]");
                                clearToken(context);

                                authorize(context, new ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isAuthrized) {
                                        if (!isAuthrized) {
                                            connectCallback.onCancel();
                                            return;
                                        }

                                        UserManager.getInstance().login((Application) context.getApplicationContext(), false, new LoginCallback2.SimpleLoginCallback() {
                                            @Override
                                            public void onSuccess() {
                                                super.onSuccess();
                                                connectCallback.onSuccess();
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMsg) {
                                                super.onError(errorCode, errorMsg);
                                                Logger4.d(TAG, "onLoginFailed[code = " + errorCode + "; message = " + errorMsg + "]");
                                                connectCallback.onFailure(errorCode, errorMsg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Integer errorCode, String errorMsg) {
                                        Logger4.d(TAG, "inner-auth-onFailure[code = " + errorCode + "; message = " + errorMsg + "]");
                                    }
                                });
                            } else {
                                connectCallback.onFailure(errorCode, errorMsg);
                            }
                        }
                    });
                }
            }

            // authorize as written only calls onSuccess, so both of its onFailure handlers here
            // only log.
            @Override
            public void onFailure(Integer errorCode, String errorMsg) {
                Logger4.d(TAG, "outer-auth-onFailure[code = " + errorCode + "; message = " + errorMsg + "]");
            }
        });
    }

    /**
     * Returns true at once when both tokens are stored, without contacting the Authorizer.
     * Otherwise it asks the Authorizer registered in ServiceLocator2 and reports true (tokens
     * saved) or false (cancelled, tokens cleared).
     */
    private void authorize(final Context context, final ResultCallback<Boolean> callback) {
        if (hasAuthorized(context)) {
            callback.onSuccess(true);
        } else {
            ServiceLocator2.getInstance()
                .get(Authorizer.class)
                .requestAuthorize(context, new Authorizer.AuthorizeCallback() {
                    @Override
                    public void onSuccess(final Context context, AuthorizeData data) {
                        Logger4.d("authorizeData received, tokenType = " + data.getTokenType());
                        // Token type, both tokens and bizToken (as club auth) are stored before
                        // setCookies, which reads the club auth back from TokenStore.
                        TokenStore.getInstance().setTokenType(context, data.getTokenType());
                        TokenStore.getInstance().setAccessToken(context, data.getAccessToken());
                        TokenStore.getInstance().setRefreshToken(context, data.getRefreshToken());
                        TokenStore.getInstance().setClubAuth(context, data.getBizToken());

                        setCookies(context);

                        callback.onSuccess(true);
                        BiEventBuilder.getInstance().begin(context, EventKeys2.eventAuth).addParam(EventKeys2.keyAuthResult, EventKeys2.valueAuthSuccess).commit();
                    }

                    @Override
                    public void onCancel(Context context) {
                        // Clearing on cancel keeps hasAuthorized false, so the next authorize asks
                        // the Authorizer again.
                        clearToken(context);
                        callback.onSuccess(false);
                        BiEventBuilder.getInstance().begin(context, EventKeys2.eventAuth).addParam(EventKeys2.keyAuthResult, EventKeys2.valueAuthCancel).commit();
                    }
                });
        }
    }

    /////////////////////////// group methods ////////////////////

    private void enterGroup(final Context context, final long groupId, final EnterGroupCallback callback) {
        // The query result must be a non-null Integer, since it is cast and then unboxed in the
        // comparisons.
        ResultCallback innerCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                final Integer resultCode = (Integer) result;

                // Query result mapping: 2 becomes failure 3 (group missing), and 18, 3 or 11
                // become failure 7 (no permission). Any other code, such as 0, counts as a
                // successful entry.
                if (resultCode == 2) {
                    callback.onFailure(3, String.format("group %s is not exist", groupId));
                    BiEventBuilder.getInstance().begin(context, EventKeys2.eventStartLive).addParam(EventKeys2.keyStartLiveResult, EventKeys2.valueStartLiveFailed).addParam(EventKeys2.keyStartLiveFailedCode, 3).commit();
                } else if (resultCode == 18 || resultCode == 3 || resultCode == 11) {
                    callback.onFailure(7, String.format("You do not have power to enter group %s", groupId));
                    BiEventBuilder.getInstance().begin(context, EventKeys2.eventStartLive).addParam(EventKeys2.keyStartLiveResult, EventKeys2.valueStartLiveFailed).addParam(EventKeys2.keyStartLiveFailedCode, 7).commit();
                } else {
                    // The caller hears success before inGroup is set and before the navigator, if
                    // one is registered, is told of the entry.
                    callback.onSuccess();
                    inGroup = true;
                    GroupScreenNavigator contentService = ServiceLocator2.getInstance().get(GroupScreenNavigator.class);
                    if (contentService != null) {
                        contentService.onGroupEntered(context, groupId);
                    }
                    BiEventBuilder.getInstance().begin(context, EventKeys2.eventStartLive).addParam(EventKeys2.keyStartLiveResult, EventKeys2.valueStartLiveSuccess).commit();
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
                callback.onFailure(4, String.format("Enter group failed"));
            }
        };

        ResultCallback wrappedCallback = CallbackWrapper.wrap(innerCallback);
        ProxyFactory.getInstance().getTGroupProxy().queryGroup((int) groupId, wrappedCallback);
    }

    private void showLoadEngine(final Context context) {
        LoadEngineActivity.startShowing(context);
    }

    private void hideLoadEngine(final Context context) {
        LoadEngineActivity.startHiding(context);
    }

    /////////////////// utilities ////////////////////////
    private void logEnvironment(Context context) {
        // The environment and sub-environment codes are only turned into a name by
        // AppConfigProvider2 and logged.
        final int ec = AppConfig2.getInstance().getEnvCode();
        final int sec = AppConfig2.getInstance().getSubEnvCode();
        Logger4.e(TAG, "当前环境为：" + AppConfigProvider2.queryEnvName(context, ec, sec));
    }

    private void reportError(final int uid, final String token) {
        // Sends the uid and the token from setToken, which is null if setToken was never called,
        // to NavigationManager.report.
        NavigationManager navigationManager = ProxyFactory.getInstance().getNavigationManager();
        navigationManager.report(uid, token);
    }

    // maps login result codes to engine error codes
    private int mapErrorCode(final int code) {
        // Defaults to 2 for any unlisted code. 13 or 7 (invalid token) become 6, 9 becomes 8, and
        // 25 becomes 9. For example, connect failure code 9 reaches the caller as 8, and code 4 as
        // 2.
        int ret = 2;

        switch (code) {
            case 13:
            case 7:
                ret = 6;
                break;

            case 9:
                ret = 8;
                break;

            case 25:
                ret = 9;
                break;
        }

        return ret;
    }

    private String getCookieDomain() {
        return ".liveplatform.example";
    }

    //////////////// SDK information / metadata ///////////////
    public String getVersion() {
        // Passed to CoreEngineManager.setupEngine as the engine version.
        return "7.7.9";
    }

    // 回调
    interface EngineCallback {
        /**
         * Internal connect result. onCancel means authorization was declined; failure codes are
         * raw login codes, before mapErrorCode.
         */
        void onSuccess();

        void onFailure(int code, String message);

        void onCancel();
    }

    interface EnterGroupCallback {
        /**
         * Group entry result. startLive forwards its failure codes (3, 7, 4 or the query's own
         * code) without mapping them.
         */
        void onSuccess();

        void onFailure(int code, String message);
    }

    static class Holder {
        public static final LiveKitEngine instance = new LiveKitEngine();

        private Holder() {
        }
    }

}
