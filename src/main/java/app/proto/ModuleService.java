/*
 * Lifecycle contract for a loadable module: init, check, load, open and readiness each report
 * success as an Observable of Boolean, while clear and release return nothing.
 */
package app.proto;

import android.app.Application;
import io.reactivex.Observable;

public interface ModuleService {

    String MODULE_NAME = "CCModuleBridge";

    void clearModule();

    String getModuleName();

    Observable<Boolean> initModule(Application application);

    Observable<Boolean> checkModule(Application app);

    Observable<Boolean> loadModule(Application application);

    Observable<Boolean> openModule(Application application);

    Observable<Boolean> isModuleReady(Application application);

    void releaseModule(Application application);

}
