package app.proto;

import android.app.Application;

/**
 * The evaluate module's report (statistics) manager: set up once by EvaluateModuleInit and handed
 * out by ProxyFactory.getReportManager().
 */
public interface ReportManager {
    static ReportManager getInstance() {
        return ReportManagerImpl.getInstance();
    }

    void init(Application application);
}
