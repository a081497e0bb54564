/*
 * Singleton that runs the account login session: it passes device, config and event reporting into
 * the kernel modules, logs in through a policy check or with the cached account, and keeps the
 * connection up with a bounded number of reconnects. inject must run before init, because init,
 * reconnect and the kick-out and block handlers read the injected device provider, callbacks and
 * reconnect config. Each login path that reaches a connection attempt goes through
 * connectLoginServer, which stores the session fields and then asks accountManager to announce the
 * account change. Lost connections, a returning network, kick-out retries and failed logins all
 * call reconnect. reconnect counts attempts and feeds a throttled Rx chain that logs in with the
 * last account while reconnectEnabled allows it and the session is not open.
 */
package app.proto;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavivik.ralnotor.account.network.guarder.NetworkStatusService;

import com.ralnotor.cross.dependence.AppConfigContract;
import com.ralnotor.cross.dependence.AutoRoutingConfigContract;
import com.ralnotor.cross.dependence.EventClientContract;
import com.ralnotor.cross.dependence.LoginConfigContract;
import com.ralnotor.kernel.support.ModuleSupport;
import com.ralnotor.module.LoginCoreModuleObserver;
import com.ralnotor.module.UserCoreModuleObserver;
import com.ralnotor.module.login.LoginUserInfo;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIErrorCodeModule;
import com.quavivik.ralnotor.account.R;
import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.account.optional.IntermediateVariable;
import com.quavivik.ralnotor.account.optional.OptionalInfo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.hjaction.client.HJActionSessionStatus;
import com.quavivik.icek.NativeEnumType;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import io.reactivex.Observable;
import android.support.annotation.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Emitter;
import io.reactivex.functions.Function;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * 用户会话管理
 */
public class UserManager {
    /**
     * Port used for the login server, for the auto-routing contract given to the kernel modules,
     * and for every ConnectParam filled by fillServerParams and buildAutoRoutingConfig.
     */
    private static final int DEFAULT_PORT = 4123;

    /**
     * Attempt budget per round in reconnect: the calls that see counts 0, 1 and 2 schedule an
     * attempt, and the call that sees 3 starts the delayed reset instead.
     */
    private static final int MAX_RECONNECT_COUNT = 3;

    /**
     * Only SingletonHolder creates the instance, so every caller shares one set of reconnect
     * counters, flags and listeners through getInstance.
     */
    private UserManager() {
    }

    private static final int CONNECT_TIMEOUT_MS = 1200;
    /**
     * Wait before the count is cleared once a round has used all MAX_RECONNECT_COUNT attempts; the
     * delayed task then calls reconnect again.
     */
    private static final int RECONNECT_DELAY_MS = 60 * 1000;//60s

    public static final String LOG_TAG = "cc_account_sdk";
    /**
     * Read by hasLoginToken and by the last-user and last-account login paths; inject may replace
     * it. Other methods call AccountDataManager.getInstance() directly, so the two agree only when
     * inject passes that same instance.
     */
    private AccountDataManager loginCache = AccountDataManager.getInstance();
    /**
     * Attempts made in the current round; reset by onConnected, by a returning mobile or wifi
     * network, and by the delayed reset in reconnect.
     */
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    /**
     * True while a delayed reset from reconnect is pending; compareAndSet lets only one caller
     * schedule that reset.
     */
    private AtomicBoolean reconnected = new AtomicBoolean(false);
    //是否需要重连
    private boolean reconnectEnabled = true;

    /**
     * Entry point of the reconnect chain built in startReconnectChain; null means no chain exists
     * yet, and it is set back to null after a successful reconnect so the next round builds a new
     * chain.
     */
    private Emitter<Boolean> reconnectEmitter;

    /**
     * Holds the foreground recovery subscription created in startNetworkRecovery, so
     * stopNetworkRecovery can dispose it before a new one is made.
     */
    private CompositeDisposable reconnectDisposable;

    /**
     * Supplies the on/off switch checked at the top of reconnect and the throttle interval of the
     * reconnect chain; it comes from inject and must be set before reconnect runs.
     */
    private ReconnectConfig reconnectConfig;

    private Application application;

    private DeviceInfoProvider deviceInfo;

    private AccountCallbacks accountManager;

    /**
     * Id returned when loginObserver is added in init; -1 means it was never added, and destroy
     * only removes it when the id is set.
     */
    private int loginObserverId = -1;

    /**
     * Created lazily by initNetworkGuard and set back to null by releaseNetworkGuard, whether or
     * not unregister throws.
     */
    private NetworkGuard networkGuard = null;

    /**
     * Added to ConnectionManager by inject through ConnectListenerAdapter; it reports connection
     * state to ListenerRegistry4 and starts a reconnect when the link breaks.
     */
    private NativeConnectionListener connectListener = new NativeConnectionListener() {
        @Override
        public void onConnected(int connectID) {
            Logger.d(LOG_TAG, "connectChanged 登录成功，连接建立");

            // A working connection gives the next failure a full budget of attempts and clears the
            // pending-reset flag. If a delayed reset is still queued it will still run, but then
            // scheduleReconnect finds the session open and only logs.
            reconnectCount.set(0);
            reconnected.set(false);
            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ListenerRegistry4.getInstance().notifyConnected();
                    return null;
                }
            });

        }

        @Override
        public void onConnectionBroken(int connectID) {

            Logger.d(LOG_TAG, "connectChanged 底层连接断开通知处理，连接断开");
            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ListenerRegistry4.getInstance().notifyDisconnected();
                    return null;
                }
            });

            Logger.d(LOG_TAG, "底层Connect触发 重连");
            // The disconnect notice is posted through AsyncTaskRunner, while reconnect runs at
            // once on the callback's own thread.
            reconnect();
        }
    };

    /**
     * Registered with ListenerRegistry4 in init at HIGHEST priority and removed in destroy; only
     * mobile and wifi statuses cause action, and a null status is ignored.
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.HIGHEST) {
        @Override
        public void onNetworkStatus(Context context, NetworkStatus status) {
            if (status == null) {
                return;
            }
            switch (status) {
                case mobile:
                case wifi:
                    Logger.d(LOG_TAG, "网络恢复触发 重连");
                    // Clearing the count lets a returning network start a new round even after
                    // attempts ran out; a pending delayed reset stays scheduled and will clear the
                    // count again later.
                    reconnectCount.set(0);
                    reconnect();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * PublishSubject, so a foreground event reaches only the recovery chain subscribed at that
     * moment; events before startNetworkRecovery subscribes are lost.
     */
    private PublishSubject<Boolean> foregroundSubject = PublishSubject.create();
    /**
     * Added to ForegroundChecker by startNetworkRecovery and removed by stopNetworkRecovery; only
     * the foreground callback feeds foregroundSubject.
     */
    private ForegroundChecker.DayChangeListener appForegroundListener = new ForegroundChecker.DayChangeListener() {
        @Override
        public void onBecameForeground() {
            Logger.d(LOG_TAG, "恢复网络连接机制, 切换到前台");
            foregroundSubject.onNext(true);
        }

        @Override
        public void onBecameBackground() {
            Logger.d(LOG_TAG, "恢复网络连接机制, 切换到后台");
        }
    };

    /**
     * Added to the kernel login module in init. Its kick, block and error callbacks post their
     * work through AsyncTaskRunner and go through accountManager, and onSyncTime stores the clock
     * offset in AppPreferences.
     */
    private LoginCoreModuleObserver loginObserver = new LoginCoreModuleObserver() {
        @Override
        public void onLoginSuccess(LoginUserInfo info) {
            // The group read acks go out while the IM session is up.
            GroupMessageAckManager.getInstance().start();
        }

        @Override
        public void onLogout() {
            GroupMessageAckManager.getInstance().stop();
        }

        @Override
        public void onKicked(int reason) {
            Logger.d(LOG_TAG, "被踢出 reason: " + reason);

            // Handed to accountManager.handleKickOut: onRetry logs in again with the stored
            // account, and onCancel drops the account data.
            final AccountCallbacks.KickOutCallback callback = new AccountCallbacks.KickOutCallback() {
                @Override
                public void onRetry() {
                    Logger.d(LOG_TAG, "再次登录被踢出账号");

                    // Re-enables reconnects, which the posted kick-out task below turned off,
                    // before the new login starts.
                    reconnectEnabled = true;
                    // Retry state with autoRetry off and no toasts; outside company mode it
                    // carries the stored company id and optional info, which loginWithLastUser
                    // needs to be above zero.
                    final OptionalInfoState state = new OptionalInfoState();
                    state.setEnabled(false);
                    state.setVisible(false);
                    if (!LoginStateManager.instance.isCompanyMode()) {
                        state.setCreatedTime(AccountDataManager.getInstance().getCompanyIdLong());
                        state.setOptionalInfo(getOptionalInfo());
                    }

                    loginWithVariable(state, application, new LoginResultCallback() {
                        @Override
                        public void onSuccess(AccountResult accountResult) {
                            Logger.d(LOG_TAG, "被踢出后登录");
                        }

                        @Override
                        public void onError(int code, String message) {
                            Logger.d(LOG_TAG, "被踢出后登录失败，开始重试");
                            ToastUtils.showShort(application.getApplicationContext(), message);
                            // The two checks here are independent, unlike in connect: code 18
                            // resets the account and expires the session, and since 18 is not
                            // excluded by shouldReconnectOn it also calls reconnect.
                            if (code == 18) {
                                resetAccountData();
                                LoginStateManager.instance.onSessionExpired(application);
                            }
                            if (shouldReconnectOn(code)) {
                                reconnect();
                            }
                        }

                        @Override
                        public void onBlock(long blockTime, final String message) {
                            Logger.d(LOG_TAG, "silenceConnect onConnectBlock 3");
                            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    Logger.d(LOG_TAG, "被踢出后，重登 发现被封号");
                                    handleBlocked(message);
                                    return null;
                                }
                            });
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Logger.d(LOG_TAG, "取消登录被踢出账号");

                    AnalyticsTracker.reportEvent(application.getApplicationContext(), "room_overtime_retry", null);
                    BiEventBuilder.getInstance().reportStringValue(application.getApplicationContext(), "user_network_state", application.getApplicationContext().getString(R.string.account_event_11));
                    AnalyticsTracker.reportEvent(application.getApplicationContext(), "kickout_retry", null);

                    reconnectEnabled = true;
                    resetAccountData();
                }
            };

            // Turning off reconnects first stops the reconnect chain and the recovery chain from
            // logging back in while the kick-out prompt is showing.
            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 被踢出主动禁止重连
                    reconnectEnabled = false;

                    AnalyticsTracker.reportEvent(application, "kickout", null);
                    BiEventBuilder.getInstance().reportStringValue(application, "user_login_state", application.getApplicationContext().getString(R.string.account_kick_off));
                    accountManager.handleKickOut(application, reason, callback);
                    // Listeners hear of the logout after accountManager has been given the
                    // kick-out callback.
                    ListenerRegistry4.getInstance().notifyLoggedOut();
                    return null;
                }
            });
        }

        @Override
        public void onBlock(final long blockTime, final String message) {
            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Builds the user message from the block time: 0 gives the permanent-block
                    // text, and any other value gives the timed text with the formatted time.
                    String blockMsg = getKickOutMessage(application, blockTime, message);
                    Logger.d(LOG_TAG, "收到通知，发现被封号");
                    handleBlocked(blockMsg);
                    return null;
                }
            });
        }

        @Override
        public void onHeartBeatTimeout(boolean isTimeout) {

        }

        @Override
        public void onSyncTime(int timeDelta) {
            Logger.d(LOG_TAG, "HJActionSyncTimeListener.onSyncTime: offset = " + timeDelta);
            // The offset arrives in seconds and is stored in milliseconds, e.g. timeDelta 3
            // becomes 3000; the product is computed in int before the cast to long.
            AppPreferences.getInstance().setLocaltimeOffset((long) (timeDelta * 1000));
        }

        @Override
        public void onGeneralErrorMsgNtf(final String url) {
            Logger.d(LOG_TAG, "收到统一报错: lpUrl = " + url);
            AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The url is passed on unchanged to accountManager on the posted task.
                    accountManager.handleGeneralError(application, url);
                    return null;
                }
            });
        }
    };

    /**
     * The holder class loads on the first call, which creates the single instance.
     */
    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();

        private SingletonHolder() {
        }
    }

    /**
     * Supplies the collaborators that init, login and reconnect use; it must be called before
     * init, whose first calls read deviceInfo.
     */
    public void inject(DeviceInfoProvider deviceInfoProvider,
                       AccountDataManager cache,
                       AccountCallbacks accountManager,
                       ReconnectConfig config) {
        Logger.d(LOG_TAG, "CC 登录模块 inject");

        // Each call adds a new adapter, so calling inject twice would deliver connection events to
        // connectListener twice.
        ConnectionManager.getInstance().addListener(new ConnectListenerAdapter(connectListener));

        this.deviceInfo = deviceInfoProvider;
        // Replaces the default cache taken from AccountDataManager.getInstance() in the field
        // initializer.
        this.loginCache = cache;
        this.accountManager = accountManager;
        this.reconnectConfig = config;
    }

    /**
     * Sets up the module: it reads device info, starts the session and data managers and the
     * network service, configures the kernel modules, adds the login observer, initializes
     * ConnectionManager and registers the network guard.
     */
    public void init(final Application app) {
        Logger.d(LOG_TAG, "CC 登录模块初始化");
        // Saved first, because the callbacks passed below, initNetworkGuard and later reconnects
        // all read this field.
        this.application = app;

        AppStateHelper.setTracking(app, true);

        // The identity values are read before deviceInfo.prepare() and are captured by the
        // contracts and by ConnectionManager.init below.
        final String bundleId = deviceInfo.getBundleId(app.getApplicationContext());
        final String appVersion = deviceInfo.getAppVersionBase(app.getApplicationContext());
        final int sdkVersionCode = deviceInfo.getSdkVersionCode(app.getApplicationContext());
        final String sdkVersion = deviceInfo.getSdkVersion(app.getApplicationContext());
        final String channel = deviceInfo.getChannel(app.getApplicationContext());

        deviceInfo.prepare();

        // The preferences and account data managers get their context here, before any login path
        // reads them.
        LoginSessionManager.getInstance().init(app);
        AppPreferences.getInstance().setContext(app.getApplicationContext());
        AccountDataManager.getInstance().init(app);
        ListenerRegistry4.getInstance().addNetworkListener(networkListener);
        NetworkStatusService.startService(app);

        //init kernel modules
        ModuleSupport.INSTANCE.config(new EventClientContract() {
            @Override
            public void postEvent(String rawData, String eventId) {
                // Kernel events are sent to BiEventBuilder with event type "1100" and the package
                // name; only the raw data and event id vary.
                BiEventBuilder.getInstance().sendEvent(app.getPackageName(), "1100", rawData, null, null, eventId, null);
            }
            @Override
            public void postError(int errorCode, String errorModule, String errorMsg) {
                BIErrorCodeModule errMod = new BIErrorCodeModule();
                errMod.setErrorCode(String.valueOf(errorCode));
                errMod.setErrorModule(errorModule);

                // If the background check throws, the error is logged and treated as a foreground
                // error, so the message gets no "[bg] " prefix.
                boolean isBackground = false;
                try {
                    isBackground  = AppStateHelper.isBackground(app);
                } catch (Exception e) {
                    Logger.d(LOG_TAG, e.getMessage());
                    e.printStackTrace();
                }


                errMod.setErrorInfo(
                        (isBackground ? "[bg] " : "") + errorMsg
                );
                BIData biData = new BIData.ErrorBuilder(app.getApplicationContext())
                        .addErrorModule(errMod)
                        .build();
                BIDispatcher.getApi().recordLog(app.getApplicationContext(), biData);
            }
        }, new AppConfigContract() {
            // These three values are computed once, when the contract object is created, and
            // returned unchanged afterwards; networkType and the login hosts are read again on
            // each call.
            String deviceId = DeviceUtils.getDeviceID(app);
            int systemVersion = VersionUtils.encodeSystemVersion(sdkVersion, sdkVersionCode);
            // Joins app version and channel with an underscore, e.g. "2.3" and "beta" give
            // "2.3_beta".
            String fullAppVersion = appVersion + "_" + channel;

            @Override
            public String bundleId() {
                return bundleId;
            }

            @Override
            public String appVersion() {
                return fullAppVersion;
            }

            @Override
            public String systemVersion() {
                return "" + systemVersion;
            }

            @Override
            public String sdkVersion() {
                return sdkVersion;
            }

            @Override
            public String deviceId() {
                return deviceId;
            }

            @Override
            public String deviceModel() {
                return android.os.Build.BRAND;
            }

            @Override
            public byte networkType() {
                // The int from NetworkUtils is narrowed to a byte each time the kernel asks.
                return (byte) NetworkUtils.getNetworkType(app);
            }

            @Override
            public byte appType() {
                return 5;
            }
        }, new LoginConfigContract() {
            @Override
            public String host() {
                // Read from AppConfig2 on each call, so a changed "ct_server" value applies to the
                // next kernel request.
                return AppConfig2.getInstance().getConfig("ct_server");
            }

            @Override
            public int port() {
                return DEFAULT_PORT;
            }

            @Override
            public boolean usingAutoRouting() {
                // Auto routing is on unless the config value is exactly "noauto"; a missing value
                // (null) leaves it on.
                return !"noauto".equals(AppConfig2.getInstance().getConfig("is_auto_addr_first"));
            }
        }, new AutoRoutingConfigContract() {
            @Override
            public String host() {
                return AppConfig2.getInstance().getConfig("auto_addr_first");
            }

            @Override
            public String benchHost() {
                return AppConfig2.getInstance().getConfig("auto_addr_second");
            }

            @Override
            public String fullHost() {
                return AppConfig2.getInstance().getConfig("auto_addr_fullnet");
            }

            @Override
            public int port() {
                return DEFAULT_PORT;
            }
        }, app.getDir("log", Context.MODE_PRIVATE).getAbsolutePath(),
                app.getDir("data_file", Context.MODE_PRIVATE).getAbsolutePath());

        // The login module may be absent; loginObserverId then stays -1 and destroy skips removal.
        if (ModuleSupport.INSTANCE.getLoginModule() != null) {
            loginObserverId = ModuleSupport.INSTANCE.getLoginModule().addObserver(loginObserver);
        }

        // Runs after the kernel modules are configured, with the same identity values the
        // AppConfigContract was built from.
        ConnectionManager.getInstance().init(app, bundleId, appVersion, sdkVersionCode, sdkVersion, channel);

        // Runs last; on Lollipop and above the guard is built from the application field set at
        // the top of init.
        initNetworkGuard(app.getApplicationContext());
    }

    /**
     * Returns the module's observer id, or -1 if the user core module is absent; the id is what
     * removeUserObserver takes.
     */
    public int addUserObserver(UserCoreModuleObserver observer) {
        if (ModuleSupport.INSTANCE.getUserCoreModule() != null) {
            return ModuleSupport.INSTANCE.getUserCoreModule().addObserver(observer);
        }

        return -1;
    }

    public void removeUserObserver(int observerId) {
        if (ModuleSupport.INSTANCE.getUserCoreModule() != null) {
            ModuleSupport.INSTANCE.getUserCoreModule().removeObserver(observerId);
        }
    }

    /**
     * Tears down in roughly the reverse order of init: it stops foreground tracking and recovery,
     * drops the network guard, detaches observers and listeners, then destroys the
     * ConnectionManager.
     */
    public void destroy() {
        Logger.d(LOG_TAG, "CC 登录模块销毁");
        //remove tracking in AppStateHelper
        AppStateHelper.setTracking(application, false);

        // Recovery is stopped before the guard is released, so a recovery error cannot register a
        // new guard after teardown.
        stopNetworkRecovery();
        releaseNetworkGuard(application);

        // Removal needs both a recorded id and a login module that still exists.
        if (loginObserverId != -1) {
            if (ModuleSupport.INSTANCE.getLoginModule() != null) {
                ModuleSupport.INSTANCE.getLoginModule().removeObserver(loginObserverId);
            }
        }
        ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
        // The network listener is removed by itself first and then all remaining registry
        // listeners are cleared.
        ListenerRegistry4.getInstance().clearListeners();

        ConnectionManager.getInstance().destroy(application);
    }


    /**
     * Entry point that runs the session policy check first: a pass goes to loginAfterCheck, and a
     * reject only acts in company mode.
     */
    public void login(final Context context, final boolean autoRetry, final LoginCallback2 callback) {
        LoginSessionManager.getInstance().checkPolicy(context, autoRetry, new PolicyChecker.PolicyResultListener() {
            @Override
            public void onPass(Context mContext) {
                loginAfterCheck(mContext, autoRetry, callback);
            }

            @Override
            public void onReject(Context mContext) {
                // Outside company mode a rejected policy ends the login here and the caller's
                // callback is not told.
                if (!LoginStateManager.instance.isCompanyMode()) {
                    return;
                }

                clearSession(application, new LoginCallback(){
                    @Override
                    public void onSuccess() {
                        // application is an Application, so this call uses the Application
                        // overload and logs in with the stored account through connect, not the
                        // policy check; autoRetry is on and no callback is given.
                        login(application, true, null);
                    }
                });
            }
        });
    }

    /**
     * Runs the LoginSessionManager login flow; its callbacks lead to a connection, to the caller's
     * callback, or to a decision about reconnecting.
     */
    private void loginAfterCheck(final Context ctx, final boolean autoRetry, final LoginCallback2 callback) {
        LoginSessionManager.getInstance().login(ctx, autoRetry, new LoginCallbacks() {
            @Override
            public void onLoginSuccess(LoginResult loginResult, final LoginCallbacks.Callback callbackItem) {
                // Type 0 carries the fresh LoginResult, unlike loginWithVariable's type 1, which
                // carries an OptionalInfoState.
                IntermediateVariable variable = new IntermediateVariable();
                variable.setType(0);
                variable.setUserInfo(loginResult);
                variable.setContext(ctx);
                LoginStateManager.instance.prepareLogin(loginResult.account, variable, new NetworkGuardListener() {
                    @Override
                    public void onSuccess(@NonNull IntermediateVariable prepared) {
                        // Uses the user info from the prepared variable, which prepareLogin may
                        // have changed, instead of the original loginResult.
                        loginWithUserInfo(prepared.getUserInfo(), callbackItem, ctx, callback);
                    }

                    @Override
                    public void onError(int code, @Nullable String message) {
                        if (callbackItem != null) {
                            callbackItem.onError(code, message);
                        }
                    }

                    // onError and onFail are handled the same way: both pass the code and message
                    // to the flow's callback item, if there is one.
                    @Override
                    public void onFail(int code, @Nullable String message) {
                        if (callbackItem != null) {
                            callbackItem.onError(code, message);
                        }
                    }
                });
            }

            @Override
            public void onBeforeFinish(final LoginCallbacks.Finisher finisher) {
                Logger.d(LOG_TAG, "onBeforePageFinish start");

                // Without a caller callback the page finishes at once; otherwise it finishes only
                // when the caller calls complete() on the LoginResult given to it.
                if (callback == null) {
                    Logger.d(LOG_TAG, "onBeforePageFinish end 1");
                    finisher.finish();
                } else {
                    AsyncTaskRunner.Companion
                            .post(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    callback.onLoginResult(new LoginCallback2.LoginResult() {
                                        @Override
                                        public void complete() {
                                            Logger.d(LOG_TAG, "onBeforePageFinish end 2");
                                            finisher.finish();
                                        }
                                    });
                                    return null;
                                }
                            });
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
                // A user cancel turns off reconnects, so the reconnect chain and recovery chain
                // skip their attempts.
                reconnectEnabled = false;
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onDone();
                }
                // 如果登录失败，允许重连
                reconnectEnabled = true;

                // After a failed login a reconnect is only requested when the session is not
                // already open.
                HJActionSessionStatus status = HJActionSessionManager.getInstance().getStatus();
                if (!HJActionSessionStatus.SESSION_OPENED.equals(status)) {
                    UserManager.this.reconnect();
                }
            }
        });
    }

    /**
     * Connects with the result of the interactive login; on success it also stores the company id,
     * refresh token and nick name that connectLoginServer does not store.
     */
    private void loginWithUserInfo(final LoginResult loginResult, final LoginCallbacks.Callback callbackItem, final Context ctx, final LoginCallback2 callback) {
        // autoLogin is false for a fresh login; the timeout and optional info come from the login
        // result.
        final ConnectParam connectParam = createLoginParam(loginResult.account, loginResult.token, loginResult.loginType, false);
        connectParam.setTimeout(loginResult.timeout);
        connectParam.setOptionalInfo(loginResult.optionalInfo);
        connectParam.setAccelerateEnabled(!LoginStateManager.instance.isCompanyMode());
        connectLoginServer((Application) ctx.getApplicationContext(), connectParam, new LoginResultCallback() {
            @Override
            public void onSuccess(AccountResult accountResult) {
                // These account fields are written after connectLoginServer has stored the session
                // fields and before the callbacks run.
                AccountDataManager.getInstance().setCompanyId(loginResult.companyId);
                // The login's refresh token (the IM login's token) and nick name stay with the account.
                AccountDataManager.getInstance().setRefreshToken(loginResult.token);
                AccountDataManager.getInstance().setNickName(loginResult.nickName);

                if (callbackItem != null) {
                    callbackItem.onSuccess(accountResult.uid, accountResult.sessionId, accountResult.token, accountResult.userName, accountResult.companyKey);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callbackItem != null) {
                    callbackItem.onError(code, message);
                }

                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onBlock(final long blockTime, final String message) {
                if (callbackItem != null) {
                    // A block is reported to both callbacks as an error whose code is blockTime
                    // narrowed to int.
                    callbackItem.onError((int) blockTime, message);
                }

                if (callback != null) {
                    callback.onError((int) blockTime, message);
                }
            }
        });
    }


    /**
     * Same as login(application, false, callback): no auto retry and no switch-account toasts.
     */
    public void loginDefault(final Application application, final LoginCallback2 callback) {
        login(application, false, callback);
    }

    /**
     * Start login, if user still logged in, will use it. You can set autoRetry to let SDK
     * automatic retry until success if there is a network error.
     *
     * @param autoRetry should retry until success until net error
     * @param callback  callback
     */
    public void login(final Application application, final boolean autoRetry, final LoginCallback2 callback) {
        // Delegates with isSwitchAccount false, so failures and blocks show no toast and no block
        // handling.
        login(application, autoRetry, false, callback);
    }

    /**
     * Start login, if user still logged in, will use it. You can set autoRetry to let SDK
     * automatic retry until success if there is a network error.
     *
     * @param autoRetry should retry until success until net error
     * @param callback  callback
     */
    public void login(final Application application, final boolean autoRetry, final boolean isSwitchAccount, final LoginCallback2 callback) {
        // autoRetry becomes the state's enabled flag, which controls reconnect on error, and
        // isSwitchAccount becomes its visible flag, which controls toasts and block handling.
        final OptionalInfoState state = new OptionalInfoState();
        state.setEnabled(autoRetry);
        state.setVisible(isSwitchAccount);
        // Outside company mode the stored company id and optional info go into the state. In
        // company mode createdTime stays at the OptionalInfoState default, and loginWithLastUser
        // does not check it there.
        if (!LoginStateManager.instance.isCompanyMode()) {
            state.setCreatedTime(AccountDataManager.getInstance().getCompanyIdLong());
            state.setOptionalInfo(getOptionalInfo());
        }

        // All these overloads end in connect, which goes through prepareLogin via
        // loginWithVariable.
        connect(application, state, callback);
    }

    /**
     * Logs in with the stored account using the given state. It also schedules the foreground
     * recovery chain and wraps the result so reconnectEnabled, toasts, reconnects and
     * LoginStateManager are updated.
     */
    public void connect(final Application app, final OptionalInfoState visibleState, final LoginCallback2 callback) {
        // Recovery starts 5 seconds later whatever the login result; a later connect call restarts
        // it, because startNetworkRecovery first stops any running chain.
        AsyncTaskRunner.Companion.runDelayed(5000L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                startNetworkRecovery();
                return null;
            }
        });

        // Reconnects are allowed while the login runs only if LoginStateManager reports a valid
        // session.
        reconnectEnabled = LoginStateManager.instance.isSessionValid();

        LoginResultCallback connectCallback = new LoginResultCallback() {
            @Override
            public void onSuccess(AccountResult accountResult) {
                // Success always re-enables reconnects; the caller's onSuccess is posted, while
                // LoginStateManager is told on the current thread.
                reconnectEnabled = true;
                if (callback != null) {
                    AsyncTaskRunner.Companion
                            .post(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            callback.onSuccess();
                            return null;
                        }
                    });
                }

                LoginStateManager.instance.onLoginSuccess();
            }

            @Override
            public void onError(final int code, final String message) {
                // The flag is re-read from session validity after the failure, since the session
                // may have ended during the attempt.
                reconnectEnabled = LoginStateManager.instance.isSessionValid();

                // Toasts appear only for a visible (switch-account) login.
                if (visibleState.isVisible()) {
                    ToastUtils.showShort(app.getApplicationContext(), message);
                }

                if (callback != null) {
                    AsyncTaskRunner.Companion
                            .post(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            callback.onError(code, message);
                            return null;
                        }
                    });
                }

                // Code 18 resets and expires the session instead of reconnecting; other codes
                // reconnect only if autoRetry was set and shouldReconnectOn allows the code.
                if (code == 18) {
                    resetAccountData();
                    LoginStateManager.instance.onSessionExpired(app);
                } else if (visibleState.isEnabled() && shouldReconnectOn(code)) {
                    reconnect();
                }

                // The code is boxed as Integer before it is passed to LoginStateManager.
                LoginStateManager.instance.onLoginError(Integer.valueOf(code), message);
            }

            @Override
            public void onBlock(final long blockTime, final String message) {
                Logger.d(LOG_TAG, "silenceConnect onConnectBlock 1");

                AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger.d(LOG_TAG, "登录 发现被封号 showErrorToast" + visibleState.isVisible());
                        if (visibleState.isVisible()) {
                            handleBlocked(message);
                        }

                        if (callback != null) {
                            callback.onError((int) blockTime, message);
                        }
                        return null;
                    }
                });

                // LoginStateManager gets the block time narrowed to int as the error code, the
                // same value posted to the caller.
                LoginStateManager.instance.onLoginBlocked(Integer.valueOf((int) blockTime), message);
            }
        };

        // Goes through prepareLogin before the stored-account login.
        loginWithVariable(visibleState, app, connectCallback);
    }

    /**
     * Disconnects and then drops the account data; reconnects are turned off first so the
     * disconnect does not start a reconnect.
     */
    public void clearSession(Context context, final LoginCallback callback) {
        reconnectEnabled = false;
        ConnectionManager.getInstance().disconnect((Application) context.getApplicationContext(), new ConnectCallback() {
            @Override
            public void onDisconnected() {
                resetAccountData();
                // Both disconnect outcomes count as success, and callback is called without a null
                // check, so it must not be null.
                callback.onSuccess();
            }

            @Override
            public void onDisconnected(int code, String message) {
                resetAccountData();
                callback.onSuccess();
            }
        });
    }

    /**
     * Switches account by disconnecting and logging in with the stored account using the given
     * state. Reconnects stay off from the start until a success turns them back on; an error
     * leaves them off.
     */
    public void switchLogin(final Application application,
                            final OptionalInfoState state,
                            final LoginCallback2 callback) {
        reconnectEnabled = false;
        // Company observers are told before the disconnect and the new login change the stored
        // company.
        ProxyFactory.getInstance().getEventBus().getCompanyObservable().notifyObservers(); // before the school changes

        final LoginResultCallback connectCallback = new LoginResultCallback() {
            @Override
            public void onSuccess(AccountResult accountResult) {
                reconnectEnabled = true;

                if (callback != null) {
                    AsyncTaskRunner.Companion
                            .post(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            callback.onSuccess();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String message) {
                Logger.d(LOG_TAG, "switchLogin onConnectFailed");
                if (callback != null) {
                    AsyncTaskRunner.Companion
                            .post(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            callback.onError(code, message);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onBlock(final long blockTime, final String message) {
                Logger.d(LOG_TAG, "switchLogin onConnectBlock");

                AsyncTaskRunner.Companion
                        .post(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger.d(LOG_TAG, "登录 发现被封号 showErrorToast" + state.isVisible());
                        if (state.isVisible()) {
                            handleBlocked(message);
                        }

                        if (callback != null) {
                            callback.onError((int) blockTime, message);
                        }
                        return null;
                    }
                });
            }
        };

        // Both disconnect outcomes lead to the new login, which skips prepareLogin and calls
        // loginWithLastUser directly.
        ConnectionManager.getInstance().disconnect(application, new ConnectCallback() {
            @Override
            public void onDisconnected() {
                loginWithLastUser(state, application, connectCallback);
            }

            @Override
            public void onDisconnected(int code, String message) {
                loginWithLastUser(state, application, connectCallback);
            }
        });
    }

    /**
     * Hands the release to ConnectionManager; no account data or flags here change.
     */
    public void releaseSession(Application application) {
        ConnectionManager.getInstance().release(application);
    }


    /**
     * Logged in when the stored uid equals the stored account id narrowed to int.
     */
    public boolean isLoggedIn() {
        return AccountDataManager.getInstance().getUid() == (int) AccountDataManager.getInstance().getAccountIdLong();
    }


    /**
     * Parses the stored optional info JSON on each call and returns "" when parsing gives null.
     */
    public String getCompanyName() {
        OptionalInfo currentOptionalInfo = JsonUtils2.fromJsonClass(AccountDataManager.getInstance().getOptionalInfoJson(), OptionalInfo.class);
        return currentOptionalInfo != null ? currentOptionalInfo.getCompanyName() : "";
    }

    /**
     * May return null when the stored JSON is missing or cannot be parsed; login passes the value
     * into OptionalInfoState as is.
     */
    public OptionalInfo getOptionalInfo() {
        OptionalInfo currentOptionalInfo = JsonUtils2.fromJsonClass(AccountDataManager.getInstance().getOptionalInfoJson(), OptionalInfo.class);
        return currentOptionalInfo;
    }

    /**
     * Same parsing as getCompanyName, returning the nickname or "".
     */
    public String getNickname() {
        OptionalInfo currentOptionalInfo = JsonUtils2.fromJsonClass(AccountDataManager.getInstance().getOptionalInfoJson(), OptionalInfo.class);
        return currentOptionalInfo != null ? currentOptionalInfo.getNickname() : "";
    }

    /**
     * A token counts only when the stored login type is neither the unknown type nor the anonymous
     * type.
     */
    public boolean hasLoginToken() {
        int tokenType = loginCache.getLoginType();
        if (tokenType != NativeEnumType.LoginTokenFromType.UUNKOWN_TOKEN_TYPE.value()
                && tokenType != NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value()) {
            return true;
        }

        return false;
    }

    /**
     * Uses the server uid for token logins and the local uid otherwise; connectLoginServer stores
     * the uid in one of the two depending on whether userName is empty.
     */
    public int getCurrentUid() {
        boolean hasToken = getInstance().hasLoginToken();
        int uid = AccountDataManager.getInstance().getLocalUid();
        if (hasToken) {
            uid = AccountDataManager.getInstance().getUid();
        }
        return uid;
    }

    /**
     * noticeTime is in seconds and is multiplied by 1000 before formatting, so 60 becomes 60000
     * ms; 0 selects the permanent message.
     */
    public String getKickOutMessage(Application application, long noticeTime, final String message) {
        if (noticeTime == 0) {
            //永久封号
            return application.getString(R.string.account_kick_out_perpetual_message, message);
        } else {
            String kickTimeStamp = DateTimeUtils.formatMillisMinuteFromShanghai(noticeTime * 1000);
            return application.getString(R.string.account_kick_out_momentary_message, message, kickTimeStamp);
        }
    }

    /**
     * 使用上次用户登录.
     */
    private void loginWithLastUser(final OptionalInfoState state, final Application app, final LoginResultCallback baseCallback) {
        // Reads the stored account, token, login type and anonymous switch before choosing between
        // a token login, a guest login and an early error.
        final String account = loginCache.getAccountName();
        final String token = loginCache.getAccountToken();
        final int loginType = loginCache.getLoginType();
        final boolean isAnonymousEnabled = loginCache.isAnonymousEnabled();

        // Wraps baseCallback so that codes 7 and 13 clear the account and expire the session
        // before the error is passed on.
        LoginResultCallback callback = new LoginResultCallback() {
            @Override
            public void onSuccess(AccountResult accountResult) {
                if (baseCallback != null) {
                    baseCallback.onSuccess(accountResult);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (code == 7
                        || code == 13) {
                    Logger.d(LOG_TAG, "token过期");
                    resetAccountData();
                    LoginStateManager.instance.onSessionExpired(app);
                }

                if (baseCallback != null) {
                    baseCallback.onError(code, message);
                }
            }

            @Override
            public void onBlock(long blockTime, String message) {
                Logger.d(LOG_TAG, "登录被封号");
                if (baseCallback != null) {
                    baseCallback.onBlock(blockTime, message);
                }
            }
        };

        // With an account and a token it logs in with the token; without them it fails outside
        // company mode, and in company mode it fails or tries a guest login depending on the
        // anonymous switch.
        if (!TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(token)) {
            // Outside company mode the state's createdTime must be above zero, e.g. a stored
            // company id of 0 ends in the "error uniqueId" branch.
            if (LoginStateManager.instance.isCompanyMode() || state.getCreatedTime() > 0) {
                Logger.d(LOG_TAG, "使用上次用户登录");

                // A stored anonymous login is refused with code 25 when anonymous login is off;
                // shouldReconnectOn excludes 25, so that failure does not start a reconnect.
                if (!isAnonymousEnabled && loginType == NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value()) {
                    Logger.w(LOG_TAG, "上次登录用户为匿名，直接返回登录失败");
                    baseCallback.onError(25, app.getString(R.string.account_error_not_register));
                    return;
                }

                ConnectParam connectParam = createLoginParam(account, token, loginType, true);
                // The state's createdTime is used as the connection timeout here, and autoLogin is
                // true for a stored-account login.
                connectParam.setTimeout(state.getCreatedTime());
                connectParam.setOptionalInfo(state.getOptionalInfo());
                connectParam.setAccelerateEnabled(!LoginStateManager.instance.isCompanyMode());
                connectLoginServer(app, connectParam, callback);
            } else {
                // The early-failure branches call baseCallback without a null check, so callers
                // must pass a non-null callback.
                Logger.w(LOG_TAG, "error uniqueId: " + state.getCreatedTime());

                baseCallback.onError(-1, "error uniqueId");
            }
        } else {
            // Without stored credentials, outside company mode ends with -1, which
            // shouldReconnectOn does not exclude.
            if (!LoginStateManager.instance.isCompanyMode()) {
                String errorMsg = "error [visitor user]";
                Logger.w(LOG_TAG, "visitor user login");

                baseCallback.onError(-1, errorMsg);
            } else if (!isAnonymousEnabled) {
                // Clearing the account keeps a later call from finding the stale anonymous
                // credentials.
                Logger.w(LOG_TAG, "未开启匿名登录");
                AccountDataManager.getInstance().clearAccount();
                baseCallback.onError(25, app.getString(R.string.account_error_not_register));
            } else {
                Logger.d(LOG_TAG, "匿名登录");

                // Any old account and guest data are cleared before a fresh guest login.
                AccountDataManager.getInstance().clearAccount();
                LoginSessionManager.getInstance().clearGuest(app.getApplicationContext());
                LoginSessionManager.getInstance().guestLogin(app, new GuestLoginCallback() {
                    @Override
                    public void onLogin(String account, String token, int tokenType) {
                        ConnectParam connectParam = createLoginParam(account, token, tokenType, true);
                        connectLoginServer(app, connectParam, callback);
                    }

                    @Override
                    public void onError(String message) {
                        // If the guest login fails, it still connects using the anonymous
                        // parameters, and the result goes to the same wrapped callback.
                        ConnectParam connectParam = createAnonymousParam();
                        connectLoginServer(app, connectParam, callback);
                    }
                });
            }
        }
    }

    /**
     * Runs prepareLogin with a type-1 variable holding the state, then logs in with the stored
     * account. onSuccess uses the prepared state, onError falls back to the original state, and
     * onFail ends with an error.
     */
    private void loginWithVariable(final OptionalInfoState state, final Application app, final LoginResultCallback baseCallback) {
        IntermediateVariable intermediateVariable = new IntermediateVariable();
        intermediateVariable.setType(1);
        intermediateVariable.setLoginParam(state);
        intermediateVariable.setContext(app);

        LoginStateManager.instance.prepareLogin(loginCache.getAccountName(), intermediateVariable, new NetworkGuardListener() {
            @Override
            public void onSuccess(@NonNull IntermediateVariable prepared) {
                loginWithLastUser(prepared.getLoginParam(), app, baseCallback);
            }

            // A prepare error still goes on to the login, using the state as the caller built it.
            @Override
            public void onError(int code, @Nullable String message) {
                loginWithLastUser(state, app, baseCallback);
            }

            // Only onFail stops before any connection; the code goes to baseCallback as an error.
            @Override
            public void onFail(int code, String message) {
                if (baseCallback != null) {
                    baseCallback.onError(code, message);
                }
            }
        });
    }

    /**
     * Reconnect version of loginWithLastUser: the company id and optional info come from the
     * stored data, not from a state, and every ConnectParam is marked auto.
     */
    private void loginWithLastAccount(final Application app, final LoginResultCallback baseCallback) {
        final String account = loginCache.getAccountName();
        final String token = loginCache.getAccountToken();
        final int loginType = loginCache.getLoginType();
        final boolean isAnonymousEnabled = loginCache.isAnonymousEnabled();

        LoginResultCallback callback = new LoginResultCallback() {
            @Override
            public void onSuccess(AccountResult accountResult) {
                if (baseCallback != null) {
                    baseCallback.onSuccess(accountResult);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (code == 7
                        || code == 13) {
                    Logger.d(LOG_TAG, "token过期");
                    resetAccountData();
                    LoginStateManager.instance.onSessionExpired(app);
                }

                if (baseCallback != null) {
                    baseCallback.onError(code, message);
                }
            }

            @Override
            public void onBlock(long blockTime, String message) {
                Logger.d(LOG_TAG, "登录被封号");
                if (baseCallback != null) {
                    baseCallback.onBlock(blockTime, message);
                }
            }
        };

        // Read once at the start of the attempt, so a company id stored later does not affect this
        // attempt.
        long companyId = AccountDataManager.getInstance().getCompanyIdLong();
        OptionalInfo optionalInfo = UserManager.this.getOptionalInfo();

        if (!TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(token)) {
            // The same company-id rule as loginWithLastUser, using the stored id, e.g. 0 gives
            // "error companyId" and code -1.
            if (LoginStateManager.instance.isCompanyMode() || companyId > 0) {
                Logger.d(LOG_TAG, "使用上次用户登录");

                if (!isAnonymousEnabled && loginType == NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value()) {
                    Logger.w(LOG_TAG, "上次登录用户为匿名，直接返回登录失败");
                    baseCallback.onError(25, app.getString(R.string.account_error_not_register));
                    return;
                }

                ConnectParam connectParam = createLoginParam(account, token, loginType, true);
                // setAuto(true) marks the connection as automatic; the interactive and connect
                // paths do not set it.
                connectParam.setAuto(true);
                connectParam.setTimeout(companyId);
                connectParam.setOptionalInfo(optionalInfo);
                connectParam.setAccelerateEnabled(!LoginStateManager.instance.isCompanyMode());
                connectLoginServer(app, connectParam, callback);
            } else {
                Logger.w(LOG_TAG, "error companyId: " + companyId);

                baseCallback.onError(-1, "error companyId");
            }
        } else {
            if (!LoginStateManager.instance.isCompanyMode()) {
                String errorMsg = "error [visitor user]";
                Logger.w(LOG_TAG, "visitor user login");

                baseCallback.onError(-1, errorMsg);
            } else if (!isAnonymousEnabled) {
                Logger.w(LOG_TAG, "未开启匿名登录");
                AccountDataManager.getInstance().clearAccount();
                baseCallback.onError(25, app.getString(R.string.account_error_not_register));
            } else {
                Logger.d(LOG_TAG, "匿名登录");

                AccountDataManager.getInstance().clearAccount();
                LoginSessionManager.getInstance().clearGuest(app.getApplicationContext());
                LoginSessionManager.getInstance().guestLogin(app, new GuestLoginCallback() {
                    @Override
                    public void onLogin(String account, String token, int tokenType) {
                        ConnectParam connectParam = createLoginParam(account, token, tokenType, true);
                        connectParam.setAuto(true);
                        connectLoginServer(app, connectParam, callback);
                    }

                    @Override
                    public void onError(String message) {
                        ConnectParam connectParam = createAnonymousParam();
                        connectParam.setAuto(true);
                        connectLoginServer(app, connectParam, callback);
                    }
                });
            }
        }
    }

    /**
     * Shared last step of every login: it reports connecting, asks ConnectionManager to connect,
     * and on success stores the session fields before the caller's callback and the account-change
     * notice.
     */
    private void connectLoginServer(final Application app, ConnectParam connectParam, final LoginResultCallback callback) {
        Logger.d(LOG_TAG, "connectChanged 尝试建立连接，连接中");
        AsyncTaskRunner.Companion.post(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Posted through AsyncTaskRunner, so listeners may see "connecting" after the
                // connect call below has already started.
                ListenerRegistry4.getInstance().notifyConnecting();
                return null;
            }
        });

        // The inner callback stores data only on success; errors and blocks are passed straight
        // through.
        ConnectionManager.getInstance().connect(app, connectParam, new LoginResultCallback() {

            @Override
            public void onSuccess(AccountResult accountResult) {
                AccountDataManager sessionCache = AccountDataManager.getInstance();
                sessionCache.setSessionId(accountResult.sessionId);
                sessionCache.setToken(accountResult.token);
                sessionCache.setUserName(accountResult.userName);
                sessionCache.setCompanyKey(accountResult.companyKey);
                sessionCache.setAccountType(accountResult.accountType);
                // An empty userName stores the uid as the local uid, and any other value stores it
                // as the server uid, which is the one isLoggedIn and getCurrentUid read.
                if (TextUtils.isEmpty(accountResult.userName)) {
                    sessionCache.setLocalUid(accountResult.uid);
                } else {
                    sessionCache.setUid(accountResult.uid);
                }

                // Outside company mode the flag and company details are stored too; if the company
                // info is missing or fails to serialise, only an error is logged.
                if (!LoginStateManager.instance.isCompanyMode()) {
                    sessionCache.setFlag(accountResult.flag);

                    // 企业号相关信息更新
                    if (accountResult.companyInfo != null) {
                        sessionCache.setNicknameUserId(accountResult.companyInfo.getUserId());
                        sessionCache.setDomain(accountResult.companyInfo.getDomain());
                        sessionCache.setShowOuterChain(accountResult.companyInfo.getShowOuterChain());

                        String companyInfoJsonString = JsonUtils2.toJson(accountResult.companyInfo);
                        if (!TextUtils.isEmpty(companyInfoJsonString)) {
                            sessionCache.setCompanyInfoJson(companyInfoJsonString);
                        } else {
                            Logger.e(LOG_TAG, "JSONUtils.toJsonString error!!!");
                        }
                    } else {
                        Logger.e(LOG_TAG, "curCompanyInfo is null!!!");
                    }
                }

                // The caller hears of success before accountManager is asked to announce the
                // change, so its callbacks run before listeners see notifyAccountChanged.
                callback.onSuccess(accountResult);

                // ListenerRegistry4 announces the change only after accountManager calls back
                // onChanged, and it is posted through AsyncTaskRunner.
                accountManager.notifyAccountChanged(app, new AccountCallbacks.AccountChangeListener() {
                    @Override
                    public void onChanged() {
                        Logger.d(LOG_TAG, "notifyAccountChanged 2 before");

                        AsyncTaskRunner.Companion
                                .post(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Logger.d(LOG_TAG, "notifyAccountChanged 2");
                                ListenerRegistry4.getInstance().notifyAccountChanged();
                                return null;
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // Errors are passed on unchanged; error-code handling is left to the wrapping
                // callbacks.
                callback.onError(code, message);
            }

            @Override
            public void onBlock(long blockTime, String message) {
                callback.onBlock(blockTime, message);
            }
        });
    }


    /**
     * Requests a reconnect within the attempt budget. The config switch is checked first; calls
     * beyond the budget schedule a single delayed reset that starts a new round.
     */
    public void reconnect() {
        if (!reconnectConfig.isEnabled()) {
            Logger.d(LOG_TAG, "不需要重连");
            return;
        }

        // getAndIncrement counts every call, even one the throttle later drops; e.g. calls 1 to 3
        // see 0, 1 and 2 and schedule, call 4 sees 3 and takes the delayed branch with the count
        // at 4.
        if (reconnectCount.getAndIncrement() < MAX_RECONNECT_COUNT) {
            scheduleReconnect();
            Logger.i(LOG_TAG, "reconnect: reconnectCount = " + reconnectCount.get() + "; reconnected = " + reconnected.get());
        } else {
            // 重试次数用尽后只安排一次延时重置
            if (reconnected.compareAndSet(false, true)) {
                // Only the first call after the budget is spent wins the compareAndSet, so one
                // 60-second reset is queued however many calls arrive.
                AsyncTaskRunner.Companion
                        .runDelayed(RECONNECT_DELAY_MS, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Clears the count and flag before calling reconnect, so that call starts
                        // a new round with count 0.
                        reconnectCount.set(0);
                        reconnected.compareAndSet(true, false);

                        Logger.i(LOG_TAG, "after delay 60s: reconnectCount = " + reconnectCount.get() + "; reconnected = " + reconnected.get());

                        UserManager.this.reconnect();
                        return null;
                    }
                });
            } else {
                // Calls that arrive while a reset is pending only log.
                Logger.i(LOG_TAG, "reconnectCount = " + reconnectCount.get() + "; reconnected = " + reconnected.get());
            }
        }
    }

    /**
     * Makes sure the chain exists, then emits a request unless the session is already open.
     */
    private void scheduleReconnect() {
        startReconnectChain();

        // Status is read after the chain is built; an open session ends here without emitting.
        HJActionSessionStatus status = HJActionSessionManager.getInstance().getStatus();
        if (HJActionSessionStatus.SESSION_OPENED.equals(status)) {
            Logger.d(LOG_TAG, "已经建立连接，不再重连");
        } else {
            reconnectEmitter.onNext(true);
        }
    }

    private void startReconnectChain() {
        if (reconnectEmitter == null) {
            // Observable.create runs its subscribe callback during the subscribe call at the end,
            // with no subscribeOn, so reconnectEmitter is set before scheduleReconnect emits.
            // throttleFirst passes only the first request per configured interval, e.g. at 3000
            // ms, three requests within 3 s give one login.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    reconnectEmitter = emitter;
                }
            })
                    .throttleFirst(reconnectConfig.getIntervalMillis(), TimeUnit.MILLISECONDS)
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean item) throws Exception {
                            if (!reconnectEnabled) {
                                Logger.d(LOG_TAG, "reconnectEnable == false : 已禁止重连");
                            }
                            // Checked when a request passes the throttle, so a request made before
                            // a kick-out or cancel is dropped if reconnects are off by then.
                            return reconnectEnabled;
                        }
                    })
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean item) throws Exception {
                            // A second session check at emission time: only unopened or no-session
                            // states go on to a login.
                            return HJActionSessionStatus.SESSION_UNOPEND.equals(HJActionSessionManager.getInstance().getStatus())
                                    || HJActionSessionStatus.SESSION_NONE.equals(HJActionSessionManager.getInstance().getStatus());
                        }
                    })
                    .observeOn(MainThreadScheduler.getInstance())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Logger.d(LOG_TAG, "开始重连");
                            // The login runs on MainThreadScheduler and uses the stored account,
                            // with auto connection parameters.
                            loginWithLastAccount(application, new LoginResultCallback() {
                                @Override
                                public void onSuccess(AccountResult accountResult) {
                                    // Nulling the emitter makes the next reconnect build a new
                                    // chain with a fresh throttle window.
                                    reconnectEmitter = null;

                                    Logger.d(LOG_TAG, "重连成功");
                                }

                                @Override
                                public void onError(int code, String message) {
                                    Logger.d(LOG_TAG, "重连失败后，再次尝试连接");
                                    // A failed reconnect requests another through reconnect, which
                                    // still counts against the budget, unless shouldReconnectOn
                                    // excludes the code.
                                    if (shouldReconnectOn(code)) {
                                        reconnect();
                                    }
                                }

                                @Override
                                public void onBlock(final long blockTime, final String message) {
                                    Logger.d(LOG_TAG, "silenceConnect onConnectBlock 2");
                                    AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            Logger.d(LOG_TAG, "静默登录 发现被封号");
                                            // A block found during silent reconnect goes through
                                            // handleBlocked with the raw message, not the timed
                                            // text from getKickOutMessage.
                                            handleBlocked(message);
                                            return null;
                                        }
                                    });
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 重置CC账户数据
     */
    private void resetAccountData() {
        // Clears stored account and guest data, then has accountManager reset its side. Listeners
        // hear of the change only after accountManager calls onReset.
        Logger.d(LOG_TAG, "重置CC账户数据");

        AccountDataManager.getInstance().clearAccount();
        LoginSessionManager.getInstance().clearGuest(application.getApplicationContext());
        accountManager.resetAccount(application, new AccountCallbacks.AccountResetListener() {
            @Override
            public void onReset() {
                Logger.d(LOG_TAG, "notifyAccountChanged 1 before");
                AsyncTaskRunner.Companion.post(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger.d(LOG_TAG, "notifyAccountChanged 1");
                        ListenerRegistry4.getInstance().notifyAccountChanged();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Creates the network guard for the platform level if none exists and registers it. If
     * registration throws on Lollipop and above, it drops that guard and registers a legacy one
     * instead.
     */
    private void initNetworkGuard(Context ctx) {
        if (networkGuard == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                networkGuard = new NetworkGuardLollipop(application);
            } else {
                networkGuard = new NetworkGuardLegacy();
            }
        }

        try {
            // An existing guard is registered again rather than replaced, which happens when the
            // recovery chain calls this after init.
            networkGuard.register(ctx);
        } catch (final Exception e) {
            e.printStackTrace();

            // Below Lollipop a failed registration is only printed, and the legacy guard stays in
            // the field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.e(LOG_TAG, "Because too many NetworkRequests filed on 7.0+, use NetworkGuarderImpl instance.");
                releaseNetworkGuard(ctx);

                networkGuard = new NetworkGuardLegacy();
                networkGuard.register(ctx);
            }
        }
    }

    /**
     * Unregisters the guard if there is one and always clears the field, so the next
     * initNetworkGuard builds a new guard.
     */
    private void releaseNetworkGuard(Context ctx) {
        try {
            if (networkGuard != null) {
                networkGuard.unregister(ctx);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when unregister throws, so a failed unregister cannot leave an old guard
            // in place.
            networkGuard = null;
        }
    }

    /**
     * Subscribes a one-shot chain to foreground events that logs in again if the session is still
     * not open. The same path runs when no foreground event arrives within the timeout.
     */
    private void startNetworkRecovery() {
        // Disposes any earlier chain and removes the listener first, so repeated connect calls do
        // not stack subscriptions.
        stopNetworkRecovery();
        reconnectDisposable = new CompositeDisposable();
        // timeout errors if 5 seconds pass without a foreground event, counted from subscription
        // or from the previous event; each event is passed on 2 seconds later. An error ends the
        // chain, so recovery runs at most once per start.
        reconnectDisposable.add(
                foregroundSubject.timeout(5, TimeUnit.SECONDS)
                        .delay(2, TimeUnit.SECONDS)
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean item) throws Exception {
                                if (!reconnectEnabled) {
                                    Logger.d(LOG_TAG, "reconnectEnable == false : 已禁止重连");
                                }
                                // With reconnects off, foreground events are dropped here; the
                                // timeout can still end the chain through the error consumer.
                                return reconnectEnabled;
                            }
                        })
                        .observeOn(MainThreadScheduler.getInstance())
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                // The check runs again for each retry, so the session can open
                                // during the retry delays and let the inner source complete.
                                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                        HJActionSessionStatus status = HJActionSessionManager.getInstance().getStatus();
                                        Logger.d(LOG_TAG, "恢复网络连接机制，判断sessionStatus = " + status);
                                        // An unopened or missing session raises an RxException so
                                        // retryWhen can try again; if the retries run out the
                                        // error reaches the error consumer below.
                                        if (HJActionSessionStatus.SESSION_UNOPEND.equals(status)
                                                || HJActionSessionStatus.SESSION_NONE.equals(status)) {
                                            if (!emitter.isDisposed()) {
                                                //抛出异常, 重试
                                                emitter.onError(new RxException(-10001, "恢复网络中"));
                                            }
                                        } else {
                                            // An open session completes the inner source with no
                                            // item, so the empty item consumer has nothing to do
                                            // and no login happens.
                                            emitter.onComplete();
                                        }
                                    }
                                })
                                        //如果上一步抛出异常, 重试
                                        .retryWhen(new RetryDelay(2, 1, TimeUnit.SECONDS));
                            }
                        })
                        .subscribe(new Consumer<Boolean>() {
                                       @Override
                                       public void accept(Boolean aBoolean) throws Exception {
                                       }
                                   },
                        // 恢复网络引起的异常
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Logger.d(LOG_TAG, "恢复网络连接机制, 开始恢复网络连接");
                                        //网络判断主流程初始化
                                        initNetworkGuard(application.getApplicationContext());
                                        // Resolves to the Application overload with autoRetry on
                                        // and no callback, so it goes through connect, which
                                        // starts a new recovery round 5 seconds later.
                                        login(application, true, null);
                                    }
                                },
                        // work 完成
                                new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Runs only when the whole chain completes, which needs
                                        // foregroundSubject itself to complete.
                                        Logger.d(LOG_TAG, "恢复网络连接机制, work 完成");
                                    }
                                }));

        // The listener is added after the subscription, so the first foreground event already has
        // a subscriber.
        ForegroundChecker.getInstance(application).addForegroundListener(appForegroundListener);
    }

    /**
     * Calls removeForegroundListener and dispose whether or not a chain exists, and clears the
     * field so startNetworkRecovery makes a new container.
     */
    private void stopNetworkRecovery() {
        ForegroundChecker.getInstance(application).removeForegroundListener(appForegroundListener);
        if (reconnectDisposable != null && !reconnectDisposable.isDisposed()) {
            reconnectDisposable.dispose();
        }
        reconnectDisposable = null;
    }

    /**
     * Puts the account into the access-token slot, the token into the refresh-token slot and
     * autoLogin into the remember flag, after the shared server fields are filled.
     */
    private ConnectParam createLoginParam(final String account,
                                     final String token,
                                     final int tokenType,
                                     boolean autoLogin) {
        AccessTokenParam localParam = new AccessTokenParam();
        fillServerParams(localParam);
        localParam.setAccessToken(account);
        localParam.setRefreshToken(token);
        localParam.setTokenType(tokenType);
        localParam.setRemember(autoLogin);
        return localParam;
    }

    private ConnectParam createAnonymousParam() {
        AnonymousConnectParam connectParam = new AnonymousConnectParam();
        // Auto routing is set off before fillServerParams attaches the AutoRouterParam, whose own
        // enabled flag follows the config.
        connectParam.setAutoRouting(false);

        fillServerParams(connectParam);
        return connectParam;
    }

    /**
     * Reads host and accelerate domain from AppConfig2 each time, so each connection attempt uses
     * the current config.
     */
    private void fillServerParams(ConnectParam param) {
        final String host = AppConfig2.getInstance().getConfig("ct_server");
        final String accelerateDomain = AppConfig2.getInstance().getConfig("login_accelerate_domain");

        param.setAutoRouterParam(buildAutoRoutingConfig());
        param.setServerHost(host);
        param.setPort(DEFAULT_PORT);
        param.setLoginAccelerateDomain(accelerateDomain);
    }

    /**
     * The same config keys and "noauto" rule as the routing contracts passed to the kernel in
     * init.
     */
    private AutoRouterParam buildAutoRoutingConfig() {
        boolean isAutoRoutingEnabled = !"noauto".equals(AppConfig2.getInstance().getConfig("is_auto_addr_first"));
        AutoRouterParam param = new AutoRouterParam();

        param.setEnabled(isAutoRoutingEnabled);
        param.setHost(AppConfig2.getInstance().getConfig("auto_addr_first"));
        param.setBenchHost(AppConfig2.getInstance().getConfig("auto_addr_second"));
        param.setFullHost(AppConfig2.getInstance().getConfig("auto_addr_fullnet"));
        param.setPort(DEFAULT_PORT);

        return param;
    }

    /**
     * With a login token, accountManager decides first and data is reset only after its onBlocked;
     * without a token the reset and block notice happen at once.
     */
    private void handleBlocked(final String message) {
        if (hasLoginToken()) {
            accountManager.handleBlocked(application, message, new AccountCallbacks.BlockedCallback() {
                @Override
                public void onBlocked() {
                    resetAccountData();

                    ListenerRegistry4.getInstance().notifyBlocked(message);
                }
            });
        } else {
            resetAccountData();

            ListenerRegistry4.getInstance().notifyBlocked(message);
        }
    }

    /**
     * Returns false for codes 3, 4, 9, 11, 14, 15 and 25 and true for any other code, including 18
     * and the local -1.
     */
    private boolean shouldReconnectOn(int code) {
        return code != 14
                && code != 3
                && code != 15
                && code != 4
                && code != 9
                && code != 11
                && code != 25;
    }

    /**
     * Returns fixed values; nothing in this class reads them.
     */
    public int getSdkType() {
        return 2;
    }

    public String getSdkVersion() {
        return "1.6.6";
    }
}
