/*
 * Module lifecycle for "personal". onSyncTask registers the BoxNavigator implementation, starts
 * login watching, then registers the scheme handler and the browser route module, logging each
 * step's time and reporting the total. onDestroy unregisters the navigator, scheme handler and
 * browser module by class, after which the JS handlers find no navigator.
 */
package app.proto;

import android.app.Application;

/**
 * 我的模块初始化
 */
public class PersonalModuleInit extends ModuleBase {
    @Override
    public String getModuleName() {
        return "personal";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserLauncher.getInstance().unregister(PersonalBrowserModule.class);
        SchemeManager.getInstance().unregister(PersonSchemeHandler.class);
        ServiceLocator2.getInstance().unregister(BoxNavigator.class);
    }

    @Override
    public void onSyncTask(Application application){
        super.onSyncTask(application);
        // Times all three init steps together.
        long begin = System.currentTimeMillis();
        initRouters();
        initScheme();
        initBrowser();
        Logger4.d("CCModuleBridge", String.format("personal initTask.onSyncTask use time:[%d]",
                (System.currentTimeMillis()-begin)));
        // currentTimeMillis is read again, so the reported time can be a few milliseconds above
        // the logged one.
        reportInitTime(application,System.currentTimeMillis()-begin);
    }

    private void initBrowser(){
        long begin = System.currentTimeMillis();
        BrowserLauncher.getInstance().register(new PersonalBrowserModule());
        Logger4.d("CCModuleBridge",
                String.format("personal_browser init  use time:[%d]",(System.currentTimeMillis()-begin)));
    }

    private void initRouters(){
        long begin = System.currentTimeMillis();
        // This is the BoxNavigator the Enter*Handler classes look up at call time.
        ServiceLocator2.getInstance().register(BoxNavigator.class, new UserProfileNavigator());
        // the follow list the follow screens read is loaded at each sign-in
        ContactManagerImpl.getInstance().watchLogins();
        Logger4.d("CCModuleBridge",
                String.format("personal_routers init  use time:[%d]",(System.currentTimeMillis()-begin)));
    }

    private void initScheme(){
        long begin = System.currentTimeMillis();
        SchemeManager.getInstance().register(new PersonSchemeHandler());
        Logger4.d("CCModuleBridge",
                String.format("personal_scheme init  use time:[%d]",(System.currentTimeMillis()-begin)));
    }


}
