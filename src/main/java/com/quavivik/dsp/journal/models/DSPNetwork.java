/*
 * Turns a network level from NetworkUtils into the enum constant logged with an ad event; each
 * constant holds the text getName returns.
 */
package com.quavivik.dsp.journal.models;

import app.proto.NetworkUtils;

/**
 * The network an ad event was logged on, by the level NetworkUtils.getNetworkType gives.
 */
public enum DSPNetwork {
    WIFI("wifi"),
    MOBILE_2G("2g"),
    MOBILE_3G("3g"),
    MOBILE_4G("4g"),
    UNKNOWN("unknown"),
    NONE("none");

    private final String name;

    DSPNetwork(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unmatched levels fall to UNKNOWN; NETWORK_EVDO is reported as MOBILE_4G and
     * NETWORK_DISCONNECTED as NONE, e.g. a level equal to NETWORK_WIFI yields WIFI, whose name is
     * "wifi".
     */
    public static DSPNetwork value(int networkType) {
        switch (networkType) {
            case NetworkUtils.NETWORK_WIFI:
                return WIFI;
            case NetworkUtils.NETWORK_2G:
                return MOBILE_2G;
            case NetworkUtils.NETWORK_3G:
                return MOBILE_3G;
            case NetworkUtils.NETWORK_EVDO:
                return MOBILE_4G;
            case NetworkUtils.NETWORK_DISCONNECTED:
                return NONE;
            default:
                return UNKNOWN;
        }
    }
}
