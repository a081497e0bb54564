package app.proto;

import android.app.Application;

/**
 * Keeps the application the reports are made from; init is called at module start.
 */
public class ReportManagerImpl implements ReportManager {
    private static final ReportManagerImpl INSTANCE = new ReportManagerImpl();
    private Application application;

    private ReportManagerImpl() {
    }

    public static ReportManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
