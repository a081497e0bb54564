/*
 * Holds short codes for page-switch destinations; DISCOVER is the only one defined.
 */
package com.ralnotor.module.user;

public final class PageSwitchDestType {

    /**
     * 发现页面
     */
    public static final short DISCOVER = 0x0001;

    @Override
    public String toString() {
        return "PageSwitchDestType{}";
    }
}
