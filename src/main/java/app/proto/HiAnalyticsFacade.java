/*
 * Static pass-throughs to the HiAnalyticsManager singleton, so callers reach its instances, names,
 * flush, log level and user id without holding the manager. The class is abstract and has no state
 * of its own; each call looks up the singleton again.
 */
package app.proto;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsInstanceEx;

import java.util.List;

public abstract class HiAnalyticsFacade {
    public static HiAnalyticsInstance getInstance(String name) {
        return HiAnalyticsManager.getInstance().getInstance(name);
    }

    public static List<String> getInstanceNames() {
        return HiAnalyticsManager.getInstance().getInstanceNames();
    }

    public static void flush() {
        HiAnalyticsManager.getInstance().flush();
    }

    public static void setLogLevel(int level) {
        HiAnalyticsManager.getInstance().setLogLevel(level);
    }

    public static boolean hasInstance(String name) {
        return HiAnalyticsManager.getInstance().hasInstance(name);
    }

    public static HiAnalyticsInstanceEx getInstanceEx() {
        return HiAnalyticsManager.getInstance().getInstanceEx();
    }

    public static void setUserId(String cpUid) {
        HiAnalyticsManager.getInstance().setUserId(cpUid);
    }
}
