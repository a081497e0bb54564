// Stand-in for Huawei HiAnalytics' com.huawei.hianalytics.c.b (its obfuscated device-id type enum; the name is the SDK's own).
package com.huawei.hianalytics.c;

public enum b {
    UDID, IMEI, SN, EMPTY
}
