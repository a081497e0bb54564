/*
 * Process-wide singleton that holds a registry of ModuleService instances and drives engine
 * startup and teardown. Modules are registered by class. setupEngine then stores the config, wires
 * account, preference and API components, and migrates legacy account data once. Next it calls
 * each module's releaseModule synchronously and merges every module's isModuleReady observable on
 * a background scheduler. It reports through InitCallback on the main thread. destroyEngine clears
 * modules, session and observer, and resets the initialised flag so setup can run again.
 */
package app.proto;

import android.app.Application;
import android.content.Context;

import com.ralnotor.module.UserCoreModuleObserver;
import com.quavivik.icek.NativeEnumType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.Observable;
import android.support.annotation.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CoreEngineManager {

	private final String tag = CoreEngineManager.class.getSimpleName();

	private EngineConfig2 mConfig;

	private boolean mInitialized = false;

	/**
	 * volatile is required for the double-checked locking in getInstance, so other threads never
	 * see a partly constructed instance.
	 */
	private static volatile CoreEngineManager mInstance;

	/**
	 * Zero-length array used only as the monitor for singleton creation.
	 */
	private static byte[] sInstanceLock = new byte[0];

	/**
	 * Keyed by each module's runtime class. LinkedHashMap keeps registration order, which fixes
	 * the order of sync init, readiness merging and clearModule calls.
	 */
	private LinkedHashMap<Class<? extends ModuleService>, ModuleService> mModules;

	private String sdkVersionName;
	/**
	 * -1 means no user observer is registered; destroyEngine checks this before removing one.
	 */
	private int mObserverId = -1;

	private CoreEngineManager() {
		mModules = new LinkedHashMap<>();
	}

	public static CoreEngineManager getInstance() {
		// Copying to a local means the volatile field is read only once on the already-created
		// path.
		CoreEngineManager instance = mInstance;

		if (instance == null) {
			synchronized (sInstanceLock) {
				instance = mInstance;
				if (instance == null) {
					instance = mInstance = new CoreEngineManager();
				}
			}
		}

		return instance;
	}

	public void registerModule(ModuleService module) {
		// Duplicates are detected by runtime class, so a second instance of the same class is
		// ignored and the first one stays registered.
		if (mModules.containsKey(module.getClass())) {
			Logger.w(tag, module.getClass().getSimpleName()
					+ " has been register.");
		} else {
			mModules.put(module.getClass(), module);
			Logger.d(tag, module.getClass().getSimpleName() + " register.");
		}
	}

	public void unregisterModule(Class<? extends ModuleService> clazz) {

		// Removal only proceeds after setupEngine has set mInitialized; before that the call just
		// logs and returns.
		if (!mInitialized) {
			Logger.e(tag, "You should unregister module, before setupEngine.");
			return;
		}

		if (mModules.containsKey(clazz)) {
			ModuleService service = mModules.remove(clazz);
			service.clearModule();
			Logger.d(tag, clazz.getSimpleName() + " unregister.");
		} else {
			Logger.w(tag, clazz.getSimpleName() + " does not register.");
		}
	}

	public interface InitCallback {
		void onStart();
		void onFinish();
	}

	public void setupEngine(Context context, EngineConfig2 conf,
			AccountDataManager mediaSource, String sdkVersionName, ReconnectConfig timed, InitCallback initCallback) {
		// A repeated setup does no work, but the callback still gets onStart followed by onFinish,
		// so callers always see the pair.
		if (mInitialized) {
			initCallback.onStart();
			initCallback.onFinish();
			return;
		}

		// Set before any setup step, so a later call during or after setup takes the early-return
		// path.
		mInitialized = true;

		initCallback.onStart();

		// Must come before getAppName and EngineDeviceInfoProvider below, which read the config
		// through getters; reordering would hit a null config.
		mConfig = conf;

		this.sdkVersionName = sdkVersionName;

		long startTime = System.currentTimeMillis();

		BiEventBuilder.getInstance().begin(context, "core_task")
				.addParam("module", "core_engine")
				.addParam("step", "init")
				.commit();

		String ccApi = getAppName();

		AppConfig5.getInstance().init(
				(Application) context.getApplicationContext(), "1.0",
				ccApi);

		Logger.d("CCModuleBridge",
				String.format("RunTimeManager.instance().init() use time:[%d]",
						(System.currentTimeMillis() - startTime)));
		Application context1 =
				(Application) context.getApplicationContext();
		ForegroundChecker.getOrInit(context1);

		// Company or school product types get AccountInterceptors; every other product type gets
		// DefaultApiConfig.
		if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE
				.getProductType()) || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
			ApiConfigHolder.setConfig(new AccountInterceptors());
		} else {
			ApiConfigHolder.setConfig(new DefaultApiConfig());
		}

		Application application =
				(Application) context.getApplicationContext();
		ActivityDisposablesKt.resetCallbacks(application, true);

		// The preference singletons get their context before migrateAccountData, which reads
		// UserPreferences and AppPreferences.
		AppPreferences.getInstance().setContext(context);
		UserPreferences.getInstance().setContext(context);
		PreferenceStore.getInstance().setContext(context);
		ChatSettings.getInstance().setContext(context);

		EngineDeviceInfoProvider registry = new EngineDeviceInfoProvider(conf, ccApi,
				getSdkVersionName());
		AppAccountCallbacks executor = new AppAccountCallbacks();

		UserManager loginManager = UserManager.getInstance();
		loginManager.inject(registry, mediaSource, executor,
				timed);

		loginManager.init((Application) context.getApplicationContext());

		// The returned id is kept so destroyEngine can unregister this observer.
		mObserverId = loginManager.addUserObserver(new UserCoreModuleObserver() {


			@Override
			public void onReceiveSwitchPageNotify(byte res) {
				int uid = UserManager.getInstance().getCurrentUid();
				Logger.d(tag, "userCoreModule -> onReceiveSwitchPageNotify = "+res);
				// The page type is stored per user, keyed by the uid current at the time of the
				// notification.
				SettingsStore.getInstance().setUserPageType(uid, res);
			}
		});

		Logger.d(tag, "userCoreModule -> ObserverId = " + mObserverId);

		// SettingsStore gets the application before migrateAccountData reads and writes its SDK
		// version code.
		SettingsStore.getInstance().setApplication((Application) context.getApplicationContext());

		migrateAccountData(mediaSource.getAccessToken(), mediaSource.getRefreshToken());

		Application application1 = (Application) context.getApplicationContext();

		// Synchronous module init finishes on this thread before any asynchronous readiness work
		// starts.
		executeSyncInit(application1);

		Logger.e("CCModuleBridge", "buildInitObservable start");
		Logger.e("CCModuleBridge", "all initTask.onAsyncTask start");



		// Readiness observables run on the common scheduler and results arrive on the main thread.
		// onNext only logs. onFinish fires from either the error or the completion path, and only
		// one of those can occur. With no modules, the empty observable completes and onFinish
		// still runs.
		buildInitObservable(application1)
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(@NonNull Boolean o) throws Exception {
						onResult(o);
					}

					public void onResult(@NonNull Boolean b) throws Exception {
                     Logger.e("CCModuleBridge","initTask.onAsyncTask onNext");
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable o) throws Exception {
						onError(o);
					}

					public void onError(@NonNull Throwable throwable) throws Exception {
						initCallback.onFinish();
						Logger.e("CCModuleBridge", "buildInitAsyncObservable onError: throwable = "+throwable.getMessage());

					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						initCallback.onFinish();
						Logger.e("CCModuleBridge", "buildInitAsyncObservable onComplete");
					}
				});

	}

	public void destroyEngine(Application application) {
		Logger.e(tag, "destroyEngine.");

		// Cleared first so a following setupEngine performs full initialisation again.
		mInitialized = false;

		UserManager.getInstance().clearSession(application, () -> { });
		UserManager.getInstance().destroy();

		NotifyActionManager.getInstance().destroy();
		// Every module gets clearModule and the map is emptied, so modules must be registered
		// again before the next setup.
		if (null != mModules) {
			for (ModuleService service : mModules.values()) {
				service.clearModule();
			}
			mModules.clear();
		}
		ActivityDisposablesKt.resetCallbacks(application, false);
		ApiConfigHolder.setConfig(null);

		// Only removes an observer when setupEngine registered one.
		if(mObserverId != -1)
			UserManager.getInstance().removeUserObserver(mObserverId);
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	/** This build always syncs the web auth cookie (ClubAuth) into the WebView's cookie store. */
	public boolean isCookieSyncDisabled() {
		return false;
	}

	/**
	 * Like every config getter except getAccountChannel, this throws NullPointerException if
	 * called before setupEngine stores mConfig.
	 */
	public String getAppId() {
		return mConfig.getAppId();
	}

	public String getSdkVersionName() {
		Logger.d("CCModuleBridge","mSdkVersionName = "+sdkVersionName);
		return this.sdkVersionName;
	}

	public int getVersionCode() {
		return mConfig.getVersionCode();
	}

	public int getBuildCode() {
		return mConfig.getBuildCode();
	}

	public String getChannelId() {
		return mConfig.getChannelId();
	}

	public String getDeviceId(Context context) {
		return mConfig.getDeviceId(context);
	}

	public String getAppName() {
		return mConfig.getAppName();
	}

	public String getAccountChannel() {
		// Returns an empty string before setupEngine, so isCcChannel is false until a config is
		// set.
		if (mConfig != null) {
			return mConfig.getAccountChannel();
		}
		return "";
	}

	public boolean isCcChannel() {
		return "cc".equals(getAccountChannel());
	}

	private Observable<Boolean> buildInitObservable(Application application) {

		List<Observable<Boolean>> list = new ArrayList<>();

		if (null != mModules) {
			for (ModuleService service : mModules.values()) {
				list.add(service.isModuleReady(application));
			}
		}

		// Merging subscribes to all module observables together. An error from any one ends the
		// merged stream. An empty list yields an observable that completes with no items.
		if (list.size() != 0) {
			return Observable.merge(list)
					.subscribeOn(ExecutorManager.getCommonScheduler());
		} else {
			return Observable.empty();
		}
	}

	private void migrateAccountData(final String accessToken,
									final String refreshToken) {
		// Migration is gated on the stored version code. For example, a stored 0 with a current
		// code of 3 migrates and stores 3, and the next launch reads 3 and skips.
		int lastSdkVersionCode = SettingsStore.getInstance()
				.getLastSdkVersionCode();
		int currentSdkVersionCode = UserManager.getInstance()
				.getSdkType();

		Logger.d("cc_account_sdk",
				"migrate: lastAccountSdkVersionCode = " + lastSdkVersionCode);
		Logger.d("cc_account_sdk", "migrate: currentAccountSdkVersionCode = "
				+ currentSdkVersionCode);

		if (lastSdkVersionCode == 0) // 首次执行数据迁移
		{
			int oldTokenType = UserPreferences.getInstance()
					.getLoginTokenType();
			// Token data is kept only when the old token type is neither unknown nor anonymous.
			boolean saveToken = (oldTokenType != NativeEnumType.LoginTokenFromType.UUNKOWN_TOKEN_TYPE
					.value()
					&& oldTokenType != NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE
					.value());
			// A non-numeric stored id makes Integer.valueOf throw NumberFormatException, which
			// propagates out of setupEngine.
			int oldRegisterID = Integer.valueOf(AppPreferences.getInstance()
					.getUserId("0"));
			int oldAnonymousId = UserPreferences.getInstance()
					.getAnonymousId();
			// Names are blank when saveToken is false, but the access and refresh tokens are
			// passed to saveAccount either way.
			String userName = (saveToken == true) ? UserPreferences.getInstance()
					.getUserName() : "";
			String nickName = (saveToken == true) ? UserPreferences.getInstance()
					.getUserNickname() : "";

			Logger.d("cc_account_sdk", "migrate: registerId = " + oldRegisterID);
			Logger.d("cc_account_sdk", "migrate: anonymousId = " + oldAnonymousId);
			Logger.d("cc_account_sdk", "migrate: tokenType = " + oldTokenType);
			// Tokens are logged only as null or "***", never their values.
			Logger.d("cc_account_sdk", "migrate: accessToken = " + (accessToken == null ? null : "***"));
			Logger.d("cc_account_sdk", "migrate: refreshToken = " + (refreshToken == null ? null : "***"));
			Logger.d("cc_account_sdk", "migrate: userName = " + userName);
			Logger.d("cc_account_sdk", "migrate: nickName = " + nickName);

			AccountDataManager.getInstance().saveAccount(String.valueOf(oldRegisterID),
					String.valueOf(oldAnonymousId), String.valueOf(oldTokenType), accessToken, refreshToken,
					userName, nickName);
			// Storing the current code prevents migration on later launches, unless that code is
			// itself 0.
			SettingsStore.getInstance().setLastSdkVersionCode(
					currentSdkVersionCode);
		}
	}

	private void executeSyncInit(Application application) {
		final long start = System.currentTimeMillis();
		Logger.e("CCModuleBridge", "executeSyncInit start");
		if (null != mModules) {
			// Modules run in registration order on the calling thread. Each exception is caught
			// and printed, so one failing module does not stop the rest.
			for (ModuleService service : mModules.values()) {
				if (service == null
						) {
					continue;
				} else {

					try {
						service.releaseModule(application);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
		final long end = System.currentTimeMillis();
		Logger.e("CCModuleBridge", "executeSyncInit end : use_time = " + ((end - start)));
	}
}
