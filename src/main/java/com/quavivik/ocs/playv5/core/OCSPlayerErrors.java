package com.quavivik.ocs.playv5.core;

/**
 * Why the courseware player stopped; the int value is what error reports and the error view carry.
 */
public enum OCSPlayerErrors {
    PARAM_NULL(1001),
    DATA_PARSE_ERROR(1002),
    DATA_SOURCE_ERROR(1003),
    DECRYPT_ERROR(1004),
    NETWORK_UNAVAILABLE_ERROR(1005),
    CONNECTING_TIMEOUT_ERROR(1006),
    RESOURCE_CHANGED_ERROR(1007),
    USER_PLAYBACK_RIGHTS_EXPIRE(1008),
    PLAYER_ERROR(1009),
    UNSUPPORTED_ERROR(1010),
    UNEXPECTED_ERROR(1011),
    PLAYER_CANCELED(1012);

    private final int value;

    OCSPlayerErrors(int value) {
        this.value = value;
    }

    public int toIntValue() {
        return value;
    }
}
