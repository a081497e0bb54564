/*
 * A module named "group". When its sync task runs, it registers group services by interface class
 * in the service locator, registers a scheme registry, applies a photo-picker theme and reports
 * how long the setup took. onDestroy removes the scheme registry and the invite navigator again.
 * The theme passed to the constructor is applied only during onSyncTask.
 */
package app.proto;

import android.app.Application;

import com.quavivik.imageselector.R;

public class GroupModule extends ModuleBase {

    private SelectorTheme moduleConfig;


    /** Started by Bootstrap: the photo picker keeps the app's green theme. */
    public GroupModule() {
        this(new SelectorTheme.Builder().setPrimaryColor(0xFF4FB64C).setTitleColor(0xFFFFFFFF)
                .setBackgroundColor(0xFF000000).setMode(SelectorConstants.MODE_NONE)
                .setSelectIconRes(R.drawable.image_seletor_icon_select_btn)
                .setSpinnerBackgroundRes(R.drawable.image_selector_spinner_ab_default_green).setExtraFlag(0).build());
    }

    public GroupModule(SelectorTheme config) {
        super();


        moduleConfig = config;

    }

    @Override
    public String getModuleName() {
        return "group";
    }

    @Override
    public void onSyncTask(Application application) {
        long initTime = System.currentTimeMillis();
        // The base class's sync work runs first and is included in the reported time.
        super.onSyncTask(application);
        initBridges();
        initScheme();
        initRouters();
        initBrowser();
        ChoosePhotoDialog2.getInstance().setTheme(moduleConfig);

        long useTime = System.currentTimeMillis() - initTime;
        reportInitTime(application,useTime);

        // The time is read again here, so the logged figure can be slightly larger than the one
        // reported above.
        String log = String.format("group initTask.onSyncTask use time:[%d]",
                (System.currentTimeMillis() - initTime));
        Logger4.d("CCModuleBridge", log);




    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removal is by class, matching the keys used in initScheme and initRouters.
        SchemeManager.getInstance().unregister(GroupSchemeRegistry.class);
        ServiceLocator2.getInstance().unregister(GroupInviteNavigator.class);
    }

    private void initRouters() {
        long t1 = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(GroupInviteNavigator.class,new GroupRouterImpl());
        Logger4.d("CCModuleBridge",
                String.format("group_routers init  use time:[%d]",(System.currentTimeMillis() - t1)));
    }

    private void initBrowser() {
        long t1 = System.currentTimeMillis();
        Logger4.d("CCModuleBridge",
                String.format("group_browser init  use time:[%d]",(System.currentTimeMillis() - t1)));
    }

    private void initScheme() {
        long t1 = System.currentTimeMillis();
        SchemeManager.getInstance().register(new GroupSchemeRegistry());
        Logger4.d("CCModuleBridge",
                String.format("group_scheme init  use time:[%d]",(System.currentTimeMillis() - t1)));

    }

    private void initBridges() {
        // Each service is stored under its interface class, which is the key callers look it up
        // by.
        ServiceLocator2.getInstance().register(ChatSessionService.class,new GroupCommentProviderImpl());
        ServiceLocator2.getInstance().register(DialogPresenter.class,new BoardActionBridge());
    }


}
