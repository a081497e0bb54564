/*
 * Plugs the live module into the app's module lifecycle. onSyncTask registers listeners, the
 * scheme, routers and services in a fixed order and starts the media engine, timing and reporting
 * the whole step. onAsyncTask runs the startup proxy, notify and browser registration inside an
 * observable that emits true even after an exception. onLogin picks a signed-in or a visitor
 * refresh path, and onLogout and onStatusCheck may clear the live flow. onDestroy unregisters the
 * browser actions, scheme handler, navigator keys and authorizer, and releases the emoticon
 * manager.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.live.MediaCallbackImpl;
import com.quavivik.ralnotor.live.notify.action.GroupIllegalNotifyAction;
import com.quavivik.ralnotor.module.live.FlowNotifyImpl;
import com.quavivik.ralnotor.module.live.GroupKernelResponseImpl;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.support.annotation.NonNull;

public class LiveModuleBridge extends ModuleBase
{
    private static final String TAG = LiveModuleBridge.class.getSimpleName();
    
    @Override 
    public String getModuleName() {
        return "live" ;
    }

    @Override
    public void onSyncTask(Application application) {
        
        // The elapsed time is logged and then reported from two separate clock reads, so the
        // reported value can be a few milliseconds larger than the logged one.
        long time = System.currentTimeMillis();

        super.onSyncTask(application);
        // registerEventListeners reads the SessionEventHandler from the service locator at this
        // moment, so only a handler registered before this call gets wrapped.
        registerEventListeners();
        initRalnotorOther(application);
        initScheme();
        initRouters();
        registerLiveRouter();

        initGroupService(application);
        initMediaService(application);
        // initMediaService sets MediaServiceImpl's callbacks before prepareAsync is started here,
        // so preparation begins with those callbacks already in place.
        initMediaEngine(application);

        // Pairs with the unregister call in onDestroy.
        ProxyFactory.getInstance().getModuleProxy().register();
        Logger4.d("CCModuleBridge", String.format("live initTask.onSyncTask use time:[%d]", (System.currentTimeMillis() - time))) ;

        reportInitTime(application, System.currentTimeMillis() - time) ;
    }

    @Override
    public Observable<Boolean> onAsyncTask(final Application application) {
        // Nothing runs until someone subscribes. No scheduler is set here, so the work runs on
        // whatever scheduler the subscriber chooses.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {

                long localTime = System.currentTimeMillis();
                Logger4.d("CCModuleBridge", "live initTask.onAsyncTask start") ;

                // 业务后台任务
                try {
                    // prepare runs before start. An exception anywhere in this block skips the
                    // steps after it, browser registration included, and is reported together with
                    // its elapsed time.
                    ProxyFactory.getInstance().getStartupProxy().prepare();
                    ProxyFactory.getInstance().getStartupProxy().start();
                    ChatStateService.getInstance().registerCallbacks();
                    initGlobalNotifyAction(application);
                    // 注册AbstractJSRegistry
                    initBrowser();

                    reportInitTime(application,System.currentTimeMillis() - localTime);
                } catch (Exception ex)
                {
                    Logger4.w("CCLiveModuleBridge onAsyncInit Exception");
                    ex.printStackTrace();

                    reportAsyncTaskError(application,System.currentTimeMillis() - localTime, ex.getMessage());
                }

                Logger4.d("CCModuleBridge", String.format("live initTask.onAsyncTask use time:[%d]", (System.currentTimeMillis()- localTime))) ;
                // Emits true whether or not the try block failed, so subscribers cannot tell
                // success from failure by the value.
                e.onNext(true);
                e.onComplete();
            }
        })
        ;
    }

    @Override
    public Observable<Boolean> onLogin(Application application) {

        // Runs as soon as onLogin is called, not on subscription, unlike the refresh work inside
        // the returned observable.
        ChatStateService.getInstance().prepare();

        Observable<Boolean> observable ;
        // The token check also happens when onLogin is called: a user who signs in after it
        // returns still gets the visitor observable.
        if (UserManager.getInstance().hasLoginToken()) {
            observable = subscribeLoginLive() ;
        } else {
            observable = subscribeVisitorLive() ;
        }
        // The returned observable is the one scheduled on the main thread.
        observable = observable.subscribeOn(MainThreadScheduler.get()) ;
        return observable ;
    }

    @Override
    public Observable<Boolean> onLogout(Application application) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Clears the flow only if one is active, and emits true either way.
                restoreLiveFlow() ;
                e.onNext(true);
                e.onComplete();
            }
        })
        .subscribeOn(MainThreadScheduler.get()) ;
    }

    @Override
    public Observable<Boolean> onStatusCheck(Application application){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Releases only when the chat state service asks for it; otherwise it just emits
                // true.
                if (ChatStateService.getInstance().needReleaseFlow()) {
                    restoreLiveFlow();
                }
                e.onNext(true);
                e.onComplete();
            }
        })
        .subscribeOn(MainThreadScheduler.get()) ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserLauncher.getInstance().unregister(LiveBrowserActions.class);
        SchemeManager.getInstance().unregister(ChatSchemeHandler.class);
        ServiceLocator2.getInstance().unregister(GroupScreenNavigator.class);
        ServiceLocator2.getInstance().unregister(GroupJumper.class);
        ServiceLocator2.getInstance().unregister(Authorizer.class);
        // Releases the emoticon singleton that initRalnotorOther set up.
        EmoticonManager.releaseInstance();

        ProxyFactory.getInstance().getModuleProxy().unregister();
    }

    /**
     * The logout listener wraps whatever SessionEventHandler the locator holds at this moment.
     */
    private void registerEventListeners() {
        AppContext2.getInstance().setProvider(new AppHelperImpl());
        AppContext2.getInstance().setSessionEventListener(new NotificationDelegate(ServiceLocator2.getInstance().get(SessionEventHandler.class)));
    }

    /**
     * Each init helper below times only its own step and logs the result under the CCModuleBridge
     * tag.
     */
    private void initGlobalNotifyAction(Application application) {
        long localTime = System.currentTimeMillis();
        NotifyActionManager.getInstance().register(GroupIllegalNotifyAction.class, new GroupIllegalNotifyAction(application));
        Logger4.d("CCModuleBridge", String.format("globalNotifyAction init  use time:[%d]", (System.currentTimeMillis() - localTime)));
    }

    private void initBrowser() {
        long localTime = System.currentTimeMillis();
        BrowserLauncher.getInstance().register(new LiveBrowserActions());
        Logger4.d("CCModuleBridge", String.format("browser init  use time:[%d]", (System.currentTimeMillis() - localTime)));
    }

    private void initScheme(){
        long localTime = System.currentTimeMillis();
        SchemeManager.getInstance().register(new ChatSchemeHandler());
        Logger4.d("CCModuleBridge", String.format("scheme init  use time:[%d]", (System.currentTimeMillis() - localTime)));
    }

    private void initRouters() {
        long localTime = System.currentTimeMillis();
        // A single GroupNavigator instance is registered under both the screen-navigator key and
        // the jumper key.
        GroupNavigator navigator = new GroupNavigator();
        ServiceLocator2.getInstance().register(GroupScreenNavigator.class, navigator);
        ServiceLocator2.getInstance().register(GroupJumper.class, navigator);
        Logger4.d("CCModuleBridge", String.format("Routers init  use time:[%d]", (System.currentTimeMillis() - localTime)));
    }

    private void initRalnotorOther(Application application) {
        long localTime = System.currentTimeMillis();
        EmoticonManager.getInstance().init(application);
        Logger4.d("CCModuleBridge", String.format("ralnotor_other use time:[%d]", (System.currentTimeMillis() - localTime)));
    }

    private Observable<Boolean> subscribeLoginLive() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                long time = System.currentTimeMillis();
                ChatStateService.getInstance().loadHistory();
                ProxyFactory.getInstance().getSessionProxy().refresh();
                // onNext(true) does not wait for this callback: the observable completes whether
                // the query succeeds, fails or has not answered yet.
                ProxyFactory.getInstance().getSettingProxy().queryHeadsetMode(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer earPhoneMode) {
                        handleLiveSetting(earPhoneMode);
                    }

                    void handleLiveSetting(Integer mode) {
                        // Only mode 1 becomes true; any other value, such as 0 or 2, stores and
                        // applies false, both per uid in preferences and in the audio proxy. A
                        // null mode throws when it is unboxed for the comparison.
                        final int uid = UserManager.getInstance().getCurrentUid();
                        AppPreferences.getInstance().setHeadsetMode(uid, mode == 1);
                        ProxyFactory.getInstance().getAudioProxy().setHeadsetMode(mode == 1);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        // do nothing
                    }
                });
                // Unread counts refresh only on this signed-in path.
                ProxyFactory.getInstance().getUnreadTracker().refresh();
                Logger4.d("CCModuleBridge", String.format("live onLogin.register.subscribe use time:[%d]", (System.currentTimeMillis() - time)));
                e.onNext(true);
                e.onComplete();
            }
        });
    }

    private Observable<Boolean> subscribeVisitorLive() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                long time = System.currentTimeMillis();
                // Visitors get only the session refresh; history, headset and unread steps are
                // skipped.
                ProxyFactory.getInstance().getSessionProxy().refresh();
                Logger4.d("CCModuleBridge", String.format("live onLogin.visitor.subscribe use time:[%d]", (System.currentTimeMillis() - time)));
                e.onNext(true);
                e.onComplete();
            }
        });
    }

    private void registerLiveRouter() {
        // A GroupLiveListenerHub is registered, so this key's object both forwards fragment and
        // flow calls and sends group events to its listeners.
        ServiceLocator2.getInstance().register(GroupOpenServiceKey.class, new GroupLiveListenerHub());
        ServiceLocator2.getInstance().register(LiveRouter.class, new LiveRouterImpl());
        // The room's feature switches of this build's product.
        ServiceLocator2.getInstance().register(ChatConfig.class, new SchoolChatConfig());
        // LiveKitEngine's authorizer when this app starts a live class: the signed-in account.
        ServiceLocator2.getInstance().register(Authorizer.class, new AccountAuthorizer());
    }

    private void restoreLiveFlow() {
        // Uses the same 0L check as pauseLive. Media is reinitialized before the holder is
        // cleared.
        if (LoginStateHolder.INSTANCE.isValid(0L)) {
            MediaServiceImpl.INSTANCE.initialize();
            LoginStateHolder.INSTANCE.clear();
        }
    }

    private void initGroupService(Application application) {
        long time = System.currentTimeMillis();
        // The two collaborators that need a context receive the Application, not an activity.
        GroupServiceImpl.INSTANCE.initialize(
                new GroupNoticeConverter(),
                new GroupKernelResponseImpl(application),
                new FlagQueryImpl(),
                new FlowNotifyImpl(application));

        Logger4.d("CCModuleBridge", String.format("ralnotor_live initGroupService use time:[%d]", (System.currentTimeMillis() - time)));
    }

    private void initMediaService(Application application) {
        long time = System.currentTimeMillis();
        MediaServiceImpl.INSTANCE.setCallbacks(
                new MediaCallbackImpl(application),
                new MediaConflictNotifier());
        // The group media's audio gives way to the app's own players and recorders.
        AudioEngineManager.INSTANCE.setReleaseListener(new GroupAudioController());
        Logger4.d("CCModuleBridge", String.format("ralnotor_live initMediaService use time:[%d]", (System.currentTimeMillis() - time)));
    }

    private void initMediaEngine(Application application) {
        MediaServiceImpl.INSTANCE.prepareAsync(application);
    }
}
