package app.proto;

import android.app.Application;
import android.content.Context;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide build/app context holder. init() keeps the application; start() sets up the account
 * module, creates the module initialisers that Bootstrap registered and runs their synchronous
 * start-up step.
 */
public class AppBuildConfig {
    private static final AppBuildConfig INSTANCE = new AppBuildConfig();

    private Application application;
    private String channel;
    private List<ModuleBase> modules;

    public static AppBuildConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        // The channel is the UMENG_CHANNEL meta-data of the build; "default" when the build has none.
        String value = CryptoHelper.getMetaData(application, "UMENG_CHANNEL");
        channel = value == null ? "default" : value;
    }

    /** Creates the registered modules and runs their synchronous start-up step in order. */
    public void start() {
        // The account SDK comes first: the login page and the modules' start-up go through it.
        AccountModule account = new PassAccountModule();
        account.init3(application);
        ServiceLocator2.getInstance().register(AccountModule.class, account);
        modules = Bootstrap.createModules();
        for (ModuleBase module : modules) {
            module.onSyncTask(application);
        }
    }

    /** Second start-up step (main process only): runs the modules' asynchronous tasks off the main thread. */
    public void initContext() {
        for (final ModuleBase module : modules) {
            module.onAsyncTask(application).subscribeOn(Schedulers.io()).subscribe(
                    done -> Logger.d(module.getModuleName(), "async task done: " + done),
                    error -> Logger.e(module.getModuleName(), "async task failed: " + error));
        }
    }

    public List<ModuleBase> getModules() {
        return modules;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public String getChannel() {
        return channel;
    }

    public String getApplicationId() {
        return application.getPackageName();
    }
}
