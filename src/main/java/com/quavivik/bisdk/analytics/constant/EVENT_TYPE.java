/*
 * Lists analytics event type codes, each kept as a string, with toString returning the code and
 * fromString mapping a code back to its constant.
 */
package com.quavivik.bisdk.analytics.constant;

public enum EVENT_TYPE {

    T_INSTALL("1000"),
    T_UNINSTALL("1001"),
    T_COMMON_CLICK("1100"),
    T_COMMON_INPUT("1101"),
    T_SPECIAL_CLICK("1110"),
    T_FUNCTIONAL("1200"),
    T_LOGON("2000"),
    T_REGISTER("2001"),
    T_SETUP("2010"),
    T_EXCEPTION("2100"),
    T_SOCIAL("3000"),
    T_CLASSPLAYER("4000"),
    T_CT("5000"),
    T_TRACE("2503");

    String value;

    private EVENT_TYPE(String type) {
        value = type;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Scans every constant and compares codes ignoring case; for example "1100" gives
     * T_COMMON_CLICK, while "9999" or null gives null, so callers must check the result.
     */
    public static EVENT_TYPE fromString(String value) {
        if (value != null) {
            for (EVENT_TYPE event : EVENT_TYPE.values()) {
                if (value.equalsIgnoreCase(event.toString())) {
                    return event;
                }
            }
        }
        return null;
    }
}
