/*
 * Sets up the group-space module at app start. The sync step registers a browser JS handler, the
 * tab page service, the notice router and the scheme handler, logging how long each takes. The
 * async step fetches assignment hot-spot flags only when a login token exists. Results arrive on
 * the main thread, are stored as two per-user preference booleans, and then a red-dot record is
 * saved. onDestroy unregisters the registered handlers and clears the subscription held in the
 * shared CompositeDisposable.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentHotSpotVo;
import com.quavivik.common.preference.PreferenceHelper;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class GroupSpaceModule extends ModuleBase {

    /**
     * Holds the hot-spot request subscription so onDestroy can dispose it; clear() disposes what
     * it holds and leaves the container reusable.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void onSyncTask(Application application) {
        // Start time for the whole sync step, whose total duration is passed to reportInitTime.
        long start = System.currentTimeMillis();
        super.onSyncTask(application);
        registerPersonalBrowser();
        registerGroupSpaceService();
        registerGroupSpaceRouter();
        registerGroupSpaceScheme();
        reportInitTime(application, System.currentTimeMillis() - start);
    }

    @Override
    public Observable<Boolean> onAsyncTask(Application application) {
        // Without a login token no request is made, so the stored flags keep whatever values they
        // had before.
        if(UserManager.getInstance().hasLoginToken()) {
            loadAssignmentHotSpot(application);
        }
        return super.onAsyncTask(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator2.getInstance().unregister(TabPage.class);
        ServiceLocator2.getInstance().unregister(NoticeNavigator.class);
        SchemeManager.getInstance().unregister(GroupSchemeHandler.class);
        BrowserLauncher.getInstance().unregister(JsModuleList.class);
        // Disposing the in-flight hot-spot request stops its callbacks from writing preferences
        // after destruction.
        subscriptions.clear();
    }

    private void registerGroupSpaceService() {
        long start = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(TabPage.class, new GroupZonePage());
        Logger4.d("CCModuleBridge", String.format("group_space_service init  use time:[%d]", (System.currentTimeMillis() - start)));
    }

    private void registerGroupSpaceRouter() {
        long start = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(NoticeNavigator.class, new RouterServiceImpl());
        Logger4.d("CCModuleBridge", String.format("group_space_router init  use time:[%d]", (System.currentTimeMillis() - start)));
    }

    private void registerGroupSpaceScheme() {
        long start = System.currentTimeMillis();
        SchemeManager.getInstance().register(new GroupSchemeHandler());
        Logger4.d("CCModuleBridge", String.format("group_space_scheme init  use time:[%d]", (System.currentTimeMillis() - start)));
    }

    private void registerPersonalBrowser() {
        long start = System.currentTimeMillis();
        BrowserLauncher.getInstance().registerHandler(new JsModuleList());
        Logger4.d("CCModuleBridge", String.format("personal_browser init  use time:[%d]", (System.currentTimeMillis() - start)));
    }

    private void loadAssignmentHotSpot(final Application application){
        try {
            // The client is built against the rating_base_url config value. Any exception thrown
            // while building or subscribing is printed, and start-up continues without the flags.
            AssignmentApi assignmentApi = ApiFactory.createServiceForBaseUrl(AssignmentApi.class, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createNetworkInterceptor());
            subscriptions.add(assignmentApi.getHotSpot(1).subscribeOn(ExecutorManager.getCommonScheduler())
                    .map(new SingleDataMapper<AssignmentHotSpotVo>())
                    .observeOn(MainThreadScheduler.getInstance())
                    .subscribe(new io.reactivex.functions.Consumer<AssignmentHotSpotVo>() {
                        @Override
                        public void accept(AssignmentHotSpotVo assignmentHotSpotVo) throws Exception {
                            // A status of 1 turns its flag on. For example, manage status 1 and
                            // task status 0 store true and false; a null result stores false for
                            // both.
                            if(assignmentHotSpotVo != null){
                                saveAssignmentRedDot(application, assignmentHotSpotVo.getManageTaskStatus() == 1, assignmentHotSpotVo.getTaskStatus() == 1);
                            }else {
                                saveAssignmentRedDot(application, false, false);
                            }
                        }
                    }, new RemoteErrorConsumer() {
                        @Override
                        public void showError(int httpCode, String requestName) {
                            // A remote error writes false for both flags instead of keeping their
                            // old values.
                            saveAssignmentRedDot(application, false,false);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both flags are stored under the current uid as text, so each account keeps its own pair. The
     * red-dot record of type ASSIGNMENT is saved after both writes, even when both flags are
     * false.
     */
    private void saveAssignmentRedDot(Application application, boolean assignmentManagerRed, boolean myAssignmentRed){
        Logger4.d("CCGroupSpaceModuleBridge", "assignmentManagerRed = " + assignmentManagerRed);
        Logger4.d("CCGroupSpaceModuleBridge", "myAssignmentRed = " + myAssignmentRed);
        PreferenceHelper.getInstance(application).putBoolean(String.valueOf(UserManager.getInstance().getCurrentUid()),
                "key_assignment_manage_task_hot", assignmentManagerRed);
        PreferenceHelper.getInstance(application).putBoolean(String.valueOf(UserManager.getInstance().getCurrentUid()),
                "key_assignment_myself_task_hot",myAssignmentRed);
        RedDotVo redDotVo = new RedDotVo();
        redDotVo.setType(RedDotVo.TYPE.ASSIGNMENT);
        ProxyFactory.getInstance().getRedDotService().saveRedDot(redDotVo);
    }

    @Override
    public String getModuleName() {
        return "group_space";
    }
}
