/*
 * Maps fixed analytics event codes to constants: toString gives the code, and fromString finds a
 * constant by its code, ignoring case.
 */
package com.quavivik.bisdk.analytics.constant;

@Deprecated
public enum EVENT_ID {

    ID_INSTALL_SUCCESS("100001"),
    ID_CLICK_LINK("111001"),
    ID_CLICK_LABEL("111002"),
    ID_REGISTER_SUCCESS("200101"),
    ID_SHARE("300001"),
    ID_SHARE_FAIL("300002"),
    ID_LIKE("300003"),
    ID_COMMENT("300004");

    private EVENT_ID(String type) {
        value = type;
    }

    String value;

    @Override
    public String toString() {
        return value;
    }

    public static EVENT_ID fromString(String value) {
        if (value != null) {
            for (EVENT_ID event : EVENT_ID.values()) {
                // Returns the first match, or null after the loop for null or unknown input.
                if (value.equalsIgnoreCase(event.toString())) {
                    return event;
                }
            }
        }
        return null;
    }
}
