// Stand-in for Huawei HiAnalytics' HiAnalyticsInstanceEx (analytics): a type only.
package com.huawei.hianalytics.process;

public interface HiAnalyticsInstanceEx {
}
