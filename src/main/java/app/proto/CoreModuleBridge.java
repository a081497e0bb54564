/*
 * Sets up the core module in three phases. onSyncTask runs on the calling thread and wires up the
 * image pickers, shared storage, chat notifications, url and scheme routing, service bindings,
 * image loaders, the browser and several SDKs. onAsyncTask and the two login paths return
 * Observables that do nothing until subscribed. onAsyncTask then sets up the action session, AOP,
 * packet forwarding, sharing and notify actions. onLogin clears cached url tables and picks a
 * registered-user or visitor path by whether a login token exists, and onDestroy undoes the
 * routing, service and url registrations made in onSyncTask.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnotor.module.group.OperationInfoHasUnreadObserver;
import com.google.protobuf.MessageLite;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.core.imagepick.imageloader.UILImageLoader;
import com.quavivik.ralnotor.core.notify.action.AlertDialogNotifyAction;
import com.quavivik.ralnotor.core.notify.action.SingleDialogNotifyAction;
import com.quavivik.ralnotor.manager.ChatNoticationManager;
import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserDotStatusVo;
import com.quavivik.ralnotor.model.personal.FullFocusVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.pb.PacketBase;
import com.quavivik.social.sdk.SocialSDK;

import java.net.MalformedURLException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Holds the picker configuration given at construction; both fields are read only in onSyncTask.
 */
public class CoreModuleBridge extends ModuleBase {

	/**
	 * Passed to ImagePicker.init together with a new UILImageLoader.
	 */
	private ImagePickerConfig config;
	/**
	 * Despite the name, this holds the SelectorOptions handed to PhotoPicker.setOptions; the
	 * picker's real listener is a separate PhotoPickerListenerImpl.
	 */
	private SelectorOptions listener;

	/** As Bootstrap creates it: the picker's default options. */
	public CoreModuleBridge() {
		this(new ImagePickerConfig.ImagePickerConfigBuilder().build(), new SelectorOptions.Builder().build());
	}

	public CoreModuleBridge(ImagePickerConfig config, SelectorOptions listener) {
		this.config = config;
		this.listener = listener;
	}

	/**
	 * Every step runs in the order written, after the super call. The elapsed time is computed
	 * twice from startTime, once for the log and once for reportInitTime, so the two values can
	 * differ slightly.
	 */
	@Override
	public void onSyncTask(final Application application) {

		long startTime = System.currentTimeMillis();
		super.onSyncTask(application);
		//图片选取模块
		ImagePicker.getInstance().init(config, new UILImageLoader());
		PhotoPicker.getInstance().setOptions(listener);
		PhotoPicker.getInstance().setListener(new PhotoPickerListenerImpl());
		//获取appkey, 这个是init的时候需要, 所以拿了出来
		String appKey = AccountManager.getInstance().getAppKey();
		// The app key read just above is reused further down as both the appId and appKey of the
		// ad SDK.
		AppContext2.getInstance().init(application, appKey);
		// The key-value store behind SharedStorage (the pages' storage_* calls, switch settings).
		SharedStorage.INSTANCE.setStorageImpl(new PreferenceStorage(application));
		// New chat messages nobody is looking at become notifications.
		ChatNoticationManager.getInstance().register(application);
		// The notification manager, already registered with the application, also becomes
		// AppContext2's chat listener.
		AppContext2.getInstance().setChatListener(ChatNoticationManager.getInstance());
		// Stores the login uid as the preference user id, or the visitor uid when there is no
		// login token.
		updateUserCache();
		//Scheme, 隶属路由机制的一部分
		initSchemeConfig();
		// Loads the resource named mmp_config as a CONFIG type through MmpResourceManager.
		initMmpConfig(application);
		// Visitors skip this account refresh; only non-visitor accounts refresh here.
		if (!AccountManager.getInstance().isVisitor()) {
			ProxyFactory.getInstance().getAccountService().refresh();
		}
		//处理Scheme
		initScheme();
		//自定义的路由
		initRouters();
		//自定义的Services
		initServices();
		//ImageLoader
		initImageLoader(application);
		//浏览器
		initBrowser(application);
		//支付SDK
		initPaySdk(application);
		// Ad SDK (DSP): splash ads and the foreground splash; appId and appKey are the configured app key.
		AppConfig4.init(application, appKey, AppBuildConfig.getInstance().getChannel(), appKey);
		// Feedback SDK (Alibaba); its keys are the build's manifest meta-data, like the other SDKs'.
		FeedbackHelper.init(application, ConfigReader.getString(application, "HJ_FEEDBACK_KEY"),
				ConfigReader.getString(application, "HJ_FEEDBACK_SECRET"));
		//记录时间
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("core initTask.onSyncTask use time:[%d]", taskTime));
		reportInitTime(application, System.currentTimeMillis() - startTime);
	}

	/**
	 * A single resource load with a fixed name and the CONFIG type.
	 */
	private void initMmpConfig(final Application application) {
		MmpResourceManager.getInstance().loadResource2(application, "mmp_config", CCMMPResourceType.CONFIG);
	}

	/**
	 * The work runs on whatever thread the subscriber chooses. The stream emits true once and
	 * completes even when a step throws, because the catch only logs and reports the time.
	 */
	@Override
	public Observable<Boolean> onAsyncTask(final Application application) {
		return Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
				long taskStart = System.currentTimeMillis();
				Logger.d("CCModuleBridge", "core initTask.onAsyncTask start");

				try {
					//Session初始化
					taskStart = System.currentTimeMillis();

					// Host, app key, port, token and app version are all read from AccountManager
					// at subscription time, so they reflect the account state at that moment.
					HJActionSessionManager.getInstance().init(application,
							AccountManager.getInstance().getServerHost(),
							AccountManager.getInstance().getAppKey(),
							AccountManager.getInstance().getServerPort(),
							AccountManager.getInstance().getUserToken(),
							AccountManager.getInstance().getAppVersion()
					);
					Logger.e("CCModuleBridge", "taskTime.HJActionSession.init = " + (System.currentTimeMillis() - taskStart));
					//AOP 支持
					taskStart = System.currentTimeMillis();
					// taskStart was reset just before this call. The time reported after the try,
					// or in the catch, therefore covers AOP onwards and not the session init.
					initAop(application);
					//监听器注册
					initNotificationListener();
					initShareSdk(application);
					//NotifyAction模块
					initNotifyAction(application);
					//缓存管理的loadCache
					ProxyFactory.getInstance().getUnreadTracker().refresh();
					//记录时间
					long taskTime = System.currentTimeMillis() - taskStart;
					reportInitTime(application, taskTime);
				} catch (Exception ex) {
					Logger.w("CCCoreModuleBridge onAsyncInit Exception");
					ex.printStackTrace();
					//记录时间
					long taskTime = System.currentTimeMillis() - taskStart;
					reportInitTime(application, taskTime);
				}
				// Also measured from the last reset of taskStart, like the reported time above.
				long taskTime = System.currentTimeMillis() - taskStart;
				//记录时间
				Logger.d("CCModuleBridge", String.format("core initTask.onAsyncTask use time:[%d]", taskTime));
				// Emitted on both the success and the failure path, so the value cannot tell a
				// subscriber that a step failed.
				e.onNext(true);
				e.onComplete();
			}


		});
	}


	/**
	 * On every login, the cached url matching and rule tables and the cached transparent header
	 * config are cleared before a path is chosen. A login token selects the registered path and
	 * its absence selects the visitor path.
	 */
	@Override
	public Observable<Boolean> onLogin(Application application) {
		//清空缓存的路由表
		UrlMatchingManager.getInstance().clearCache();
		UrlRuleManager.getInstance().clearCache();
		TransparentHeaderConfig.INSTANCE.removeCachedConfig();

		if (UserManager.getInstance().hasLoginToken()) {
			return onLoginRegister(application);
		} else {
			return onLoginVisitor(application);
		}

	}


	/**
	 * Adds nothing to the base class's logout.
	 */
	@Override
	public Observable<Boolean> onLogout(final Application application) {
		return super.onLogout(application);
	}

	/**
	 * Mirrors onSyncTask's registrations. The scheme router and JS modules are unregistered before
	 * their managers are reset, and the two named services are unregistered before ServiceLocator2
	 * is cleared completely. Url matching, the rules and the header parser are unregistered and
	 * their caches cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//清空路由
		SchemeManager.getInstance().unregister(AppSchemeRouter.class);
		BrowserLauncher.getInstance().unregister(BrowserJsModules.class);

		SchemeManager.getInstance().reset();
		BrowserLauncher.getInstance().reset();
		// UI Router
		ServiceLocator2.getInstance().unregister(ImagePreviewService.class);
		ServiceLocator2.getInstance().unregister(DialogProvider.class);
		ServiceLocator2.getInstance().clearAll();
		//web scheme config
		UrlMatchingManager.getInstance().unregister();
		UrlMatchingManager.getInstance().clearCache();
		UrlRuleManager.getInstance().unregister();
		UrlRuleManager.getInstance().clearCache();
		TransparentHeaderConfig.INSTANCE.unregisterParser();
		TransparentHeaderConfig.INSTANCE.removeCachedConfig();
	}

	/**
	 * Visitors also get their full-focus data set to null; a logged-in user's is left as it is.
	 */
	private void updateUserCache() {
		if (UserManager.getInstance().hasLoginToken()) {
			AppPreferences.getInstance().setUserId(String.valueOf(AccountDataManager.getInstance().getLoginUid()));
		} else {
			AppPreferences.getInstance().setUserId(String.valueOf(AccountDataManager.getInstance().getVisitorUid()));
			AtMentionManager.getInstance().setFullFocus((FullFocusVo) null);
		}
	}

	private void initAop(Application application) {
		long startTime = System.currentTimeMillis();
		AopConfigurator.init(application);
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("aop init use time:[%d]", taskTime));

	}

	private void initImageLoader(Application application) {
		long startTime = System.currentTimeMillis();
		ImageLoaderHelper.getHeadPicLoader().initLoader(application, "headpic");
		ImageLoaderHelper.getChatPicLoader().initLoader(application, "chatpic");
		ImageLoaderHelper.getPptPicLoader().initLoader(application, "pptpic");
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("imageLoader init  use time:[%d]", taskTime));

	}

	/**
	 * The logged time covers only the delegate, the launcher init and the two module
	 * registrations, not the interceptor and filter installed afterwards. The filter step casts
	 * getBrowser() to BrowserWebView, so the browser must be of that type or the cast throws.
	 */
	private void initBrowser(Application application) {
		long startTime = System.currentTimeMillis();
		BrowserApi.getInstance().setDelegate(new CCBrowserApi());
		BrowserLauncher.getInstance().init(application);
		BrowserLauncher.getInstance().register(new BrowserJsModules());
		// The app's own page actions (orders, remark names, feedback badge, WeChat, groups...).
		BrowserLauncher.getInstance().register(new JsHandlerRegistry());
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("browser init  use time:[%d]", taskTime));

		// Interception follows TransparentHeaderMatcher's verdict on the url; its
		// MalformedURLException propagates to whoever calls the interceptor.
		BrowserLauncher.getInstance().setUrlInterceptor(new BrowserUrlInterceptor() {
			@Override
			public boolean shouldIntercept(Context context, String url) throws MalformedURLException {
				return TransparentHeaderMatcher.INSTANCE.isTransparentHeaderUrl(context, url);
			}
		});

		((BrowserWebView) BrowserLauncher.getInstance().getBrowser()).setUrlFilter(new BrowserUrlFilter() {
			// Blocking is considered only for a non-empty url in the SCHOOL product with an
			// account that is not school-bound; in every other case this returns false. For
			// example, with an unbound SCHOOL account, a url on any other host is logged and
			// blocked, while an empty url passes.
			@Override
			public boolean shouldBlock(String url) {
				if (!TextUtils.isEmpty(url) && ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL && !AccountDataManager.getInstance().isSchoolBound()) {
					Uri uri = Uri.parse(url);
					String host = uri.getHost();
					// Only the host "portal.example" and its subdomains are allowed, compared in
					// lowercase. A url without a host is blocked.
					if (host != null && (host.toLowerCase().equals("portal.example") || host.toLowerCase().endsWith(".portal.example"))) {
						return false;
					} else {
						Logger.e("BLOCK_URL", "unsupported url: " + url);
						return true;
					}
				}
				return false;
			}
		});
	}

	private void initShareSdk(Application application) {
		long startTime = System.currentTimeMillis();
		SocialSDK.initIfNecessity();
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("shareSDK init  use time:[%d]", taskTime));

	}

	/**
	 * A new PayModuleBridge is created on each call and used once for the init.
	 */
	private void initPaySdk(Application application) {
		long startTime = System.currentTimeMillis();
		new PayModuleBridge().initPaySdk(application);
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("PaySDK init  use time:[%d]", taskTime));

	}

	/**
	 * Installs a callback on the session manager that forwards each send to a ProxyFactory sender.
	 * MessageLite payloads go to the lite sender, NativeEvent commands to the command sender and
	 * PacketBase packets to the packet sender. The two sendLite overloads differ only in the bound
	 * of T.
	 */
	private void initNotificationListener() {
		long startTime = System.currentTimeMillis();
		HJActionSessionManager.getInstance().setPacketCallback(new PacketSender() {
			@Override
			public <T extends MessageLite> void sendLite(int serviceId, int commandId, T lite) {
				ProxyFactory.getInstance().getLiteSender().sendLite(serviceId, commandId, lite);
			}

			@Override
			public <T extends NativeEvent> void sendCommand(T command) {
				ProxyFactory.getInstance().getCommandSender().sendCommand(command);
			}

			@Override
			public <T extends PacketBase.Packet> void sendLite(int serviceId, int commandId, T packet) {
				ProxyFactory.getInstance().getPacketSender().sendLite(serviceId, commandId, packet);
			}
		});
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("notificationListener init  use time:[%d]", taskTime));

	}

	/**
	 * Binds five interfaces in ServiceLocator2. Only ImagePreviewService and DialogProvider are
	 * unregistered by name in onDestroy; the other three are removed by clearAll.
	 */
	private void initRouters() {
		long startTime = System.currentTimeMillis();
		//图片查看器
		ServiceLocator2.getInstance().register(ImagePreviewService.class, new PhotoViewNavigator());
		//确定弹窗
		ServiceLocator2.getInstance().register(DialogProvider.class, new ConfirmDialogImpl());
		// WeChat hooks: mini programs, subscribe messages
		ServiceLocator2.getInstance().register(ActivityLauncher.class, new WxMiniProgramLauncher());
		// WeChat binding and authorisation state (settings, me page, live room)
		ServiceLocator2.getInstance().register(WxAuthApi.class, new WxBindServiceImpl());
		// A promoted product's invitation card (the distribution screens' promoter rows)
		ServiceLocator2.getInstance().register(CourseSessionLauncher.class, new FissionCardLauncher());
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("Routers init  use time:[%d]", taskTime));

	}

	/**
	 * These three bindings are removed in onDestroy only through clearAll.
	 */
	private void initServices() {
		long startTime = System.currentTimeMillis();
		ServiceLocator2.getInstance().register(GroupUserCallback.class, new ChangeListenerRegistry());
		// Notifications of finished and failed downloads (DownloadMonitorService)
		ServiceLocator2.getInstance().register(SystemTipManager.class, new SystemTipManagerImpl());
		// The host's answer to a logout of the account SDK (PassAccountModule, the live module)
		ServiceLocator2.getInstance().register(SessionEventHandler.class, new HostLogoutHandler(AppBuildConfig.getInstance().getContext()));
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("Services init  use time:[%d]", taskTime));

	}

	/**
	 * The interceptor opens the url in the browser and then closes the current screen, so the
	 * context must be an Activity or the cast throws. With the SCHOOL product and an unbound
	 * account, only the allowed host (the same check as the browser filter) is opened. Any other
	 * host is only logged and the screen stays open, and the early return skips the general path.
	 */
	private void initScheme() {
		long startTime = System.currentTimeMillis();
		SchemeManager.getInstance().setInterceptor(new SchemeInterceptor() {
			@Override
			public void onIntercept(Context context, String scheme, String url) {
				if (!TextUtils.isEmpty(url) && ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL && !AccountDataManager.getInstance().isSchoolBound()) {
					Uri uri = Uri.parse(url);
					String host = uri.getHost();
					if (host != null && (host.toLowerCase().equals("portal.example") || host.toLowerCase().endsWith(".portal.example"))) {
						BrowserLauncher.getInstance().openUrl(context, scheme, url);
						ActivityNavigator.closeActivity((Activity) context);
					} else {
						Logger.e("BLOCK_URL", "unsupported url: " + url);
					}
					return;
				}
				BrowserLauncher.getInstance().openUrl(context, scheme, url);
				ActivityNavigator.closeActivity((Activity) context);

			}
		});
		SchemeManager.getInstance().setResolver(new SchemeConverterImpl());
		SchemeManager.getInstance().register(new AppSchemeRouter());
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("scheme init  use time:[%d]", taskTime));
	}

	/**
	 * NotifyActionManager is initialised before the two dialog actions are registered, each keyed
	 * by its own class and built with the application.
	 */
	private void initNotifyAction(Application application) {
		long startTime = System.currentTimeMillis();

		NotifyActionManager.getInstance().init(application);
		NotifyActionManager.getInstance().register(SingleDialogNotifyAction.class, new SingleDialogNotifyAction(application));
		NotifyActionManager.getInstance().register(AlertDialogNotifyAction.class, new AlertDialogNotifyAction(application));
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("notifyAction init  use time:[%d]", taskTime));

	}

	/**
	 * Replaces the stored group-notice conversation and saves a local message, and does nothing
	 * unless operateTime is positive. A hasUnread of 1 marks the message unread and any other
	 * value marks it read. createTime is operateTime times 1000 (5 becomes 5000), while the
	 * conversation's updateTime keeps it unscaled. The old conversation is deleted first, and the
	 * same subject id is used in the deletion, the message and the conversation.
	 */
	private void addGroupNoticeMessage(int hasUnread, long operateTime) {
		if (operateTime > 0) {
			MessageVo messageVo = new MessageVo();
			messageVo.setFromDomain(MessageVo.DOMAIN.System);
			messageVo.setFromId(1L);
			messageVo.setToDomain(MessageVo.DOMAIN.Group);
			messageVo.setToId(17L);
			messageVo.setSubjectDomain(MessageVo.DOMAIN.Group);
			messageVo.setSubjectId(17L);
			messageVo.setCategory(MessageVo.CATEGORY.GroupNotice);
			if (hasUnread == 1) {
				messageVo.setReadStatus(MessageVo.READSTATUS.UnRead);
			} else {
				messageVo.setReadStatus(MessageVo.READSTATUS.Read);
			}
			messageVo.setSubSn(MessageVo.SUBSN.LOCALOTHEROPERATION.getValue());
			messageVo.setContentBy(1);
			messageVo.setContentType(1);
			messageVo.setCreateTime(operateTime * 1000);
			messageVo.setSendStatus(MessageVo.SENDSTATUS.Succ);
			ProxyFactory.getInstance().getConversationService().deleteConversation(MessageVo.CATEGORY.GroupNotice.getValue(), MessageVo.DOMAIN.Group.getValue(), 17L);

			ConversationVo conversationVo = new ConversationVo();
			conversationVo.setCategory(MessageVo.CATEGORY.GroupNotice);
			conversationVo.setSubjectDomain(MessageVo.DOMAIN.Group);
			conversationVo.setSubjectId(17L);
			conversationVo.setUpdateTime(operateTime);
			ProxyFactory.getInstance().getConversationService().saveConversation(conversationVo);
			ProxyFactory.getInstance().getMessageService().saveMessage(messageVo);
		}
	}

	/**
	 * subscribeOn puts subscription on the main thread. There doOnSubscribe runs before the create
	 * body, updating the user cache, notifying unread listeners and refreshing the red dot and
	 * browser account. Its own catch keeps any exception from ending the stream.
	 */
	private Observable<Boolean> onLoginRegister(Application application) {
		return Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
				long startTime = System.currentTimeMillis();
				ProxyFactory.getInstance().getUnreadTracker().refresh();
				Logger.d("CCModuleBridge", "core onLogin.register.loadCache");
				// The first-use flag is stored per account and defaults to true when unset. The
				// key is the uid, and in the SCHOOL product the uid plus an underscore and the
				// school id, so uid 42 in school 7 gives 42_7.
				String key = String.valueOf(UserManager.getInstance().getCurrentUid());
				if (ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL) {
					key += "_" + AccountDataManager.getInstance().getSchoolId();
				}
				final boolean isFirstUse = PreferenceHelper.getInstance(application).getBoolean(key, "is_first_use_delete_conversation", true);
				// Only a successful result while the flag was true sets it to false, so a failure
				// leaves it true for the next login. The key is rebuilt inside the callback from
				// the uid and school id current at callback time.
				ProxyFactory.getInstance().getSubscribeService().subscribe(isFirstUse, new ResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						Boolean success = (Boolean) obj;
						if (success && isFirstUse) {
							String key = String.valueOf(UserManager.getInstance().getCurrentUid());
							if (ProductRegistry.INSTANCE.getProductType() == ProductType.SCHOOL) {
								key += "_" + AccountDataManager.getInstance().getSchoolId();
							}
							PreferenceHelper.getInstance(application).putBoolean(key, "is_first_use_delete_conversation", false);
						}
					}

					@Override
					public void onFailure(Integer errorCode, String errorMessage) {
						//donothing
					}
				});
				// Only results of type 0 produce a group notice message; other types are ignored.
				GroupServiceImpl.INSTANCE.getGroupOperation().requestInfoHasUnread(new OperationInfoHasUnreadObserver() {
					@Override
					public void onInfoHasUnread(int type, int hasUnread, long operateTime) {
						if (type == 0) {
							Logger.d("CCModuleBridge", "operateTime: " + operateTime + "; hasUnread: " + hasUnread);
							addGroupNoticeMessage(hasUnread, operateTime);
						}
					}
				});
				// Groups are initialised only in builds whose current product is not SCHOOL.
				if (!ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
					ProxyFactory.getInstance().getGroupService().initGroups();
				}
				// Groups and subjects are loaded in every product, after the optional init.
				ProxyFactory.getInstance().getGroupService().loadGroups();
				ProxyFactory.getInstance().getGroupService().loadSubjects();
				long taskTime = System.currentTimeMillis() - startTime;
				Logger.d("CCModuleBridge", String.format("core onLogin.register.subscribe use time:[%d]", taskTime));
				// Emitted as soon as the requests are started, without waiting for the subscribe
				// or unread callbacks.
				e.onNext(true);
				e.onComplete();
			}
		}).doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
				try {
					long startTime = System.currentTimeMillis();
					updateUserCache();
					ProxyFactory.getInstance().getUnreadTracker().notifyChanged();
					refreshUserDot();
					long taskTime = System.currentTimeMillis() - startTime;
					Logger.d("CCModuleBridge", String.format("core onLogin.register.doOnSubscribe use time:[%d]", taskTime));
					// Runs after the timing log, so the logged time leaves out the browser account
					// update.
					updateBrowserAccount();
				} catch (Exception e) {
					Logger.e("CCModuleBridge", "core onLogin.register.doOnSubscribe error message=" + e.getMessage());
				}
			}
		}).subscribeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Follows the registered path but also loads user data and keys the first-use flag by uid
	 * alone in every product. It skips the unread notify and all group work, and its doOnSubscribe
	 * updates the browser account before the red dot.
	 */
	private Observable<Boolean> onLoginVisitor(Application application) {
		return Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
				long startTime = System.currentTimeMillis();
				ProxyFactory.getInstance().getUnreadTracker().refresh();
				Logger.d("CCModuleBridge", "core onLogin.visitor.loadCache");

				ProxyFactory.getInstance().getUserService().loadUserData();
				final boolean isFirstUse = PreferenceHelper.getInstance(application).getBoolean(String.valueOf(UserManager.getInstance().getCurrentUid()), "is_first_use_delete_conversation", true);
				ProxyFactory.getInstance().getSubscribeService().subscribe(isFirstUse, new ResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						Boolean success = (Boolean) obj;
						if (success && isFirstUse) {
							PreferenceHelper.getInstance(application).putBoolean(String.valueOf(UserManager.getInstance().getCurrentUid()), "is_first_use_delete_conversation", false);
						}
					}

					@Override
					public void onFailure(Integer errorCode, String errorMessage) {
						//donothing
					}
				});
				long taskTime = System.currentTimeMillis() - startTime;
				Logger.d("CCModuleBridge", String.format("core onLogin.visitor.subscribe use time:[%d]", taskTime));
				e.onNext(true);
				e.onComplete();
			}
		}).doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
				try {
					long startTime = System.currentTimeMillis();
					updateUserCache();
					updateBrowserAccount();
					refreshUserDot();

					long taskTime = System.currentTimeMillis() - startTime;
					Logger.d("CCModuleBridge", String.format("core onLogin.visitor.doOnSubscribe use time:[%d]", taskTime));
				} catch (Exception e) {
					Logger.e("CCModuleBridge", "core onLogin.visitor doOnSubscribe error message = " + e.getMessage());
				}
			}
		}).subscribeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Signs the browser account helper in or out by whether a login token exists at the moment of
	 * the call.
	 */
	private void updateBrowserAccount() {
		if (UserManager.getInstance().hasLoginToken()) {
			WebBrowserAccountHelper.instance().onLogin();
		} else {
			WebBrowserAccountHelper.instance().onLogout();
		}
	}

	/**
	 * Registers the url matching and rule handlers and the header parser; onLogin clears their
	 * caches and onDestroy unregisters them.
	 */
	private void initSchemeConfig() {
		long startTime = System.currentTimeMillis();
		UrlMatchingManager.getInstance().register();
		UrlRuleManager.getInstance().register();
		TransparentHeaderConfig.INSTANCE.registerParser();
		long taskTime = System.currentTimeMillis() - startTime;
		Logger.d("CCModuleBridge", String.format("core schemeConfig init use time:[%d]", taskTime));
	}

	@Override
	public String getModuleName() {
		return "core";
	}

	private void refreshUserDot() {
		updateRedDot();
	}

	/**
	 * With a login token, the dot service updates by user key. Without one, the stored dot status
	 * is reused, or created when null, forced not to show and saved back, and a SCHEDULE red-dot
	 * record is saved.
	 */
	private void updateRedDot() {
		if (UserManager.getInstance().hasLoginToken()) {
			String userKey = AccountDataManager.getInstance().getUserKey();
			ProxyFactory.getInstance().getUserDotService().updateDot(userKey);
		} else {
			UserDotStatusVo userDotStatusVo = AtMentionManager.getInstance().getUserDotStatus();
			if (userDotStatusVo == null) {
				userDotStatusVo = new UserDotStatusVo();
			}
			userDotStatusVo.setShowDot(false);
			AtMentionManager.getInstance().setUserDotStatus(userDotStatusVo);
			RedDotVo redDotVo = new RedDotVo();
			redDotVo.setType(RedDotVo.TYPE.SCHEDULE);
			ProxyFactory.getInstance().getRedDotService().saveRedDot(redDotVo);
		}
	}

}
