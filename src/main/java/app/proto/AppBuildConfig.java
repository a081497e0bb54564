package app.proto;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.common.util.DeviceIdUtils;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide build/app context holder. init() keeps the application; start() sets up the account
 * module, creates the module initialisers that Bootstrap registered and runs their synchronous
 * start-up step.
 */
public class AppBuildConfig implements EngineConfig2 {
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
        // Then the account engine: the IM login manager, the stores and the old account data.
        // As in LiveKitEngine.setupEngine, the host configuration is loaded first.
        AppConfig2.getInstance().init(application);
        CoreEngineManager.getInstance().setupEngine(application, this, AccountDataManager.getInstance(),
                UserManager.getInstance().getSdkVersion(), new ReconnectConfig(true, 3000L), new CoreEngineManager.InitCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        Logger.d("CCModuleBridge", "account engine ready");
                    }
                });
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

    @Override
    public String getAppId() {
        return application.getPackageName();
    }

    @Override
    public int getVersionCode() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int getBuildCode() {
        return getVersionCode();
    }

    @Override
    public String getChannelId() {
        return channel;
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceUniqueId(context);
    }

    @Override
    public String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    /** The account domain the account module signs in with (its option's user domain). */
    @Override
    public String getAccountChannel() {
        return HJAccountSDK.getInstance().getAccountOption().getUserDomain();
    }
}
