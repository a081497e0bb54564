/*
 * Keeps one process-wide handle on the native core. config sets the log and data file paths, then
 * creates the manager from the four contract objects. The two getters hand out its login and user
 * modules, and they return null until config has run.
 */
package com.ralnotor.kernel.support;

import com.ralnotor.cross.CrossModuleManager;
import com.ralnotor.cross.dependence.AppConfigContract;
import com.ralnotor.cross.dependence.AutoRoutingConfigContract;
import com.ralnotor.cross.dependence.EventClientContract;
import com.ralnotor.cross.dependence.LoginConfigContract;
import com.ralnotor.module.LoginCoreModule;
import com.ralnotor.module.UserCoreModule;

/**
 * Holds the native cross-platform core (CrossModuleManager) once config() has created it; its
 * login and user modules are null before that.
 */
public class ModuleSupport {
    public static final ModuleSupport INSTANCE = new ModuleSupport();

    private CrossModuleManager manager;

    private ModuleSupport() {
    }

    /**
     * Calling config again replaces the stored manager with a newly created one. The static paths
     * are set before Create is called.
     */
    public void config(EventClientContract eventClient, AppConfigContract appConfig,
                       LoginConfigContract loginConfig, AutoRoutingConfigContract autoRoutingConfig,
                       String logPath, String dataPath) {
        CrossModuleManager.SetLogFilePath(logPath);
        CrossModuleManager.SetDataFilePath(dataPath);
        manager = CrossModuleManager.Create(eventClient, appConfig, loginConfig, autoRoutingConfig);
    }

    public LoginCoreModule getLoginModule() {
        // Checks manager for null instead of throwing, so callers must handle null for as long as
        // config has not been called.
        return manager == null ? null : manager.loginCoreModule();
    }

    public UserCoreModule getUserCoreModule() {
        return manager == null ? null : manager.userCoreModule();
    }
}
