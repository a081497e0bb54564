// Stand-in for AliRTC's com.alivc.rtc.device.utils.StringUtils: the one helper called.
package com.alivc.rtc.device.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
