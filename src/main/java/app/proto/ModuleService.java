package app.proto;

import android.app.Application;

/**
 * Lifecycle of one loadable module. Each step reports success through a Boolean stream.
 */
public interface ModuleService {

    String MODULE_NAME = "CCModuleBridge";

    void clearModule();

    String getModuleName();

    Observable3<Boolean> initModule(Application application);

    Observable3<Boolean> checkModule(Application app);

    Observable3<Boolean> loadModule(Application application);

    Observable3<Boolean> openModule(Application application);

    Observable3<Boolean> isModuleReady(Application application);

    void releaseModule(Application application);

}
