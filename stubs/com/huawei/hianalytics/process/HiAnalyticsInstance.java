// Stand-in for Huawei HiAnalytics' HiAnalyticsInstance (analytics): a type only.
package com.huawei.hianalytics.process;

public interface HiAnalyticsInstance {
}
